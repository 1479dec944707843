package com.telmenia.liquidsplash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would, on Robolectric (the README's start command; the plain test
 * command does not run it): the launcher intent opens MainActivity, the preview runs for a few
 * seconds of the looper's clock and the screen goes to target/settings-screen.png; then the
 * wallpaper service is created as the system would, its engine gets a surface and is made visible,
 * and after a few seconds the wallpaper goes to target/wallpaper.png. The phone is held upright
 * all the while (an accelerometer reading of 9.81 along its y axis), and the activity's window is
 * drawn every frame as the display would (Robolectric draws no frames of its own).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        hold(sensors, accelerometer, 3, () -> screen.draw(new Canvas(frame)));
        write(frame, "target/settings-screen.png");

        WallpaperService.Engine engine = Robolectric.setupService(MyLwpService.class).onCreateEngine();
        BitmapSurfaceHolder surface = new BitmapSurfaceHolder(720, 1280);
        surface.showOn(engine);
        hold(sensors, accelerometer, 3, () -> { });
        write(surface.bitmap, "target/wallpaper.png");
        System.out.println("Wrote target/settings-screen.png and target/wallpaper.png ("
                + surface.framesPosted + " wallpaper frames)");
    }

    /**
     * Holds the phone upright for the given seconds of the looper's clock, a reading every 100 ms,
     * and runs drawFrame every 16 ms.
     */
    private static void hold(ShadowSensorManager sensors, Sensor accelerometer, int seconds, Runnable drawFrame) {
        for (int millis = 0; millis < seconds * 1000; millis += 16) {
            if (millis % 100 < 16) {
                sensors.sendSensorEventToListeners(
                        SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 9.81f, 0f}).build());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawFrame.run();
        }
    }

    private static void write(Bitmap bitmap, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
