/*
 * Drives Physics directly, with no view, to check where particles come to rest. Before each test,
 * template 1 is loaded into the application's shared preferences and read back. Each test then
 * builds Physics from that template, steps it and reads back the liquid positions, the rigid
 * object's positions and the convex hull. settle sets gravity straight down before stepping.
 * heights reduces positions to sorted y values, so two runs can be compared whatever order the
 * particles come in.
 */
package com.telmenia.liquidsplash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;

import com.google.fpl.liquidfun.Vec2;
import com.telmenia.liquidsplash.util.Point2D;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Physics on the LiquidFun stand-in: the liquid, its walls and outline, and the floating object. */
@RunWith(RobolectricTestRunner.class)
public class PhysicsTest {

    private TemplateManager template;

    @Before
    public void templateOne() {
        // StaticVariables needs preferences before TemplateManager runs: loadTemplateNo writes the
        // template's keys there, and getCurrentTemplate reads them back.
        StaticVariables.setSharedPreferences(
                RuntimeEnvironment.getApplication().getSharedPreferences("default", Context.MODE_PRIVATE));
        TemplateManager.loadTemplateNo(1);
        template = TemplateManager.getCurrentTemplate(null);
    }

    /** Steps a preview of the given size with gravity straight down. */
    private Physics settle(int width, int height, int steps) {
        Physics physics = new Physics(width, height, new Handler(), () -> { }, template);
        // -98.1 is the value SensorTest shows Sensor reporting for a full 9.81 reading, so this
        // gravity matches a phone held upright.
        physics.setGravityY(-98.1f);
        for (int i = 0; i < steps; i++) {
            // Every call passes the same value, so a given width, height and step count always
            // drives the same sequence.
            physics.step(1000);
        }
        return physics;
    }

    private static float[] heights(Vec2[] positions) {
        float[] y = new float[positions.length];
        for (int i = 0; i < y.length; i++) {
            y[i] = positions[i].getY();
        }
        // Sorting drops particle identity, so two runs compare by the shape of the layer alone.
        java.util.Arrays.sort(y);
        return y;
    }

    @Test
    public void withoutAnObjectTheLiquidSettlesInALayerInsideTheWalls() {
        template.setObjectVector(0);
        Physics physics = settle(180, 320, 300);
        float[] edges = physics.getEdgePoints(); // left, right, top, bottom of the screen
        // Widens each screen edge by the template's edges offset plus 0.9 of a particle radius,
        // less one unit. Particles must stay within that band.
        float offset = template.getEdgesOffset() + template.getParticleRadius() * 0.9f - 1f;

        assertNull(physics.getRigidPos());
        float top = -1e9f;
        for (Vec2 p : physics.getPos()) {
            assertTrue(p.getX() >= edges[0] - offset && p.getX() <= edges[1] + offset);
            assertTrue(p.getY() >= edges[3] - offset && p.getY() <= edges[2] + offset);
            top = Math.max(top, p.getY());
        }
        // The fraction of the band's height that is covered, from its bottom to the top of the
        // highest particle.
        float filled = (top + template.getParticleRadius() - edges[3] + offset) / (edges[2] - edges[3] + 2 * offset);
        assertEquals(0.6f, filled, 0.1f); // fill 50 %: Physics lays out rows that reach about 60 %
        int highestHullY = Integer.MIN_VALUE;
        int corners = 0;
        for (Point2D corner : physics.getConvexHull()) {
            highestHullY = Math.max(highestHullY, corner.y());
            corners++;
        }
        assertTrue(corners >= 3);
        // Hull corners are integers in simulation units times 1000, truncated. The topmost corner
        // must therefore be the highest particle's y scaled the same way.
        assertEquals((int) (top * 1000), highestHullY);
    }

    @Test
    public void theObjectKeepsItsShapeAndRestsOnTheLiquid() {
        // A 60-wide preview leaves room for only a 2 x 2 block of object particles, which the
        // length check below relies on.
        Physics physics = settle(60, 320, 300); // narrow, so the object is a block of 2 x 2 particles
        Vec2[] object = physics.getRigidPos();
        assertEquals(4, object.length);

        float spacing = template.getParticleRadius() * 1.5f;
        // Neighbours 0 and 1 sit one spacing apart, and 0 and 3 are diagonal. With spacing s = 1.5
        // × radius, the diagonal is s × √2.
        assertEquals(spacing, Math.hypot(object[0].getX() - object[1].getX(), object[0].getY() - object[1].getY()), 0.05);
        assertEquals(spacing * Math.sqrt(2), Math.hypot(object[0].getX() - object[3].getX(), object[0].getY() - object[3].getY()), 0.05);
        float[] liquid = heights(physics.getPos());
        for (Vec2 part : object) {
            // Each object particle must sit above the liquid's 90th-percentile height. With 1000
            // particles, for example, the integer index is 1000 × 9 / 10 = 900.
            assertTrue(part.getY() > liquid[liquid.length * 9 / 10]);
        }
    }

    @Test
    public void withNoGravityTheLiquidStaysWhereItIs() {
        // Gravity is never set, and the baseline is taken only after one step(0), so both readings
        // come from stepped state.
        Physics physics = new Physics(180, 320, new Handler(), () -> { }, template);
        physics.step(0);
        float[] before = heights(physics.getPos());
        for (int i = 0; i < 20; i++) {
            physics.step(0);
        }
        // Zero tolerance: with no gravity, not one particle may move at all.
        assertArrayEquals(before, heights(physics.getPos()), 0);
    }

    @Test
    public void theStoredParticleFlagActsLikeTheTemplatesOwn() {
        float[] chosen = heights(settle(180, 320, 60).getPos());
        // new String makes a distinct object with equal content. This passes only if Physics
        // compares the flag by content, not by reference.
        template.setParticleFlag(new String("LIQUID")); // as read back from the preferences after a restart
        float[] restored = heights(settle(180, 320, 60).getPos());
        // Exact equality requires the simulation to be deterministic for equal input.
        assertArrayEquals(chosen, restored, 0);
    }
}
