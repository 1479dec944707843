/*
 * Runs the live wallpaper engine as the system would, against preferences stored earlier and with
 * no MainActivity in the process. It draws into a test surface holder, feeds tilt through the
 * shadow sensor manager and samples pixels from the holder's bitmap. It checks that frames keep
 * coming while the engine is visible and the liquid follows gravity. Hiding or destroying the
 * engine must stop both frames and sensor listening. Showing it again must restart them.
 */
package com.telmenia.liquidsplash;

import static com.telmenia.liquidsplash.UserActions.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The live wallpaper on the home screen: its engine, run as the system runs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    @Test
    public void theEngineDrawsTheStoredLiquidFollowsTheTiltAndStopsWhenHidden() {
        // What MainActivity stored on an earlier day: template 1, a red background, a portrait phone.
        StaticVariables.setSharedPreferences(
                RuntimeEnvironment.getApplication().getSharedPreferences("default", Context.MODE_PRIVATE));
        TemplateManager.loadTemplateNo(1);
        StaticVariables.getSharedPreferences().edit()
                .putString("backgroundColor", "#ff0000").putString("defaultOrientation", "portrait").apply();
        // With StaticVariables cleared, the red background can appear only if the engine reaches
        // the stored preferences by itself.
        StaticVariables.setSharedPreferences(null); // a new process, where MainActivity never ran
        Sensor accelerometer = accelerometer();

        // setupService creates the service, and the engine comes from it directly, as the system
        // would request it.
        WallpaperService.Engine engine = Robolectric.setupService(MyLwpService.class).onCreateEngine();
        BitmapSurfaceHolder surface = new BitmapSurfaceHolder(180, 320);
        surface.showOn(engine);
        // Upright: the liquid should gather at the bottom.
        tilt(accelerometer, 0f, 9.81f);
        idle(1500);

        // More than 60 frames in 1500 ms shows that drawing keeps running on its own while
        // visible.
        assertTrue(surface.framesPosted > 60);
        assertTrue(isLiquid(pixel(surface.bitmap, 0.5f, 0.95f)));
        assertEquals(Color.RED, pixel(surface.bitmap, 0.5f, 0.05f));

        tilt(accelerometer, 9.81f, 0f); // left side down
        idle(1500);
        assertTrue(isLiquid(pixel(surface.bitmap, 0.05f, 0.5f)));
        assertEquals(Color.RED, pixel(surface.bitmap, 0.95f, 0.5f));

        // Hidden: the frame count must stop and no sensor listener may remain.
        engine.onVisibilityChanged(false);
        int frames = surface.framesPosted;
        idle(500);
        assertEquals(frames, surface.framesPosted);
        assertTrue(sensors().getListeners().isEmpty());

        // Shown again: frames resume within 100 ms and the sensor is registered again.
        engine.onVisibilityChanged(true);
        idle(100);
        assertTrue(surface.framesPosted > frames);
        assertFalse(sensors().getListeners().isEmpty());
        // Destroying the surface and then the engine must stop frames and sensor listening for
        // good.
        engine.onSurfaceDestroyed(surface);
        engine.onDestroy();
        frames = surface.framesPosted;
        idle(500);
        assertEquals(frames, surface.framesPosted);
        assertTrue(sensors().getListeners().isEmpty());
    }
}
