/*
 * Helpers that play the user and the phone in the Robolectric tests. They launch MainActivity,
 * move time on the paused main looper, tap buttons and check that buttons are greyed. They also
 * send accelerometer events through the shadow sensor manager and capture preview frames as
 * bitmaps. Nothing the app posts to the main looper runs until idle advances it, so every action
 * ends with an idle. Template and sensor setup must happen before launch or construction so the
 * app picks them up.
 */
package com.telmenia.liquidsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

/** What the user and the phone do to the app in the tests. */
class UserActions {

    static ActivityController<MainActivity> launch() {
        // setup takes the activity through create, start and resume, and makes it visible. idle(0)
        // then runs anything posted for now.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        return controller;
    }

    /** Launches the app as a user who chose template n on an earlier day. */
    static ActivityController<MainActivity> launchWithTemplate(int n) {
        // Preferences must be in place before loadTemplateNo writes the template's keys.
        StaticVariables.setSharedPreferences(
                RuntimeEnvironment.getApplication().getSharedPreferences("default", Context.MODE_PRIVATE));
        TemplateManager.loadTemplateNo(n);
        return launch();
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task due by then. Frames,
        // reloads and dialogs advance only through this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a button that is not greyed, then lets the preview reload. */
    static void tap(MainActivity activity, int id) {
        View button = activity.findViewById(id);
        // The assertion message names the button's resource entry, so a greyed button is easy to
        // identify.
        assertTrue(activity.getResources().getResourceEntryName(id) + " is greyed", button.isClickable());
        button.performClick();
        // 100 ms gives the preview time to reload before the next check.
        idle(100);
    }

    static void assertGreyed(MainActivity activity, int... ids) {
        for (int id : ids) {
            View button = activity.findViewById(id);
            assertFalse(activity.getResources().getResourceEntryName(id), button.isClickable());
            // Greyed means two things at once: not clickable and drawn at alpha 0.25.
            assertEquals(0.25f, button.getAlpha(), 0.001f);
        }
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void chooseConsent(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    static void choosePersonalizedAds() {
        chooseConsent(AlertDialog.BUTTON_POSITIVE);
    }

    static Sensor accelerometer() {
        // Adding the sensor to the shadow manager lets code that asks the SensorManager for an
        // accelerometer find it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors().addSensor(accelerometer);
        return accelerometer;
    }

    static ShadowSensorManager sensors() {
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    /** An accelerometer reading: 9.81 along y is the phone held upright. */
    static void tilt(Sensor accelerometer, float x, float y) {
        // The reading is sent to every registered listener. z is always 0.
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, 0f}).build());
    }

    static View preview(MainActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
    }

    /** Lets the preview run, drawn every frame as the display would; returns the last frame. */
    static Bitmap run(MainActivity activity, int millis) {
        View preview = preview(activity);
        // Sized from the preview's current layout, so the preview must already have a size.
        // Bitmap.createBitmap throws when the width or height is 0.
        Bitmap frame = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        // One frame every 16 ms: a run of 1500 ms draws 94 frames, at t = 0, 16, … 1488.
        for (int t = 0; t < millis; t += 16) {
            idle(16);
            // Each frame draws over the same bitmap, so the one returned holds the last frame.
            preview.draw(new Canvas(frame));
        }
        return frame;
    }

    static int pixel(Bitmap bitmap, float x, float y) {
        // Maps fractions 0–1 to pixel indices. On a 320-high bitmap, y = 0.95 gives (int)(0.95 ×
        // 319) = 303.
        return bitmap.getPixel((int) (x * (bitmap.getWidth() - 1)), (int) (y * (bitmap.getHeight() - 1)));
    }

    /** Template 1's liquid is blue; its background, #fedcba, is not. */
    static boolean isLiquid(int colour) {
        // The background #fedcba has red 254 and blue 186, so it fails this test by a wide margin.
        return Color.blue(colour) > Color.red(colour) + 40;
    }
}
