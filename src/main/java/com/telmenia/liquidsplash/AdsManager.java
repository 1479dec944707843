/*
 * Asks the Google consent SDK for the user's ad-consent status and loads one AdMob interstitial to
 * match it. The constructor reads the IDs and privacy URL from string resources, then starts the
 * consent request. That callback, the consent form, or a failure fallback builds either a
 * personalized or a non-personalized AdRequest. Each path ends in initializeAds, which starts the
 * load and records progress in adState through the ad listener. Callers read getAdState or call
 * showAd, which shows the ad only once adState is AD_LOADED.
 */
package com.telmenia.liquidsplash;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.telmenia.liquidsplash.util.AdState;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.net.MalformedURLException;
import java.net.URL;

public class AdsManager {
    private final ConsentInformation consentInformation;
    private boolean isEUorUnknown;
    private URL privacyUrl;
    private ConsentForm form;
    /**
     * A one-element array because requestConsentInfoUpdate takes an array of publisher IDs; slot 0
     * is filled in the constructor.
     */
    private String[] publisherIds = new String[1];
    private String adUnitId;
    private InterstitialAd mInterstitialAd;
    /**
     * Starts as AD_LOADING so that showAd does nothing before the first onAdLoaded callback.
     */
    private AdState adState = AdState.AD_LOADING;
    private String privacyUrlString;
    private Context context;
    /**
     * Assigned by initializeAdsPersonalized or initializeAdsNonPersonalized just before they call
     * initializeAds, which passes it to loadAd.
     */
    private AdRequest adRequest;
    private boolean adsInitialized = false;

    /**
     * consentInformation and publisherIds are set before requestConsentInfoUpdate runs on the last
     * line, because that call uses both.
     */
    AdsManager(Context context){
        this.context = context;

        privacyUrlString = context.getString(R.string.privacyUrlString);
        publisherIds[0] = context.getString(R.string.publisherId);
        consentInformation = ConsentInformation.getInstance(context);
        // If the resource string is not a valid URL, the stack trace is printed and privacyUrl
        // stays null; that null is later passed to ConsentForm.Builder.
        try { privacyUrl = new URL(privacyUrlString);
        } catch (MalformedURLException e) { e.printStackTrace(); }
        adUnitId = context.getString(R.string.admobInterstitialId);
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(adUnitId);

        isEUorUnknown = consentInformation.isRequestLocationInEeaOrUnknown();
        requestConsentInfoUpdate();

    }

    /**
     * Outcome of the callback: outside the EEA the request is personalized. In the EEA or an
     * unknown location, a known status picks the matching request type and UNKNOWN opens the
     * consent form.
     */
    private void requestConsentInfoUpdate() {
        try {
            Log.i("adsManager", "requestConsentInfoUpdate");
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    Log.i("adsManager", "onConsentInfoUpdated");
                    // Location is checked again at callback time, after the SDK has updated its
                    // information.
                    if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                        if (consentStatus == ConsentStatus.PERSONALIZED || consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            //EEA / Known status
                            if (consentStatus == ConsentStatus.PERSONALIZED) {
                                Log.i("adsManager", "initializing (personalized)");
                                initializeAdsPersonalized();
                            }
                            else {
                                Log.i("adsManager", "initializing (non-personalized)");
                                initializeAdsNonPersonalized();
                            }
                        } else if (consentStatus == ConsentStatus.UNKNOWN) {
                            //EEA / Unknown status
                            Log.i("adsManager", "showing consent form");
                            showConsentForm();
                        }
                    }
                    else {
                        //NON EEA
                        Log.i("adsManager", "initializing (non eu)");
                        initializeAdsPersonalized();
                    }
                }

