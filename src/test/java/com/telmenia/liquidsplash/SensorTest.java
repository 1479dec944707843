/*
 * Sends accelerometer events through Robolectric's shadow sensor manager to a Sensor built on the
 * application's SensorManager. It checks the gravity and rotation Sensor reports. Field
 * initialisers run in declaration order, so the accelerometer is registered before Sensor is
 * constructed for each test instance. In the readings shown, each gravity component is the
 * averaged reading times -10.
 */
package com.telmenia.liquidsplash;

import static com.telmenia.liquidsplash.UserActions.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sensor: accelerometer readings turned into the simulation's gravity and rotation. */
@RunWith(RobolectricTestRunner.class)
public class SensorTest {

    private final android.hardware.Sensor accelerometer = accelerometer();
    /**
     * Declared after accelerometer so the shadow manager already holds the sensor when Sensor
     * registers.
     */
    private final Sensor sensor = new Sensor(
            (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));

    @Test
    public void aTiltedPhoneGivesTheAveragedReadingTimesMinusTen() {
        tilt(accelerometer, 5f, 5f);
        // One reading of 5 on each axis: 5 × -10 = -50 for both components.
        assertEquals(-50, sensor.getGravityX(), 1e-4);
        assertEquals(-50, sensor.getGravityY(), 1e-4);
        // The angle between upright (0, 9.81) and the reading (5, 5) is 45°, positive because x is
        // positive.
        assertEquals(Math.PI / 4, sensor.getRotation(), 1e-4);

        // Readings of the first 250 ms set the window: here two, so later readings average in pairs.
        idle(300);
        // With pairs averaged, x is (15 + 25) / 2 = 20, giving -200, and y is (-5 + -5) / 2 = -5,
        // giving 50.
        tilt(accelerometer, 15f, -5f);
        tilt(accelerometer, 25f, -5f);
        assertEquals(-200, sensor.getGravityX(), 1e-3);
        assertEquals(50, sensor.getGravityY(), 1e-3);
    }

    @Test
    public void aFlatPhoneGetsGravityStraightDown() {
        // A small reading such as (1, 1) counts as flat: x gravity is zeroed, rotation is 0 and y
        // takes a fixed downward value.
        tilt(accelerometer, 1f, 1f);
        assertEquals(0, sensor.getGravityX(), 0);
        assertEquals(-19.62, sensor.getGravityY(), 1e-3);
        assertEquals(0, sensor.getRotation(), 1e-6);

        // However the flat phone lies, with or without a y reading, the magnitude stays the same.
        tilt(accelerometer, 0.5f, 0f);
        assertEquals(-19.62, sensor.getGravityY(), 1e-3);
        tilt(accelerometer, 0f, 0f);
        assertEquals(-19.62, sensor.getGravityY(), 1e-3);
    }

    @Test
    public void pausingStopsTheReadingsAndUnpausingResumesThem() {
        // Once paused, the event reaches no listener, so gravity keeps its initial 0.
        sensor.pause();
        tilt(accelerometer, 9.81f, 0f);
        assertEquals(0, sensor.getGravityX(), 0);
        assertTrue(sensors().getListeners().isEmpty());

        sensor.unPause();
        tilt(accelerometer, 9.81f, 0f);
        assertEquals(-98.1, sensor.getGravityX(), 1e-4);
        // destroy must also leave the shadow manager with no listeners.
        sensor.destroy();
        assertTrue(sensors().getListeners().isEmpty());
    }
}
