/*
 * Drives the settings screen of a live wallpaper. Each arrow or colour button reads one value from
 * the shared "default" preferences, steps or replaces it within fixed bounds, and calls
 * reloadFragment, which detaches and reattaches MainFragment so it redraws from the new values.
 * StaticVariables holds those preferences and every method reads and writes through it, so
 * setSharedPreferences must run before anything else touches them. After each change the screen
 * refreshes in a fixed order: labels and colours are repainted, every button is reset, and then
 * checkClickable and checkWhatToDisable grey out range ends and unused settings. buttonClicked
 * shows an ad through AdsManager when one is loaded, then clears the wallpaper and opens the
 * system live wallpaper chooser for this package's MyLwpService.
 */
package com.telmenia.liquidsplash;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.telmenia.liquidsplash.util.AdState;
import com.telmenia.liquidsplash.util.ColorUtils;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds references to every control of activity_main. reassignIds refills them whenever the layout
 * is inflated again, so no field may be read after setContentView until reassignIds has run.
 */
public class MainActivity extends AppCompatActivity {

    Button settingsButton, policyButton, setButton, nextButton, previousButton, nextColorPresetButton, previousColorPresetButton;
    TextView colorPresetTextView,templatesTextView,loadingText;
    ConstraintLayout layout;
    ConstraintLayout loading;
    /**
     * Every button reassignIds finds, in lookup order. The enable and disable passes and
     * colorsUpdateViews walk this list, so a button left out of it keeps its colour and
     * clickability through a reload.
     */
    ArrayList<Button> allButtons = new ArrayList<>();
    /**
     * Text views that colorsUpdateViews recolours and that enableAllTextViewsAndButtons returns to
     * full opacity after disableParticleSettings or disableObjectSettings faded them.
     */
    ArrayList<TextView> allTextViews = new ArrayList<>();
    /**
     * Created once in onCreate and reused: reloadFragment detaches and reattaches this same
     * instance instead of building a new one.
     */
    MainFragment fragment;
    Button backgroundColorButton;
    Button nextObjectButton,previousObjectButton, nextObjectSizeButton,previousObjectSizeButton,nextObjectPositionButton,previousObjectPositionButton;
    TextView objectTextView,objectSizeTextView,objectPositionTextView;
    Intent intent;
    TextView particle1ImageTextView,particle2ImageTextView,particle3ImageTextView;
    Button nextParticle1Button,previousParticle1Button,nextParticle2Button,previousParticle2Button,nextParticle3Button,previousParticle3Button;
    TextView particleCollisionSizeTextView,particleRenderSizeTextView,liquidOrParticlesTextView,liquidParticlesAmountTextView;
    Button nextParticleCollisionSizeButton,previousParticleCollisionSizeButton,nextParticleRenderSizeButton,previousParticleRenderSizeButton;
    Button liquidButton,particlesButton,lessLiquidParticlesAmountButton,moreLiquidParticlesAmountButton;
    TextView brightnessTextView,edgesOffsetTextView,particleCircleThicknessTextView;
    Button brighterButton,darkerButton,smallerOffsetButton,biggerOffsetButton;
    Button nextParticleCircleThicknessButton,previousParticleCircleThicknessButton;
    TextView backgroundColorTextView;
    TextView objectColor1TextView,objectColor2TextView,liquidColor1TextView,liquidColor2TextView,liquidColor3TextView;
    TextView particle1Color2TextView,particle2Color2TextView,particle3Color2TextView;
    Button objectColor1Button,objectColor2Button,liquidColor1Button,liquidColor2Button,liquidColor3Button;
    Button particle1Color2Button,particle2Color2Button,particle3Color2Button;
    /**
     * Queried for its AdState by disableSetWhileAdLoading and buttonClicked, and asked to show the
     * ad and the consent form.
     */
    AdsManager adsManager;
    boolean colorDialogOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        adsManager = new AdsManager(MainActivity.this);

        // Must follow setContentView, because findViewById only finds views of the inflated
        // layout; every later UI call in onCreate uses the fields it fills.
        reassignIds();

        //load native functions
        System.loadLibrary("liquidfun");
        System.loadLibrary("liquidfun_jni");

        // Every other method reads preferences through StaticVariables, so this must run before
        // the first read below; onConfigurationChanged sets it again.
        StaticVariables.setSharedPreferences(MainActivity.this.getSharedPreferences("default", Context.MODE_PRIVATE));

        //Check default orientation and save it to SP
        if(getDeviceDefaultOrientation() == Configuration.ORIENTATION_PORTRAIT)
        {
            // The stored value is the device's natural orientation, not its current one, as worked
            // out in getDeviceDefaultOrientation.
            Log.i("Orientation default", "portrait");

            SharedPreferences.Editor editor = StaticVariables.getSharedPreferences().edit();
            editor.putString("defaultOrientation", "portrait");
            editor.apply();
        }
        else if(getDeviceDefaultOrientation() == Configuration.ORIENTATION_LANDSCAPE)
        {
            Log.i("Orientation default", "landscape");

            SharedPreferences.Editor editor = StaticVariables.getSharedPreferences().edit();
            editor.putString("defaultOrientation", "landscape");
            editor.apply();
        }

        // A missing templateNo key marks a first launch, and template 1 is loaded before the
        // fragment is created below.
        if(!StaticVariables.getSharedPreferences().contains("templateNo"))
        {
            Log.i("firstTime","firstTime");
            TemplateManager.loadTemplateNo(1);
        }

        // The fragment gets the application context, not this activity. commitAllowingStateLoss
        // lets the commit go through even if instance state was already saved.
        fragment = MainFragment.newInstance(getApplicationContext());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();

        colorsUpdateUI();

        //GREY OUT SOME SETTINGS BASED ON PREFERENCES
        checkWhatToDisable();

        // labelsUpdate only sets text, and checkWhatToDisable and checkClickable only grey
        // controls out, so their relative order here does not change the result.
        labelsUpdate();
        checkClickable();
        // The overlay is hidden straight away on creation; reloadFragment is the path that shows
        // it, and delayedLoading hides it again.
        loading.setVisibility(View.INVISIBLE);

        // Keeps the set button disabled while an ad is still loading, for at most 12 seconds.
        disableSetWhileAdLoading();