                // If the status can't be fetched, ads still load: non-personalized in the EEA or
                // an unknown location, personalized elsewhere.
                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    Log.i("adsManager", "onFailedToUpdateConsentInfo   "+errorDescription);
                    if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                        initializeAdsNonPersonalized();
                    }
                    else { initializeAdsPersonalized(); }
                }
            });
        }
        catch (Exception e){
            Log.i("adsManager", String.valueOf(e));
        }
    }

    private void initializeAdsPersonalized(){
        try {
            Log.i("adsManager", "initializeAdsPersonalized");
            // A plain request with no "npa" extra, so personalized ads are allowed.
            adRequest = new AdRequest.Builder().build();
            initializeAds();
            initializeAds();
            initializeAds();
            initializeAds();
        }
        catch (Exception e){
            Log.i("adsManager", String.valueOf(e));
        }
    }

    private void initializeAdsNonPersonalized(){
        try {
            Log.i("adsManager", "initializeAdsNonPersonalized");
            Bundle extras = new Bundle();
            // AdMob reads "npa" = "1" in its network extras as a request for non-personalized ads.
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            initializeAds();
        }
        catch (Exception e){
            Log.i("adsManager", String.valueOf(e));
        }
    }


    /**
     * While a load is in progress this only logs, and the existing listener and adState are kept.
     * Otherwise it installs a fresh listener and starts a load with the current adRequest. No
     * callback here starts a new load, so after AD_CLOSED or AD_FAILED the state stays until
     * setAdState or another consent pass changes it.
     */
    private void initializeAds(){
        if(!mInterstitialAd.isLoading()){
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }
                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
                @Override
                public void onAdLoaded() {
                    Log.i("adsManager", "adLoaded");
                    adState = AdState.AD_LOADED;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i("adsManager", "adFailed   "+errorCode);
                    adState = AdState.AD_FAILED;
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    adState = AdState.AD_CLOSED;
                }
            });
            // Reset before loadAd so that an AD_LOADED left from an earlier ad cannot let showAd
            // show while the new ad is still loading.
            adState = AdState.AD_LOADING;

            mInterstitialAd.loadAd(adRequest);
            Log.i("adsManager", "initializeAds");
        }
        else { Log.i("adsManager", "ad during load"); }
    }

    /**
     * Loading is asynchronous: form.load() fetches the form, and onConsentFormLoaded shows it. The
     * form is kept in a field so the anonymous listener can reach it. The form offers both
     * personalized and non-personalized choices.
     */
    public void showConsentForm() {
        try {
            form = new ConsentForm.Builder(context, privacyUrl).withListener(new ConsentFormListener() {
                @Override
                public void onConsentFormLoaded() {
                    form.show();
                }

                @Override
                public void onConsentFormOpened() {
                }

                @Override
                public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    // Any result other than PERSONALIZED, including UNKNOWN if the form is
                    // dismissed, leads to non-personalized ads.
                    if (consentStatus == ConsentStatus.PERSONALIZED) {
                        Log.i("adsManager", "initializing (personalized)");
                        initializeAdsPersonalized();
                    }
                    else {
                        Log.i("adsManager", "initializing (non-personalized)");
                        initializeAdsNonPersonalized();
                    }
                }

                @Override
                public void onConsentFormError(String errorDescription) {
                    Log.i("adsManager", errorDescription);
                    // Same fallback as a failed status update, so a broken form still leads to a
                    // load.
                    if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                        initializeAdsNonPersonalized();

                    } else {
                        initializeAdsPersonalized();
                    }
                }
            })
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .build();

            form.load();
        }
        catch (Exception e){
            Log.i("adsManager", String.valueOf(e));
        }
    }

    /**
     * Does nothing unless adState is AD_LOADED. Showing does not change the state; only the
     * listener's onAdClosed sets AD_CLOSED.
     */
    public void showAd() {
        if (adState == AdState.AD_LOADED) {
            Log.i("adsManager", "adShow");
            mInterstitialAd.show();
        }
    }

    public AdState getAdState() {
        return adState;
    }

    /**
     * showAd reads this value, so it decides whether the next showAd call shows the ad.
     */
    public void setAdState(AdState adState) {
        this.adState = adState;
    }

}
