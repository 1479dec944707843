package com.telmenia.liquidsplash;

import static com.telmenia.liquidsplash.UserActions.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.telmenia.liquidsplash.util.AdState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Setting the wallpaper, the ad consent, the rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndSetTest {

    /** The interstitial requests sent so far, as the ad stand-in logs them. */
    private static List<String> adRequests() {
        List<String> requests = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            requests.add(item.msg.substring(item.msg.indexOf("AdRequest")));
        }
        return requests;
    }

    private static String lastAdRequest() {
        List<String> requests = adRequests();
        return requests.get(requests.size() - 1);
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) return true;
        }
        return false;
    }

    @Test
    public void setShowsTheLoadedAdThenOpensTheChooserOnTheWallpaper() {
        MainActivity activity = launch().get();
        choosePersonalizedAds();
        assertEquals(AdState.AD_LOADED, activity.adsManager.getAdState());
        idle(100);

        tap(activity, R.id.button);
        assertTrue(logged("adsManager", "adShow"));
        assertEquals(AdState.AD_CLOSED, activity.adsManager.getAdState());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName wallpaper = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName(activity, MyLwpService.class), wallpaper);
        assertNotNull(activity.getPackageManager().resolveService(new Intent().setComponent(wallpaper), 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNoAnswerToTheConsentSetWaitsTwelveSecondsThenOpensTheChooserWithoutAnAd() {
        MainActivity activity = launch().get();
        idle(11000);
        assertEquals("Wait", text(activity, R.id.button));
        idle(1100);
        assertEquals("Set", text(activity, R.id.button));

        tap(activity, R.id.button);
        assertFalse(logged("adsManager", "adShow"));
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsShowsTheConsentFormAndTheChoiceSetsTheAdRequest() {
        MainActivity activity = launch().get();
        assertTrue(adRequests().isEmpty());
        chooseConsent(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("AdRequest{AdMobAdapter=Bundle[{npa=1}]}", lastAdRequest());

        tap(activity, R.id.settingsButton);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        choosePersonalizedAds();
        assertEquals("AdRequest{}", lastAdRequest());
        assertEquals(2, adRequests().size());
    }

    @Test
    public void aStoredChoiceIsUsedWithoutAskingAgain() {
        launch().get();
        chooseConsent(AlertDialog.BUTTON_NEGATIVE);
        ShadowLog.clear();
        ShadowAlertDialog.reset();

        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("AdRequest{AdMobAdapter=Bundle[{npa=1}]}", lastAdRequest());
    }

    @Test
    public void withoutAnActivityForTheFormTheAdsAreNotPersonalized() {
        AdsManager adsManager = new AdsManager(RuntimeEnvironment.getApplication());
        idle(0);
        assertEquals("AdRequest{AdMobAdapter=Bundle[{npa=1}]}", lastAdRequest());
        assertEquals(AdState.AD_LOADED, adsManager.getAdState());
    }

    @Test
    public void theRatingDialogShowsOnTheThirdLaunch() {
        for (int launchNo = 1; launchNo <= 3; launchNo++) {
            launch();
            boolean rating = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                rating |= dialog instanceof RatingDialog && dialog.isShowing();
            }
            assertEquals("launch " + launchNo, launchNo == 3, rating);
        }
    }
}