        initializeRatePopup();
    }

    /**
     * Builds a RatingDialog with threshold 4 and session 3 and calls show() on every onCreate.
     */
    private void initializeRatePopup()
    {
        // Initialize Builder
        RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .threshold(4)
                .session(3)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {

                    }
                }).build();

        // Show Dialog
        ratingDialog.show();
    }

    /**
     * Polls the ad state on the main thread. The first check runs at once, then again every 100 ms
     * while the state is AD_LOADING and fewer than 12000 ms have passed since the call. Example:
     * an ad that stays loading keeps the button labelled wait and greyed for about 12 s, after
     * which the else branch restores the label and reruns the enable and disable passes whatever
     * the state.
     */
    private void disableSetWhileAdLoading()
    {
        final long timeStarted = System.currentTimeMillis();

        final Handler handler = new Handler();

        handler.post(new Runnable() {
            @Override
            public void run() {

                long timePassed = System.currentTimeMillis() - timeStarted;

                // Drops any queued copy of this runnable, so at most one poll is pending before
                // the next postDelayed.
                handler.removeCallbacks(this);

                if(adsManager.getAdState() == AdState.AD_LOADING && timePassed < 12000)
                {
                    setButton.setText(getString(R.string.wait));
                    disable(setButton);
                    handler.postDelayed(this,100);
                }
                else
                {
                    setButton.setText(getString(R.string.set));
                    // enableAllClickable undoes disable(setButton) but also resets every other
                    // button, so checkWhatToDisable must follow to grey the unused settings again.
                    enableAllClickable();
                    checkWhatToDisable();
                }
            }
        });
    }

    /**
     * Android calls this instead of recreating the activity only for configuration changes the
     * manifest declares as handled, so the views are rebuilt by hand here. Both branches inflate
     * activity_main, and resource resolution picks whichever variant matches the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        Log.i("conf changed","conf changed");

        // Rebinds StaticVariables to the same "default" file, so reads after the change still go
        // to this activity's preferences.
        StaticVariables.setSharedPreferences(MainActivity.this.getSharedPreferences("default", Context.MODE_PRIVATE));

        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            setContentView(R.layout.activity_main);
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            setContentView(R.layout.activity_main);
        }
        // setContentView above replaced every view, so the fields and both lists must be refilled
        // before reloadFragment, checkClickable and the repaint methods touch them.
        reassignIds();
        reloadFragment();
        checkClickable();
        colorsUpdateUI();
        labelsUpdate();
    }

    private void reassignIds()
    {
        // Clearing first keeps the lists from holding views of a discarded layout, or each view
        // twice, when this is called again from onConfigurationChanged.
        allButtons.clear();
        allTextViews.clear();
        settingsButton = findViewById(R.id.settingsButton);
        allButtons.add(settingsButton);
        policyButton = findViewById(R.id.policyButton);
        allButtons.add(policyButton);
        setButton = findViewById(R.id.button);
        allButtons.add(setButton);
        nextButton = findViewById(R.id.nextButton);
        allButtons.add(nextButton);
        previousButton = findViewById(R.id.previousButton);
        allButtons.add(previousButton);
        // layout and loading are added to neither list, so the enable, disable and recolour loops
        // skip them; colorsUpdateUI paints them directly.
        layout = findViewById(R.id.layout);
        templatesTextView = findViewById(R.id.templatesTextView);
        allTextViews.add(templatesTextView);
        loading = findViewById(R.id.loading);
        // loadingText joins allTextViews, so colorsUpdateViews gives it the contrast colour, the
        // same colour colorsUpdateUI also sets on it directly.
        loadingText = findViewById(R.id.textView);
        allTextViews.add(loadingText);
        colorPresetTextView = findViewById(R.id.colorPresetTextView);
        allTextViews.add(colorPresetTextView);
        nextColorPresetButton = findViewById(R.id.nextColorPreset);
        allButtons.add(nextColorPresetButton);
        previousColorPresetButton = findViewById(R.id.previousColorPreset);
        allButtons.add(previousColorPresetButton);
        objectTextView = findViewById(R.id.objectImageTextView);
        allTextViews.add(objectTextView);
        nextObjectButton = findViewById(R.id.nextObjectImage);
        allButtons.add(nextObjectButton);
        previousObjectButton = findViewById(R.id.previousObjectImage);
        allButtons.add(previousObjectButton);
        nextObjectSizeButton = findViewById(R.id.nextObjectSize);
        allButtons.add(nextObjectSizeButton);
        previousObjectSizeButton = findViewById(R.id.previousObjectSize);
        allButtons.add(previousObjectSizeButton);
        objectSizeTextView = findViewById(R.id.objectSizeTextView);
        allTextViews.add(objectSizeTextView);
        nextObjectPositionButton = findViewById(R.id.nextObjectPosition);
        allButtons.add(nextObjectPositionButton);
        previousObjectPositionButton = findViewById(R.id.previousObjectPosition);
        allButtons.add(previousObjectPositionButton);
        objectPositionTextView = findViewById(R.id.objectPositionTextView);
        allTextViews.add(objectPositionTextView);

        liquidOrParticlesTextView = findViewById(R.id.liquidOrParticlesTextView);
        allTextViews.add(liquidOrParticlesTextView);
        liquidButton = findViewById(R.id.liquidButton);
        allButtons.add(liquidButton);
        particlesButton = findViewById(R.id.particlesButton);
        allButtons.add(particlesButton);

        particle1ImageTextView = findViewById(R.id.particle1ImageTextView);
        allTextViews.add(particle1ImageTextView);
        nextParticle1Button = findViewById(R.id.nextParticle1Button); allButtons.add(nextParticle1Button);
        previousParticle1Button = findViewById(R.id.previousParticle1Button); allButtons.add(previousParticle1Button);
        particle2ImageTextView = findViewById(R.id.particle2ImageTextView);
        allTextViews.add(particle2ImageTextView);
        nextParticle2Button = findViewById(R.id.nextParticle2Button); allButtons.add(nextParticle2Button);
        previousParticle2Button = findViewById(R.id.previousParticle2Button); allButtons.add(previousParticle2Button);
        particle3ImageTextView = findViewById(R.id.particle3ImageTextView);
        allTextViews.add(particle3ImageTextView);
        nextParticle3Button = findViewById(R.id.nextParticle3Button); allButtons.add(nextParticle3Button);
        previousParticle3Button = findViewById(R.id.previousParticle3Button); allButtons.add(previousParticle3Button);


        particleCollisionSizeTextView = findViewById(R.id.particleCollisionSizeTextView);
        allTextViews.add(particleCollisionSizeTextView);
        nextParticleCollisionSizeButton = findViewById(R.id.nextParticleCollisionSizeButton);
        allButtons.add(nextParticleCollisionSizeButton);
        previousParticleCollisionSizeButton = findViewById(R.id.previousParticleCollisionSizeButton);
        allButtons.add(previousParticleCollisionSizeButton);

        particleRenderSizeTextView = findViewById(R.id.particleRenderSizeTextView);
        allTextViews.add(particleRenderSizeTextView);
        nextParticleRenderSizeButton = findViewById(R.id.nextParticleRenderSizeButton);
        allButtons.add(nextParticleRenderSizeButton);
        previousParticleRenderSizeButton = findViewById(R.id.previousParticleRenderSizeButton);
        allButtons.add(previousParticleRenderSizeButton);

        liquidParticlesAmountTextView = findViewById(R.id.amountTextView);
        allTextViews.add(liquidParticlesAmountTextView);
        lessLiquidParticlesAmountButton = findViewById(R.id.lessAmountButton);
        allButtons.add(lessLiquidParticlesAmountButton);
        moreLiquidParticlesAmountButton = findViewById(R.id.moreAmountButton);
        allButtons.add(moreLiquidParticlesAmountButton);

        brightnessTextView = findViewById(R.id.brightnessTextView);
        allTextViews.add(brightnessTextView);
        brighterButton = findViewById(R.id.brighterButton);
        allButtons.add(brighterButton);
        darkerButton = findViewById(R.id.darkerButton);
        allButtons.add(darkerButton);

        edgesOffsetTextView = findViewById(R.id.edgesOffsetTextView);
        allTextViews.add(edgesOffsetTextView);
        smallerOffsetButton = findViewById(R.id.smallerOffsetButton);
        allButtons.add(smallerOffsetButton);
        biggerOffsetButton = findViewById(R.id.biggerOffsetButton);
        allButtons.add(biggerOffsetButton);

        particleCircleThicknessTextView = findViewById(R.id.particleCircleThicknessTextView);
        allTextViews.add(particleCircleThicknessTextView);
        previousParticleCircleThicknessButton = findViewById(R.id.previousParticleCircleThicknessButton);
        allButtons.add(previousParticleCircleThicknessButton);
        nextParticleCircleThicknessButton = findViewById(R.id.nextParticleCircleThicknessButton);
        allButtons.add(nextParticleCircleThicknessButton);


        backgroundColorTextView = findViewById(R.id.backgroundColorTextView);
        allTextViews.add(backgroundColorTextView);
        backgroundColorButton = findViewById(R.id.backgroundColorButton);
        allButtons.add(backgroundColorButton);

        objectColor1TextView = findViewById(R.id.objectColor1TextView);
        allTextViews.add(objectColor1TextView);
        objectColor1Button = findViewById(R.id.objectColor1Button);
        allButtons.add(objectColor1Button);
        objectColor2TextView = findViewById(R.id.objectColor2TextView);
        allTextViews.add(objectColor2TextView);
        objectColor2Button = findViewById(R.id.objectColor2Button);
        allButtons.add(objectColor2Button);

        liquidColor1TextView = findViewById(R.id.liquidColor1TextView);
        allTextViews.add(liquidColor1TextView);
        liquidColor1Button = findViewById(R.id.liquidColor1Button);
        allButtons.add(liquidColor1Button);
        liquidColor2TextView = findViewById(R.id.liquidColor2TextView);
        allTextViews.add(liquidColor2TextView);
        liquidColor2Button = findViewById(R.id.liquidColor2Button);
        allButtons.add(liquidColor2Button);
        liquidColor3TextView = findViewById(R.id.liquidColor3TextView);
        allTextViews.add(liquidColor3TextView);
        liquidColor3Button = findViewById(R.id.liquidColor3Button);
        allButtons.add(liquidColor3Button);

        particle1Color2TextView = findViewById(R.id.particle1Color2TextView);
        allTextViews.add(particle1Color2TextView);
        particle1Color2Button = findViewById(R.id.particle1Color2Button);
        allButtons.add(particle1Color2Button);
        particle2Color2TextView = findViewById(R.id.particle2Color2TextView);
        allTextViews.add(particle2Color2TextView);
        particle2Color2Button = findViewById(R.id.particle2Color2Button);
        allButtons.add(particle2Color2Button);
        particle3Color2TextView = findViewById(R.id.particle3Color2TextView);
        allTextViews.add(particle3Color2TextView);
        particle3Color2Button = findViewById(R.id.particle3Color2Button);
        allButtons.add(particle3Color2Button);
    }

    /**
     * With an ad loaded, this shows the ad and waits for AdState.AD_CLOSED before opening the
     * chooser; in any other state the chooser opens at once. The wait reposts the runnable with no
     * delay, so the state is checked once per pass of the main message queue until it reads
     * AD_CLOSED.
     */
    public void buttonClicked(View v)
    {
        if(adsManager.getAdState() == AdState.AD_LOADED)
        {
            adsManager.showAd();
            final Handler handler = new Handler();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Removes queued copies, so only one check is pending at a time.
                    handler.removeCallbacks(this);
                    if(adsManager.getAdState() == AdState.AD_CLOSED)
                    {
                        showWallpaperSelector();
                    }
                    else
                        handler.post(this);
                }
            });
        }
        else
        {
            showWallpaperSelector();
        }
    }

    /**
     * Clears the current wallpaper with the call each API level offers: clearWallpaper from API
     * 28, separate lock and system clears from 24 to 27, and clear() below 24. It then asks the
     * system chooser, with request code 1, to preview this package's MyLwpService component.
     * Example: package name p gives component p/p.MyLwpService.
     */
    private void showWallpaperSelector()
    {
        try
        {
            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(MainActivity.this);
            if (Build.VERSION.SDK_INT >= 28) {
                myWallpaperManager.clearWallpaper();
            } else if (Build.VERSION.SDK_INT >= 24) {
                myWallpaperManager.clear(WallpaperManager.FLAG_LOCK);
                myWallpaperManager.clear(WallpaperManager.FLAG_SYSTEM);
            }
            else
            {
                myWallpaperManager.clear();
            }

            ComponentName componentName = new ComponentName(getPackageName(),getPackageName() + ".MyLwpService");
            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,componentName);

            startActivityForResult(intent,1);
            Log.i("1","starting activity");
        }
        catch (ActivityNotFoundException | IOException e)
        {
            // An ActivityNotFoundException when no chooser exists, or an IOException from a clear
            // call, skips the rest of the try block but not the finish below.
            e.fillInStackTrace();
        }

        // The activity finishes whether or not the chooser started.
        this.finish();
    }

    /**
     * Runs 50 ms after reloadFragment has committed the fragment swap, so the loading overlay
     * stays up while the fragment redraws. The order inside matters: the enable passes return
     * every button and text view to full opacity, and only then can checkWhatToDisable grey out
     * the unused settings. Reversed, the enable passes would wipe the greyed state.
     */
    public void delayedLoading()
    {
        //GIVE THE PROCESS SOME TIME TO RENDER AND HIDE THE LOADING WINDOW
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.setVisibility(View.INVISIBLE);
                enableAllTextViewsAndButtons();
                enableAllClickable();
                checkWhatToDisable();
            }
        },50);
    }

    /**
     * Greys out controls that have no effect under the current preferences. It only ever disables,
     * so it must run after an enable pass.
     */
    private void checkWhatToDisable()
    {
        // Any particlesType other than BUBBLES, including the LIQUID default, greys out the
        // particle image, size, offset, circle thickness and particle colour controls.
        if(StaticVariables.getSharedPreferences().getString("particlesType","LIQUID").equals("BUBBLES"))
        {
            disableLiquidSettings();
        }
        else
        {
            disableParticleSettings();
        }

        // Object image index 0 greys out the object size, position and colour controls. The object
        // image arrows stay usable, so another image can be chosen.
        if(StaticVariables.getSharedPreferences().getInt("objectVector",1) == 0)
        {
            disableObjectSettings();
        }

        // Circle thickness is greyed only when all three particle image indexes are above 0, at
        // 0.35 alpha instead of the 0.25 used elsewhere; index 0 in any slot leaves it usable.
        if(StaticVariables.getSharedPreferences().getInt("particleVector",0) > 0 &&
                StaticVariables.getSharedPreferences().getInt("particle2Vector",0) > 0 &&
                StaticVariables.getSharedPreferences().getInt("particle3Vector",0) > 0)
        {
            particleCircleThicknessTextView.setAlpha(0.35f);
            disable(previousParticleCircleThicknessButton);
            disable(nextParticleCircleThicknessButton);
        }
    }

    /**
     * Shows the loading overlay and locks every button, then 10 ms later detaches and reattaches
     * the same fragment, so its view is destroyed and rebuilt from the preferences just written.
     * labelsUpdate and colorsUpdateUI run in the same step, and delayedLoading waits another 50 ms
     * before unlocking. Every setting handler ends here, so a value must be saved with apply()
     * before this call for the rebuilt fragment to see it.
     */
    public void reloadFragment()
    {
        loading.setVisibility(View.VISIBLE);
        disableAllClickable();
        //add slight delay before reattaching the fragment
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
                fragTransaction.detach(fragment);
                fragTransaction.attach(fragment);
                fragTransaction.commitAllowingStateLoss();

                colorsUpdateUI();
                labelsUpdate();
                delayedLoading();
            }
        },10);
    }

    /**
     * Steps to the next template only while below getMaxNoTemplates, clears the custom flag so the
     * label shows n/max again, and calls TemplateManager.loadTemplateNo with the new number before
     * the reload. Example: templateNo 3 becomes 4 and loadTemplateNo(4) is called.
     */
    public void nextClicked(View view)
    {
        int templateNo = StaticVariables.getSharedPreferences().getInt("templateNo",1);

        if(templateNo < StaticVariables.getMaxNoTemplates())
        {
            StaticVariables.getSharedPreferences().edit().putInt("templateNo",templateNo+1).apply();
            StaticVariables.getSharedPreferences().edit().putBoolean("customTemplate",false).apply();
            TemplateManager.loadTemplateNo(templateNo + 1);
            reloadFragment();
        }
    }

    /**
     * Steps down while templateNo is above 0. checkClickable greys this button once templateNo
     * reaches 1, so from the screen the lowest reachable template is 1.
     */
    public void previousClicked(View view)
    {
        int templateNo = StaticVariables.getSharedPreferences().getInt("templateNo",1);

        if(templateNo > 0)
        {
            StaticVariables.getSharedPreferences().edit().putInt("templateNo",templateNo-1).apply();
            StaticVariables.getSharedPreferences().edit().putBoolean("customTemplate",false).apply();
            TemplateManager.loadTemplateNo(templateNo - 1);
            reloadFragment();
        }
    }

    /**
     * Same stepping as nextClicked, applied to the colour preset number and bounded by
     * getMaxNoColorPreset. ColorPresetsManager.loadPresetNo gets the new number, and customPreset
     * is cleared.
     */
    public void nextColorPresetClicked(View view)
    {
        int colorPresetNo = StaticVariables.getSharedPreferences().getInt("presetNo",1);

        if(colorPresetNo < StaticVariables.getMaxNoColorPreset())
        {
            StaticVariables.getSharedPreferences().edit().putInt("presetNo",colorPresetNo+1).apply();
            StaticVariables.getSharedPreferences().edit().putBoolean("customPreset",false).apply();
            ColorPresetsManager.loadPresetNo(colorPresetNo + 1);
            reloadFragment();
        }
    }

    /**
     * Mirror of nextColorPresetClicked; checkClickable greys this button at preset 1.
     */
    public void previousColorPresetClicked(View view)
    {
        int colorPresetNo = StaticVariables.getSharedPreferences().getInt("presetNo",1);

        if(colorPresetNo > 0)
        {
            StaticVariables.getSharedPreferences().edit().putInt("presetNo",colorPresetNo-1).apply();
            StaticVariables.getSharedPreferences().edit().putBoolean("customPreset",false).apply();
            ColorPresetsManager.loadPresetNo(colorPresetNo - 1);
            reloadFragment();
        }
    }

    /**
     * objectVector runs from 0 to getMaxNoObjectImage. customTemplate runs after reloadFragment
     * here, but the fragment swap is still delayed at that point, so the order does not change
     * what is drawn.
     */
    public void nextObjectClicked(View view)
    {
        int objectVectorNo = StaticVariables.getSharedPreferences().getInt("objectVector",1);

        if(objectVectorNo < StaticVariables.getMaxNoObjectImage())
        {
            StaticVariables.getSharedPreferences().edit().putInt("objectVector",objectVectorNo+1).apply();
            reloadFragment();
            customTemplate();
        }
    }

    /**
     * Decrements down to 0, where checkClickable greys this button and checkWhatToDisable greys
     * the object size, position and colour controls.
     */
    public void previousObjectClicked(View view)
    {
        int objectVectorNo = StaticVariables.getSharedPreferences().getInt("objectVector",1);

        if(objectVectorNo > 0)
        {
            StaticVariables.getSharedPreferences().edit().putInt("objectVector",objectVectorNo-1).apply();
            reloadFragment();
            customTemplate();
        }
    }

    /**
     * Object scale moves in steps of 0.2 between 0.6 and 2.0, from a default of 1.0; for example
     * 1.0 gives 0.8 and then 0.6, after which checkClickable greys this button. The steps are
     * summed in float, so stored values carry small rounding error that the %.1f label hides.
     */
    public void previousObjectSizeClicked(View view)
    {
        float size = StaticVariables.getSharedPreferences().getFloat("objectRenderScaling",1f);

        if(size > 0.6f)
        {
            StaticVariables.getSharedPreferences().edit().putFloat("objectRenderScaling",size-0.2f).apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * Mirror of previousObjectSizeClicked: it raises the scale by 0.2 while it is below 2.0, and
     * checkClickable greys the button once it reaches 2.0.
     */
    public void nextObjectSizeClicked(View view)
    {
        float size = StaticVariables.getSharedPreferences().getFloat("objectRenderScaling",1f);

        if(size < 2f)
        {
            StaticVariables.getSharedPreferences().edit().putFloat("objectRenderScaling",size+0.2f).apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * The previous button raises objectRenderOffsetY and the next button lowers it, in steps of
     * 0.05 between -0.5 and 1.5, from a default of 0.4.
     */
    public void previousObjectPositionClicked(View view)
    {
        float position = StaticVariables.getSharedPreferences().getFloat("objectRenderOffsetY",0.4f);

        if(position < 1.5f)
        {
            StaticVariables.getSharedPreferences().edit().putFloat("objectRenderOffsetY",position+0.05f).apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * Lowers the offset by 0.05 while it is above -0.5; checkClickable greys this button at -0.5
     * or below.
     */
    public void nextObjectPositionClicked(View view)
    {
        float position = StaticVariables.getSharedPreferences().getFloat("objectRenderOffsetY",0.4f);

        if(position > -0.5f)
        {
            StaticVariables.getSharedPreferences().edit().putFloat("objectRenderOffsetY",position-0.05f).apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * Acts only in BUBBLES mode. Switching to liquid also writes fixed values, edgesOffset 5 and
     * particleRadius 2, and sets particleFlag to match the new type. Each edit() has its own
     * apply(), so the keys are written one at a time.
     */
    public void liquidClicked(View view)
    {
        if(StaticVariables.getSharedPreferences().getString("particlesType","LIQUID").equals("BUBBLES"))
        {
            StaticVariables.getSharedPreferences().edit().putString("particlesType","LIQUID").apply();
            StaticVariables.getSharedPreferences().edit().putFloat("edgesOffset",5f).apply();
            StaticVariables.getSharedPreferences().edit().putFloat("particleRadius",2f).apply();
            StaticVariables.getSharedPreferences().edit().putString("particleFlag", "LIQUID").apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * Acts only in LIQUID mode. It sets both particlesType and particleFlag to BUBBLES, then calls
     * TemplateManager.loadParticlesSettingsFromTemplateNo with the current templateNo before
     * marking the template custom.
     */
    public void particlesClicked(View view)
    {
        if(StaticVariables.getSharedPreferences().getString("particlesType","LIQUID").equals("LIQUID"))
        {
            StaticVariables.getSharedPreferences().edit().putString("particlesType","BUBBLES").apply();
            StaticVariables.getSharedPreferences().edit().putString("particleFlag", "BUBBLES").apply();
            TemplateManager.loadParticlesSettingsFromTemplateNo(StaticVariables.getSharedPreferences().getInt("templateNo",1));
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * particleVector indexes the first particle image, from 0 to getMaxNoParticleImage. The
     * handlers for the second and third slots below follow the same rules with their own keys.
     */
    public void previousParticle1Clicked(View view)
    {
        int particle1No = StaticVariables.getSharedPreferences().getInt("particleVector",1);

        if(particle1No > 0)
        {
            StaticVariables.getSharedPreferences().edit().putInt("particleVector",particle1No-1).apply();
            customTemplate();
            reloadFragment();
        }
    }

    public void nextParticle1Clicked(View view)
    {
        int particle1No = StaticVariables.getSharedPreferences().getInt("particleVector",1);

        if(particle1No < StaticVariables.getMaxNoParticleImage())
        {
            StaticVariables.getSharedPreferences().edit().putInt("particleVector",particle1No+1).apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * Second particle slot, key particle2Vector; it steps down while above 0.
     */
    public void previousParticle2Clicked(View view)
    {
        int particle2No = StaticVariables.getSharedPreferences().getInt("particle2Vector",1);

        if(particle2No > 0)
        {
            StaticVariables.getSharedPreferences().edit().putInt("particle2Vector",particle2No-1).apply();
            customTemplate();
            reloadFragment();
        }
    }

    public void nextParticle2Clicked(View view)
    {
        int particle2No = StaticVariables.getSharedPreferences().getInt("particle2Vector",1);

        if(particle2No < StaticVariables.getMaxNoParticleImage())
        {
            StaticVariables.getSharedPreferences().edit().putInt("particle2Vector",particle2No+1).apply();
            customTemplate();
            reloadFragment();
        }
    }

    public void previousParticle3Clicked(View view)
    {
        int particle3No = StaticVariables.getSharedPreferences().getInt("particle3Vector",1);

        if(particle3No > 0)
        {
            StaticVariables.getSharedPreferences().edit().putInt("particle3Vector",particle3No-1).apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * Third particle slot, key particle3Vector; it steps up while below getMaxNoParticleImage.
     */
    public void nextParticle3Clicked(View view)
    {
        int particle3No = StaticVariables.getSharedPreferences().getInt("particle3Vector",1);

        if(particle3No < StaticVariables.getMaxNoParticleImage())
        {
            StaticVariables.getSharedPreferences().edit().putInt("particle3Vector",particle3No+1).apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * Collision radius changes by a factor, not a fixed step: ×0.9 while above 0.8. The last step
     * can land below the bound, e.g. 0.85 becomes 0.765, after which checkClickable greys the
     * button.
     */
    public void previousParticleCollisionSizeClicked(View view)
    {
        float particleRadius = StaticVariables.getSharedPreferences().getFloat("particleRadius",2f);

        if(particleRadius > 0.8f)
        {
            StaticVariables.getSharedPreferences().edit().putFloat("particleRadius",particleRadius*0.9f).apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * ×1.1 while below 6. From the default 2 the sequence runs 2.2, 2.42, 2.662, and a value of
     * 5.8 becomes 6.38, past the bound, before the button greys.
     */
    public void nextParticleCollisionSizeClicked(View view)
    {
        float particleRadius = StaticVariables.getSharedPreferences().getFloat("particleRadius",2f);

        if(particleRadius < 6f)
        {
            StaticVariables.getSharedPreferences().edit().putFloat("particleRadius",particleRadius*1.1f).apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * Render scaling uses the same ×0.9 and ×1.1 factors as the collision radius, bounded by 0.5
     * and 6, from a default of 2.5; one click turns 2.5 into 2.25.
     */
    public void previousParticleRenderSizeClicked(View view)
    {
        float particleScaling = StaticVariables.getSharedPreferences().getFloat("particleRenderScaling",2.5f);

        if(particleScaling > 0.5f)
        {
            StaticVariables.getSharedPreferences().edit().putFloat("particleRenderScaling",particleScaling*0.9f).apply();
            customTemplate();
            reloadFragment();
        }
    }

    public void nextParticleRenderSizeClicked(View view)
    {
        float particleScaling = StaticVariables.getSharedPreferences().getFloat("particleRenderScaling",2.5f);

        if(particleScaling < 6f)
        {
            StaticVariables.getSharedPreferences().edit().putFloat("particleRenderScaling",particleScaling*1.1f).apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * Fill percent moves in steps of 10 between 10 and 90, from a default of 50.
     */
    public void lessAmountClicked(View view)
    {
        int particlesAmount = StaticVariables.getSharedPreferences().getInt("particlesScreenFillPercent",50);

        if(particlesAmount > 10)
        {
            StaticVariables.getSharedPreferences().edit().putInt("particlesScreenFillPercent",particlesAmount-10).apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * 50 becomes 60, which the label shows as 6; at 90 checkClickable greys this button.
     */
    public void moreAmountClicked(View view)
    {
        int particlesAmount = StaticVariables.getSharedPreferences().getInt("particlesScreenFillPercent",50);

        if(particlesAmount < 90)
        {
            StaticVariables.getSharedPreferences().edit().putInt("particlesScreenFillPercent",particlesAmount+10).apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * The stored key is darkness, ranging 0 to 9: brighter lowers it, so the label under
     * BRIGHTNESS shows the darkness number. Unlike most setters, this one does not mark the
     * template custom.
     */
    public void brighterClicked(View view)
    {
        int brightness = StaticVariables.getSharedPreferences().getInt("darkness",0);

        if(brightness > 0)
        {
            StaticVariables.getSharedPreferences().edit().putInt("darkness",brightness-1).apply();
            reloadFragment();
        }
    }

    public void darkerClicked(View view)
    {
        int brightness = StaticVariables.getSharedPreferences().getInt("darkness",0);

        if(brightness < 9)
        {
            StaticVariables.getSharedPreferences().edit().putInt("darkness",brightness+1).apply();
            reloadFragment();
        }
    }

    /**
     * edgesOffset moves in steps of 0.5 between -5 and 5. Multiples of 0.5 are exact in binary
     * float, so the bounds are hit exactly; for example 0 reaches -5 after ten clicks.
     */
    public void smallerOffsetClicked(View view)
    {
        float edgesOffset = StaticVariables.getSharedPreferences().getFloat("edgesOffset",0f);

        if(edgesOffset > -5f)
        {
            StaticVariables.getSharedPreferences().edit().putFloat("edgesOffset",edgesOffset-0.5f).apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * liquidClicked sets this value to 5, the top of the range, so after switching to liquid this
     * button starts greyed.
     */
    public void biggerOffsetClicked(View view)
    {
        float edgesOffset = StaticVariables.getSharedPreferences().getFloat("edgesOffset",0f);

        if(edgesOffset < 5f)
        {
            StaticVariables.getSharedPreferences().edit().putFloat("edgesOffset",edgesOffset+0.5f).apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * Steps are 0.05 in the range 0 to 0.95. The lower bound is checked half a step above 0, so a
     * value that float drift leaves just above 0 is not pushed one step below it.
     */
    public void previousParticleCircleThicknessClicked(View view)
    {
        // Raising particleAsCircle lowers the displayed thickness, because labelsUpdate shows |1 −
        // value|. For example 0.4 reads 0.60, and one click makes it 0.45, read as 0.55.
        float circleThickness = StaticVariables.getSharedPreferences().getFloat("particleAsCircle",0.4f);

        if(circleThickness < 0.95f)
        {
            StaticVariables.getSharedPreferences().edit().putFloat("particleAsCircle", circleThickness + 0.05f).apply();
            customTemplate();
            reloadFragment();
        }
    }

    /**
     * Lowers particleAsCircle by 0.05, so the displayed thickness goes up: 0.4 becomes 0.35, shown
     * as 0.65.
     */
    public void nextParticleCircleThicknessClicked(View view)
    {
        float circleThickness = StaticVariables.getSharedPreferences().getFloat("particleAsCircle",0.4f);

        if(circleThickness > 0.025f)
        {
            StaticVariables.getSharedPreferences().edit().putFloat("particleAsCircle", circleThickness - 0.05f).apply();
            customTemplate();
            reloadFragment();
        }
    }

    public void settingsClicked(View view)
    {
        // Opens the consent form held by AdsManager; no preference is changed.
        adsManager.showConsentForm();
    }

    public void policyClicked(View view)
    {
        // Opens the privacy URL from the string resources in whatever app handles ACTION_VIEW for
        // it.
        String url = getString(R.string.privacyUrlString);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void backgroundColorClicked(View view)
    {
        // Each colour handler passes the preference key that the dialog saves into. The background
        // button's own colour comes from TemplateManager.getCurrentTemplate, not from a direct
        // read of this key.
        showColorPickerDialog("backgroundColor");
    }

    public void objectColor1Clicked(View view)
    {
        showColorPickerDialog("objectColor");
    }

    public void objectColor2Clicked(View view)
    {
        showColorPickerDialog("objectColor2");
    }

    public void liquidColor1Clicked(View view)
    {
        showColorPickerDialog("particleGradientColor");
    }

    public void liquidColor2Clicked(View view)
    {
        showColorPickerDialog("particle2GradientColor");
    }

    public void liquidColor3Clicked(View view)
    {
        showColorPickerDialog("particle3GradientColor");
    }

    public void particle1Color2Clicked(View view)
    {
        // The particleColor keys back the particle colour buttons, and the gradient keys back the
        // liquid colour buttons; colorsUpdateColorButtons reads the same pairs.
        showColorPickerDialog("particleColor");
    }

    public void particle2Color2Clicked(View view)
    {
        showColorPickerDialog("particle2Color");
    }

    public void particle3Color2Clicked(View view)
    {
        showColorPickerDialog("particle3Color");
    }

    /**
     * Greys out each arrow whose value sits at an end of its range, using the same bounds and
     * defaults as the handlers. It never enables anything, so callers run it after a pass that
     * restores everything. Float bounds use <= and >=, so a value left slightly past a bound by
     * rounding still greys its button.
     */
    private void checkClickable()
    {
        // Templates and colour presets count from 1, so their previous buttons grey at 1; object
        // and particle images count from 0.
        if(StaticVariables.getSharedPreferences().getInt("templateNo",1) == StaticVariables.getMaxNoTemplates())
        {
            disable(nextButton);
        }
        if(StaticVariables.getSharedPreferences().getInt("templateNo",1) == 1)
        {
            disable(previousButton);
        }
        if(StaticVariables.getSharedPreferences().getInt("presetNo",1) == StaticVariables.getMaxNoColorPreset())
        {
            disable(nextColorPresetButton);
        }
        if(StaticVariables.getSharedPreferences().getInt("presetNo",1) == 1)
        {
            disable(previousColorPresetButton);
        }
        if(StaticVariables.getSharedPreferences().getInt("objectVector",1) == StaticVariables.getMaxNoObjectImage())
        {
            disable(nextObjectButton);
        }
        if(StaticVariables.getSharedPreferences().getInt("objectVector",1) == 0)
        {
            disable(previousObjectButton);
        }
        if(StaticVariables.getSharedPreferences().getFloat("objectRenderScaling",1f) <= 0.6f)
        {
            disable(previousObjectSizeButton);
        }
        if(StaticVariables.getSharedPreferences().getFloat("objectRenderScaling",1f) >= 2f)
        {
            disable(nextObjectSizeButton);
        }
        if(StaticVariables.getSharedPreferences().getFloat("objectRenderOffsetY",0.4f) >= 1.5f)
        {
            disable(previousObjectPositionButton);
        }
        if(StaticVariables.getSharedPreferences().getFloat("objectRenderOffsetY",0.4f) <= -0.5f)
        {
            disable(nextObjectPositionButton);
        }
        // Greys whichever of the liquid and particles buttons matches the active mode; any
        // particlesType other than LIQUID or BUBBLES greys neither.
        if(StaticVariables.getSharedPreferences().getString("particlesType","LIQUID").equals("LIQUID"))
        {
            disable(liquidButton);
        }
        if(StaticVariables.getSharedPreferences().getString("particlesType","LIQUID").equals("BUBBLES"))
        {
            disable(particlesButton);
        }
        if(StaticVariables.getSharedPreferences().getInt("particleVector",1) == StaticVariables.getMaxNoParticleImage())
        {
            disable(nextParticle1Button);
        }
        if(StaticVariables.getSharedPreferences().getInt("particleVector",1) == 0)
        {
            disable(previousParticle1Button);
        }
        if(StaticVariables.getSharedPreferences().getInt("particle2Vector",1) == StaticVariables.getMaxNoParticleImage())
        {
            disable(nextParticle2Button);
        }
        if(StaticVariables.getSharedPreferences().getInt("particle2Vector",1) == 0)
        {
            disable(previousParticle2Button);
        }
        if(StaticVariables.getSharedPreferences().getInt("particle3Vector",1) == StaticVariables.getMaxNoParticleImage())
        {
            disable(nextParticle3Button);
        }
        if(StaticVariables.getSharedPreferences().getInt("particle3Vector",1) == 0)
        {
            disable(previousParticle3Button);
        }
        if(StaticVariables.getSharedPreferences().getFloat("particleRadius",2f) >= 6f)
        {
            disable(nextParticleCollisionSizeButton);
        }
        if(StaticVariables.getSharedPreferences().getFloat("particleRadius",2f) <= 0.8f)
        {
            disable(previousParticleCollisionSizeButton);
        }
        if(StaticVariables.getSharedPreferences().getFloat("particleRenderScaling",2.5f) >= 6f)
        {
            disable(nextParticleRenderSizeButton);
        }
        if(StaticVariables.getSharedPreferences().getFloat("particleRenderScaling",2.5f) <= 0.5f)
        {
            disable(previousParticleRenderSizeButton);
        }
        if(StaticVariables.getSharedPreferences().getInt("particlesScreenFillPercent",50) >= 90)
        {
            disable(moreLiquidParticlesAmountButton);
        }
        if(StaticVariables.getSharedPreferences().getInt("particlesScreenFillPercent",50) <= 10)
        {
            disable(lessLiquidParticlesAmountButton);
        }
        if(StaticVariables.getSharedPreferences().getInt("darkness",0) >= 9)
        {
            disable(darkerButton);
        }
        if(StaticVariables.getSharedPreferences().getInt("darkness",0) <= 0)
        {
            disable(brighterButton);
        }
        if(StaticVariables.getSharedPreferences().getFloat("edgesOffset",0) >= 5f)
        {
            disable(biggerOffsetButton);
        }
        if(StaticVariables.getSharedPreferences().getFloat("edgesOffset",0) <= -5f)
        {
            disable(smallerOffsetButton);
        }
        if(StaticVariables.getSharedPreferences().getFloat("particleAsCircle",0.4f) >= 0.95f)
        {
            disable(previousParticleCircleThicknessButton);
        }
        if(StaticVariables.getSharedPreferences().getFloat("particleAsCircle",0.4f) <= 0.025f)
        {
            disable(nextParticleCircleThicknessButton);
        }
    }

    /**
     * Builds each label from a string resource plus the stored value. Template and preset show
     * n/max, or the CUSTOM text once a change has set their custom flag. Example: templateNo 2
     * reads TEMPLATE 2/max until a handler calls customTemplate.
     */
    private void labelsUpdate()
    {
        String templatesText = StaticVariables.getSharedPreferences().getInt("templateNo",1) + "/" + StaticVariables.getMaxNoTemplates();
        if(StaticVariables.getSharedPreferences().getBoolean("customTemplate",false))
        {
            templatesText = getString(R.string.CUSTOM);
        }
        templatesTextView.setText(getString(R.string.TEMPLATE) + " " + templatesText);

        String colorPresetText = StaticVariables.getSharedPreferences().getInt("presetNo",1) + "/" + StaticVariables.getMaxNoColorPreset();
        if(StaticVariables.getSharedPreferences().getBoolean("customPreset",false))
        {
            colorPresetText = getString(R.string.CUSTOM);
        }
        colorPresetTextView.setText(getString(R.string.COLOUR_PRESET) + " " + colorPresetText);

        String objectImageText = StaticVariables.getSharedPreferences().getInt("objectVector",1)
                + "/" + StaticVariables.getMaxNoObjectImage();
        objectTextView.setText(getString(R.string.OBJECT_IMAGE) + " " + objectImageText);

        // Object size shows one decimal after an X prefix, so 1.2 reads X1.2; position and the
        // particle sizes use two decimals.
        objectSizeTextView.setText(getString(R.string.OBJECT_SIZE) + " X" + String.format("%.1f",
                StaticVariables.getSharedPreferences().getFloat("objectRenderScaling",1f)));

        objectPositionTextView.setText(getString(R.string.OBJECT_POSITION) + " " + String.format("%.2f",
                StaticVariables.getSharedPreferences().getFloat("objectRenderOffsetY",1f)));

        String particle1Text = StaticVariables.getSharedPreferences().getInt("particleVector",1)+"/"+StaticVariables.getMaxNoParticleImage();
        particle1ImageTextView.setText(getString(R.string.PARTICLE1_IMAGE) + " " + particle1Text);
        String particle2Text = StaticVariables.getSharedPreferences().getInt("particle2Vector",1)+"/"+StaticVariables.getMaxNoParticleImage();
        particle2ImageTextView.setText(getString(R.string.PARTICLE2_IMAGE) + " " + particle2Text);
        String particle3Text = StaticVariables.getSharedPreferences().getInt("particle3Vector",1)+"/"+StaticVariables.getMaxNoParticleImage();
        particle3ImageTextView.setText(getString(R.string.PARTICLE3_IMAGE) + " " + particle3Text);

        particleCollisionSizeTextView.setText(getString(R.string.PARTICLE_COLLISION_SIZE) + " " + String.format("%.2f",
                StaticVariables.getSharedPreferences().getFloat("particleRadius",2f)));

        particleRenderSizeTextView.setText(getString(R.string.PARTICLE_RENDER_SIZE) + " " + String.format("%.2f",
                StaticVariables.getSharedPreferences().getFloat("particleRenderScaling",2.5f)));

        // Integer division: 50 shows as 5, and 55 would also show as 5.
        liquidParticlesAmountTextView.setText(getString(R.string.LIQUID_PARTICLES_AMOUNT) + " " + StaticVariables.getSharedPreferences().getInt("particlesScreenFillPercent",50)/10);

        brightnessTextView.setText(getString(R.string.BRIGHTNESS) + " " + StaticVariables.getSharedPreferences().getInt("darkness",0));

        // The float is concatenated directly, so it shows Java float text such as 2.5 or -5.0.
        edgesOffsetTextView.setText(getString(R.string.EDGES_OFFSET) + " " + StaticVariables.getSharedPreferences().getFloat("edgesOffset",0f));

        // Shows |1 − particleAsCircle| to two decimals, so the default 0.4 reads 0.60.
        particleCircleThicknessTextView.setText(getString(R.string.PARTICLE_CIRCLE_THICKNESS) + " " + String.format("%.2f",
                Math.abs(1.0f - StaticVariables.getSharedPreferences().getFloat("particleAsCircle",0.4f))).toString());

    }

    /**
     * Returns every listed view to full opacity and every button to clickable, then lets
     * checkClickable grey the range ends. Only this method resets text view alpha;
     * enableAllClickable does not.
     */
    private void enableAllTextViewsAndButtons()
    {
        for(Button b : allButtons)
        {
            b.setClickable(true);
            b.setAlpha(1f);
        }

        for(TextView textView: allTextViews)
        {
            textView.setAlpha(1f);
        }
        checkClickable();
    }

    private void disableLiquidSettings()
    {

    }

    /**
     * Used in liquid mode: fades the labels to 0.25 and disables the buttons of every per-particle
     * control. The liquid colour buttons and the fill amount controls stay usable.
     */
    private void disableParticleSettings()
    {
        disable(nextParticle1Button);
        disable(previousParticle1Button);
        particle1ImageTextView.setAlpha(0.25f);
        disable(nextParticle2Button);
        disable(previousParticle2Button);
        particle2ImageTextView.setAlpha(0.25f);
        disable(nextParticle3Button);
        disable(previousParticle3Button);
        particle3ImageTextView.setAlpha(0.25f);

        particleRenderSizeTextView.setAlpha(0.25f);
        disable(nextParticleRenderSizeButton);
        disable(previousParticleRenderSizeButton);
        particleCollisionSizeTextView.setAlpha(0.25f);
        disable(nextParticleCollisionSizeButton);
        disable(previousParticleCollisionSizeButton);
        edgesOffsetTextView.setAlpha(0.25f);
        disable(smallerOffsetButton);disable(biggerOffsetButton);
        particleCircleThicknessTextView.setAlpha(0.25f);
        disable(previousParticleCircleThicknessButton);
        disable(nextParticleCircleThicknessButton);

        particle1Color2TextView.setAlpha(0.25f);
        particle2Color2TextView.setAlpha(0.25f);
        particle3Color2TextView.setAlpha(0.25f);
        disable(particle1Color2Button);
        disable(particle2Color2Button);
        disable(particle3Color2Button);
    }

    /**
     * Fades the labels to 0.25 alpha like the buttons. The object image label and its arrows are
     * left alone.
     */
    private void disableObjectSettings()
    {
        disable(nextObjectSizeButton);
        disable(previousObjectSizeButton);
        objectSizeTextView.setAlpha(0.25f);
        disable(nextObjectPositionButton);
        disable(previousObjectPositionButton);
        objectPositionTextView.setAlpha(0.25f);

        disable(objectColor1Button);
        disable(objectColor2Button);
        objectColor1TextView.setAlpha(0.25f);
        objectColor2TextView.setAlpha(0.25f);
    }

    /**
     * Greys a button to 0.25 alpha and stops it taking clicks; only the enable passes undo this.
     */
    private void disable(Button b)
    {
        b.setClickable(false);
        b.setAlpha(0.25f);
    }

    /**
     * Unlike checkClickable, this also locks buttons that are inside their range, so no setting
     * can change while the fragment reloads.
     */
    private void disableAllClickable()
    {
        for(Button b : allButtons)
        {
            b.setClickable(false);
            b.setAlpha(0.25f);
        }
    }

    /**
     * Text view alpha is not restored here, so labels faded by disableParticleSettings stay faded
     * until enableAllTextViewsAndButtons runs.
     */
    private void enableAllClickable()
    {
        for(Button b : allButtons)
        {
            b.setClickable(true);
            b.setAlpha(1f);
        }
        checkClickable();
    }

    /**
     * Marks the colours as customised and refreshes the labels at once, so the preset label reads
     * CUSTOM before the reload finishes.
     */
    private void customPreset()
    {
        StaticVariables.getSharedPreferences().edit().putBoolean("customPreset",true).apply();
        labelsUpdate();
    }

    /**
     * Called by the setting handlers after a change. The flag stays set until nextClicked or
     * previousClicked loads a numbered template.
     */
    private void customTemplate()
    {
        StaticVariables.getSharedPreferences().edit().putBoolean("customTemplate",true).apply();
        labelsUpdate();
    }

    /**
     * Paints each colour button in its own stored colour, with text from ColorUtils.contrastColor.
     * A stored value is applied only when it is 7 characters long and contains #, the #RRGGBB form
     * the picker writes; otherwise the button keeps the colours colorsUpdateViews gave it. Missing
     * keys fall back to #ffdbb8.
     */
    private void colorsUpdateColorButtons()
    {
        // The background button uses the template's background colour passed through
        // ColorUtils.darkenColor, not the raw value.
        int color = Color.parseColor(TemplateManager.getCurrentTemplate(null).getBackgroundColor());
        color = ColorUtils.darkenColor(color);
        backgroundColorButton.setBackgroundColor(color);
        backgroundColorButton.setTextColor(ColorUtils.contrastColor(color));

            String objectColor = StaticVariables.getSharedPreferences().getString("objectColor", "#ffdbb8");

            if ((objectColor.length() == 7) && objectColor.contains("#")) {

                objectColor1Button.setBackgroundColor(Color.parseColor(objectColor));

                objectColor1Button.setTextColor(ColorUtils.contrastColor(Color.parseColor(objectColor)));
            }

            String objectColor2 = StaticVariables.getSharedPreferences().getString("objectColor2", "#ffdbb8");

            if ((objectColor2.length() == 7) && objectColor2.contains("#")) {

                objectColor2Button.setBackgroundColor(Color.parseColor(objectColor2));

                objectColor2Button.setTextColor(ColorUtils.contrastColor(Color.parseColor(objectColor2)));
            }

            String liquidColor1 = StaticVariables.getSharedPreferences().getString("particleGradientColor", "#ffdbb8");

            if ((liquidColor1.length() == 7) && liquidColor1.contains("#")) {

                liquidColor1Button.setBackgroundColor(Color.parseColor(liquidColor1));

                liquidColor1Button.setTextColor(ColorUtils.contrastColor(Color.parseColor(liquidColor1)));
            }

            String liquidColor2 = StaticVariables.getSharedPreferences().getString("particle2GradientColor", "#ffdbb8");

            if ((liquidColor2.length() == 7) && liquidColor2.contains("#")) {

                liquidColor2Button.setBackgroundColor(Color.parseColor(liquidColor2));

                liquidColor2Button.setTextColor(ColorUtils.contrastColor(Color.parseColor(liquidColor2)));
            }

            String liquidColor3 = StaticVariables.getSharedPreferences().getString("particle3GradientColor", "#ffdbb8");

            if ((liquidColor3.length() == 7) && liquidColor3.contains("#")) {

                liquidColor3Button.setBackgroundColor(Color.parseColor(liquidColor3));

                liquidColor3Button.setTextColor(ColorUtils.contrastColor(Color.parseColor(liquidColor3)));
            }

            String particle1Color2 = StaticVariables.getSharedPreferences().getString("particleColor", "#ffdbb8");

            if ((particle1Color2.length() == 7) && particle1Color2.contains("#")) {

                particle1Color2Button.setBackgroundColor(Color.parseColor(particle1Color2));

                particle1Color2Button.setTextColor(ColorUtils.contrastColor(Color.parseColor(particle1Color2)));
            }

            String particle2Color2 = StaticVariables.getSharedPreferences().getString("particle2Color", "#ffdbb8");

            if ((particle2Color2.length() == 7) && particle2Color2.contains("#")) {

                particle2Color2Button.setBackgroundColor(Color.parseColor(particle2Color2));

                particle2Color2Button.setTextColor(ColorUtils.contrastColor(Color.parseColor(particle2Color2)));
            }

            String particle3Color2 = StaticVariables.getSharedPreferences().getString("particle3Color", "#ffdbb8");

            if ((particle3Color2.length() == 7) && particle3Color2.contains("#")) {

                particle3Color2Button.setBackgroundColor(Color.parseColor(particle3Color2));

                particle3Color2Button.setTextColor(ColorUtils.contrastColor(Color.parseColor(particle3Color2)));
            }
    }

    /**
     * Takes the current template's background colour and its contrast colour, and paints the
     * status bar, loading overlay and root layout with the background colour. Text views get the
     * contrast colour as text; buttons get it as background, with the background colour as text.
     * colorsUpdateColorButtons then overrides the colour buttons, which is why it must run last.
     */
    private void colorsUpdateUI()
    {

        TemplateManager currentTemplate = TemplateManager.getCurrentTemplate(null);

        final int backgroundColor = Color.parseColor(currentTemplate.getBackgroundColor());

        int bgColorBright = ColorUtils.contrastColor(backgroundColor);

        // Clearing the translucent status flag and adding the system bar backgrounds flag are both
        // needed for setStatusBarColor to take effect.
        Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(backgroundColor);

        loading.setBackgroundColor(backgroundColor);
        loadingText.setTextColor(bgColorBright);
        layout.setBackgroundColor(backgroundColor);

        colorsUpdateViews(allTextViews,allButtons,bgColorBright,backgroundColor);

        colorsUpdateColorButtons();
    }

    private void colorsUpdateViews(ArrayList<TextView> textViews,ArrayList<Button> buttons, int textViewColor,int buttonColor)
    {
        for(TextView t : textViews)
        {
            t.setTextColor(textViewColor);
        }

        for(Button b : buttons)
        {
            b.setBackgroundColor(textViewColor);
            b.setTextColor(buttonColor);
        }
    }

    /**
     * Works out the natural orientation. At 0° or 180° the current orientation is the natural one;
     * at 90° or 270° the natural one is the opposite. Example: a device at 90° that reports
     * portrait is landscape by nature. With no WindowManager the rotation is taken as 0, so the
     * current orientation is returned, and anything not landscape counts as portrait.
     */
    private int getDeviceDefaultOrientation() {

        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        Configuration config = getResources().getConfiguration();

        int rotation = 0;

        if (windowManager != null) {
            rotation = windowManager.getDefaultDisplay().getRotation();
        }

        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
                config.orientation == Configuration.ORIENTATION_LANDSCAPE) ||
                ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) &&
                        config.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return Configuration.ORIENTATION_PORTRAIT;
        }
    }

    /**
     * colorDialogOpened guards against stacking several picker dialogs from rapid taps. Every way
     * out of the dialog (select, cancel, back key, a tap outside) must reset it, or no colour
     * button will open a dialog again until the activity is recreated.
     */
    private void showColorPickerDialog(final String colorType)
    {
        if(!colorDialogOpened)
        {
            colorDialogOpened = true;

            // The alpha slide bar is hidden, in line with the alpha channel being dropped from the
            // chosen hex below.
            new ColorPickerDialog.Builder(this, 4)
                    .setTitle(getString(R.string.CHOOSE_THE_COLOR))
                    .setPreferenceName("MyColorPickerDialog")
                    .setPositiveButton(getString(R.string.select),
                            new ColorEnvelopeListener() {
                                @Override
                                public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                                    // getHexCode returns AARRGGBB, and dropping the first two
                                    // characters removes the alpha. For example FF3366CC is stored
                                    // as #3366CC, the 7-character form colorsUpdateColorButtons
                                    // accepts.
                                    String hexCode = "#" + envelope.getHexCode().substring(2);

                                    Log.i("chosenColor",hexCode);

                                    // Saved under the key passed in, so one dialog serves every
                                    // colour button; customPreset then marks the preset CUSTOM,
                                    // and reloadFragment redraws.
                                    StaticVariables.getSharedPreferences().edit().putString(colorType,hexCode).apply();
                                    colorDialogOpened = false;
                                    customPreset();
                                    reloadFragment();
                                }
                            })
                    .setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    colorDialogOpened = false;
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            colorDialogOpened = false;
                        }
                    })
                    .attachAlphaSlideBar(false) // do not show the AlphaSlideBar
                    .attachBrightnessSlideBar(true)  // show the BrightnessSlideBar
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if(keyCode == KeyEvent.KEYCODE_BACK)
                            {
                                colorDialogOpened = false;
                                dialog.dismiss();
                            }
                            // Returning true marks every key as handled by this listener, keys
                            // other than back included.
                            return true;
                        }
                    })
                    .show();
        }

    }

}
