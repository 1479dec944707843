/*
 * Launches MainActivity under Robolectric and uses it through UserActions. The tests tap buttons,
 * read labels, check which buttons are greyed and sample pixels from drawn preview frames. Native
 * graphics mode makes the preview's drawing produce real pixels. The screen and the assertions
 * share the application's shared preferences, reached through StaticVariables, so a stored key
 * reflects the last tap. Templates and colour presets run from 1 to 10, and a button greys at each
 * end of its range. Several individual settings switch the template label to Custom.
 */
package com.telmenia.liquidsplash;

import static com.telmenia.liquidsplash.UserActions.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.telmenia.liquidsplash.util.ColorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The settings screen and its preview, used as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreenTest {

    /**
     * Goes through StaticVariables, so it reads the same preferences instance the activity writes.
     */
    private static SharedPreferences stored() {
        return StaticVariables.getSharedPreferences();
    }

    @Test
    public void firstLaunchLoadsTemplateOneAndRunsTheLiquid() {
        MainActivity activity = launch().get();

        // A first launch writes the defaults: portrait, template 1, preset 1 and that preset's
        // background.
        assertEquals("portrait", stored().getString("defaultOrientation", null));
        assertEquals(1, stored().getInt("templateNo", 0));
        assertEquals(1, stored().getInt("presetNo", 0));
        assertEquals("#fedcba", stored().getString("backgroundColor", null));
        assertEquals("Template 1/10", text(activity, R.id.templatesTextView));
        assertEquals("Colour preset 1/10", text(activity, R.id.colorPresetTextView));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading).getVisibility());
        // At template 1 and preset 1 the previous buttons are at their bound. The liquid button is
        // greyed because template 1 is already liquid.
        assertGreyed(activity, R.id.previousButton, R.id.previousColorPreset, R.id.liquidButton);
        // The set button reads Wait and stays greyed until the consent dialog is answered, below.
        assertEquals("Wait", text(activity, R.id.button));
        assertGreyed(activity, R.id.button);

        // 1500 ms is 94 frames of 16 ms.
        Bitmap frame = run(activity, 1500);
        // After settling, the bottom centre shows liquid and the top centre shows background.
        assertTrue(isLiquid(pixel(frame, 0.5f, 0.95f)));
        assertFalse(isLiquid(pixel(frame, 0.5f, 0.05f)));

        // Taps the positive button of the latest alert dialog. After 100 ms the set button reads
        // Set and is clickable.
        choosePersonalizedAds();
        idle(100);
        assertEquals("Set", text(activity, R.id.button));
        assertTrue(activity.findViewById(R.id.button).isClickable());
    }

    @Test
    public void templatesStepFromOneToTenWithTheirPresets() {
        MainActivity activity = launch().get();
        // Held so the test can show that a template change puts a new preview view in the
        // container.
        View firstPreview = preview(activity);

        tap(activity, R.id.nextButton);
        assertEquals("Template 2/10", text(activity, R.id.templatesTextView));
        assertEquals("Colour preset 2/10", text(activity, R.id.colorPresetTextView));
        // Template 2 uses bubbles, and its preset follows the template number.
        assertEquals("BUBBLES", stored().getString("particlesType", null));
        assertNotSame(firstPreview, preview(activity));

        // Eight taps take the template from 2 to 10.
        for (int n = 3; n <= 10; n++) {
            tap(activity, R.id.nextButton);
        }
        assertEquals("Template 10/10", text(activity, R.id.templatesTextView));
        // Template 10's radius of 6 is the value TemplatesAndPresetsTest reads back directly.
        assertEquals(6f, stored().getFloat("particleRadius", 0), 0);
        assertGreyed(activity, R.id.nextButton);

        // Going back one template also moves the preset: template 9 brings preset 9.
        tap(activity, R.id.previousButton);
        assertEquals("Template 9/10", text(activity, R.id.templatesTextView));
        assertEquals(9, stored().getInt("presetNo", 0));
    }

    @Test
    public void colourPresetsRecolourTheScreen() {
        MainActivity activity = launch().get();

        // A preset changes only colours, so the template label stays at 1 and does not become
        // Custom.
        tap(activity, R.id.nextColorPreset);
        assertEquals("Colour preset 2/10", text(activity, R.id.colorPresetTextView));
        assertEquals("Template 1/10", text(activity, R.id.templatesTextView));
        int background = Color.parseColor("#90afc5");
        assertEquals(background, ((ColorDrawable) activity.findViewById(R.id.layout).getBackground()).getColor());
        // Label text takes ColorUtils.contrastColor of the background, so it stays readable on any
        // preset.
        assertEquals(ColorUtils.contrastColor(background),
                ((TextView) activity.findViewById(R.id.templatesTextView)).getCurrentTextColor());
        // The status bar is recoloured along with the layout.
        assertEquals(background, activity.getWindow().getStatusBarColor());

        for (int n = 3; n <= 10; n++) {
            tap(activity, R.id.nextColorPreset);
        }
        assertEquals(10, stored().getInt("presetNo", 0));
        assertGreyed(activity, R.id.nextColorPreset);
        tap(activity, R.id.previousColorPreset);
        assertEquals("Colour preset 9/10", text(activity, R.id.colorPresetTextView));
    }

    @Test
    public void objectImageZeroGreysTheObjectSettings() {
        MainActivity activity = launch().get();

        // Three taps reach object 0, so template 1 starts at object 3.
        for (int n = 0; n < 3; n++) {
            tap(activity, R.id.previousObjectImage);
        }
        assertEquals("Object 0/8", text(activity, R.id.objectImageTextView));
        // With no object, the template is Custom and every object size, position and colour
        // control is greyed.
        assertEquals("Template Custom", text(activity, R.id.templatesTextView));
        assertGreyed(activity, R.id.previousObjectImage, R.id.nextObjectSize, R.id.previousObjectSize,
                R.id.nextObjectPosition, R.id.previousObjectPosition, R.id.objectColor1Button, R.id.objectColor2Button);

        // Stepping back to object 1 makes the object controls clickable again, which the following
        // taps require.
        tap(activity, R.id.nextObjectImage);
        tap(activity, R.id.nextObjectSize);
        assertEquals("Object size X1.3", text(activity, R.id.objectSizeTextView));
        // Each step is 0.05, and next lowers the offset: from 0.35, previous stores 0.4.
        tap(activity, R.id.nextObjectPosition);
        assertEquals("Object position 0.35", text(activity, R.id.objectPositionTextView));
        tap(activity, R.id.previousObjectPosition);
        assertEquals(0.4f, stored().getFloat("objectRenderOffsetY", 0), 0.001f);
    }

    @Test
    public void liquidGreysTheParticleSettingsAndParticlesReloadTheTemplates() {
        // The template is stored before launch, so the activity starts on template 10's bubbles.
        MainActivity activity = launchWithTemplate(10).get();

        // Liquid writes its particle settings, radius 2 and edges offset 5, and greys the controls
        // that only apply to bubbles.
        tap(activity, R.id.liquidButton);
        assertEquals("LIQUID", stored().getString("particlesType", null));
        assertEquals(2f, stored().getFloat("particleRadius", 0), 0);
        assertEquals(5f, stored().getFloat("edgesOffset", 0), 0);
        assertEquals("Template Custom", text(activity, R.id.templatesTextView));
        assertGreyed(activity, R.id.liquidButton, R.id.nextParticle1Button, R.id.nextParticleCollisionSizeButton,
                R.id.nextParticleRenderSizeButton, R.id.biggerOffsetButton, R.id.particle3Color2Button);

        // Particles writes radius 6 and edges offset 0. These are the same values
        // loadParticlesSettingsFromTemplateNo(9) writes in TemplatesAndPresetsTest.
        tap(activity, R.id.particlesButton);
        assertEquals("BUBBLES", stored().getString("particlesType", null));
        assertEquals(6f, stored().getFloat("particleRadius", 0), 0);
        // Default 1, so a missing key fails instead of passing as 0.
        assertEquals(0f, stored().getFloat("edgesOffset", 1), 0);
        assertTrue(activity.findViewById(R.id.nextParticle1Button).isClickable());
        assertGreyed(activity, R.id.particlesButton);
    }

    @Test
    public void particleSettingsStepWithinTheirBounds() {
        MainActivity activity = launchWithTemplate(10).get();
        // All three particle images are set, so the circle thickness does not apply.
        assertGreyed(activity, R.id.nextParticleCircleThicknessButton, R.id.previousParticleCircleThicknessButton,
                R.id.nextParticleCollisionSizeButton, R.id.brighterButton);

        // Template 10's particle 1 image is 4, so four taps reach 0. With an image unset, circle
        // thickness becomes adjustable.
        for (int n = 0; n < 4; n++) {
            tap(activity, R.id.previousParticle1Button);
        }
        assertEquals("Particle 1 0/7", text(activity, R.id.particle1ImageTextView));
        assertTrue(activity.findViewById(R.id.previousParticleCircleThicknessButton).isClickable());
        tap(activity, R.id.nextParticle2Button);
        tap(activity, R.id.nextParticle3Button);
        // Template 10's particle 3 image is 4, so one next tap gives 5.
        assertEquals("Particle 3 5/7", text(activity, R.id.particle3ImageTextView));
        tap(activity, R.id.previousParticleCollisionSizeButton);
        assertEquals("Collision size 5.40", text(activity, R.id.particleCollisionSizeTextView));
        tap(activity, R.id.nextParticleRenderSizeButton);
        assertEquals("Render size 1.43", text(activity, R.id.particleRenderSizeTextView));
        tap(activity, R.id.moreAmountButton);
        // Template 10 fills 40 %, and one tap adds 10, giving 50 %, which the label shows as 5.
        assertEquals("Amount 5", text(activity, R.id.amountTextView));
        tap(activity, R.id.biggerOffsetButton);
        // The edges offset starts at 0 for template 10, and one bigger tap gives 0.5.
        assertEquals("Edges offset 0.5", text(activity, R.id.edgesOffsetTextView));
        tap(activity, R.id.darkerButton);
        assertEquals("Brightness 1", text(activity, R.id.brightnessTextView));
        tap(activity, R.id.previousParticleCircleThicknessButton);
        assertEquals("Circle thickness 0.25", text(activity, R.id.particleCircleThicknessTextView));
        // A particle setting changed on a preset template turns it Custom.
        assertEquals("Template Custom", text(activity, R.id.templatesTextView));
    }

    @Test
    public void buttonsGreyExactlyAtTheirBounds() {
        MainActivity activity = launchWithTemplate(10).get();

        for (int n = 0; n < 5; n++) {
            tap(activity, R.id.moreAmountButton);
        }
        // 40 + 5 × 10 = 90, where the amount button reaches its bound and greys.
        assertEquals(90, stored().getInt("particlesScreenFillPercent", 0));
        assertGreyed(activity, R.id.moreAmountButton);
        // Size steps of 0.2 from 1.6 drift past 2 rather than land on it; the button greys all the same.
        for (int n = 0; n < 2; n++) {
            tap(activity, R.id.nextObjectSize);
        }
        assertGreyed(activity, R.id.nextObjectSize);
        // Ten 0.5 steps from 0 reach the upper bound of 5.
        for (int n = 0; n < 10; n++) {
            tap(activity, R.id.biggerOffsetButton);
        }
        assertGreyed(activity, R.id.biggerOffsetButton);
        for (int n = 0; n < 9; n++) {
            tap(activity, R.id.darkerButton);
        }
        assertGreyed(activity, R.id.darkerButton);
        // Particle 2's image starts at 4 on template 10, so four taps reach 0, the lower bound.
        for (int n = 0; n < 4; n++) {
            tap(activity, R.id.previousParticle2Button);
        }
        assertEquals("Particle 2 0/7", text(activity, R.id.particle2ImageTextView));
        assertGreyed(activity, R.id.previousParticle2Button);
    }

    @Test
    public void privacyOpensThePolicyInABrowser() {
        MainActivity activity = launch().get();

        tap(activity, R.id.policyButton);
        // Reads the next intent the activity started: a view intent for the privacy URL string
        // resource.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.privacyUrlString)), opened.getData());
    }

    @Test
    public void rotationRebindsTheScreenAndKeepsLabelsAndColours() {
        // Template 3 brings preset 3, so one next preset gives preset 4, which must survive the
        // rotation.
        ActivityController<MainActivity> controller = launchWithTemplate(3);
        MainActivity activity = controller.get();
        tap(activity, R.id.nextColorPreset);
        View oldLayout = activity.findViewById(R.id.layout);

        // Switches resources to landscape and delivers the configuration change to the running
        // activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        idle(100);

        // The same activity instance survives, yet its layout view is new, so labels and colours
        // must be bound again.
        assertTrue(activity == controller.get());
        assertNotSame(oldLayout, activity.findViewById(R.id.layout));
        assertEquals("Template 3/10", text(activity, R.id.templatesTextView));
        assertEquals("Colour preset 4/10", text(activity, R.id.colorPresetTextView));
        assertEquals(Color.parseColor(stored().getString("backgroundColor", null)),
                ((ColorDrawable) activity.findViewById(R.id.layout).getBackground()).getColor());
        assertTrue(preview(activity) instanceof CanvasView);
        // ContentGenerator turns its picture to the display, so the frame must turn with the screen.
        assertTrue(preview(activity).getWidth() > preview(activity).getHeight());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading).getVisibility());
        tap(activity, R.id.nextButton);
        assertEquals("Template 4/10", text(activity, R.id.templatesTextView));
    }

    @Test
    public void tiltMakesThePreviewFlowAndPausingStopsTheSensor() {
        Sensor accelerometer = accelerometer();
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();

        // x = 9.81 with y = 0 puts the left side down, so liquid gathers at the left edge.
        tilt(accelerometer, 9.81f, 0f); // left side down
        Bitmap frame = run(activity, 2000);
        assertTrue(isLiquid(pixel(frame, 0.05f, 0.5f)));
        assertFalse(isLiquid(pixel(frame, 0.95f, 0.5f)));

        // Pausing the activity unregisters its sensor listener, and resuming registers exactly
        // one.
        controller.pause();
        assertTrue(sensors().getListeners().isEmpty());
        controller.resume();
        assertEquals(1, sensors().getListeners().size());
    }
}
