/*
 * Checks UtilityMath's pure functions without Android. These are the angle of a tilt against
 * upright, rotating a coordinate, easing one angle towards another with a cap and the foot of a
 * perpendicular on a line. Every case is a small hand-worked number with a tolerance, or with none
 * where the arithmetic is exact.
 */
package com.telmenia.liquidsplash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.fpl.liquidfun.Vec2;
import com.telmenia.liquidsplash.util.UtilityMath;

import org.junit.Test;

/** The angle and coordinate rules that turn the tilt into rotation and the object's heading. */
public class UtilityMathTest {

    @Test
    public void rotationIsTheAngleBetweenTheVectorsSignedByTheSide() {
        // (0, 9.81) is upright. A reading of (5, 5) is 45° to its right and gives +π/4; the
        // mirrored (-5, 5) gives -π/4.
        assertEquals(Math.PI / 4, UtilityMath.getRotation(0, 9.81, 5, 5), 1e-6);
        assertEquals(-Math.PI / 4, UtilityMath.getRotation(0, 9.81, -5, 5), 1e-6);
        assertEquals(0, UtilityMath.getRotation(0, 9.81, 0, 9.81), 1e-6);
    }

    @Test
    public void coordinatesTurnByTheRotationAndKeepTheirLength() {
        // A zero rotation leaves the point unchanged, negative y included.
        Vec2 same = UtilityMath.calculateCoord(3, 4, 0);
        assertEquals(3, same.getX(), 1e-4);
        assertEquals(4, same.getY(), 1e-4);
        Vec2 below = UtilityMath.calculateCoord(3, -4, 0);
        assertEquals(3, below.getX(), 1e-4);
        assertEquals(-4, below.getY(), 1e-4);
        // A quarter turn of (0, 5) keeps its length of 5 and lands on the x axis. The sign of x is
        // left unchecked.
        Vec2 turned = UtilityMath.calculateCoord(0, 5, Math.PI / 2);
        assertEquals(5, Math.hypot(turned.getX(), turned.getY()), 1e-4);
        assertEquals(0, turned.getY(), 1e-4);
    }

    @Test
    public void theObjectTurnsTheShortWayAtMostMaxSpeed() {
        // From 350 to 10 degrees is 20 degrees forward, not 340 back: 0.002 * 20 * 20 = 0.8 degrees.
        assertEquals(Math.toRadians(0.8), UtilityMath.rotate((float) Math.toRadians(350), (float) Math.toRadians(10), 5), 1e-5);
        // From 90° to 0° the eased step would be 0.002 × 90 × 90 = 16.2°. It is capped at 5 and
        // points backwards.
        assertEquals(Math.toRadians(-5), UtilityMath.rotate((float) Math.toRadians(90), 0, 5), 1e-5);
        // Equal angles give exactly 0.
        assertEquals(0, UtilityMath.rotate(1, 1, 5), 0);
    }

    @Test
    public void theFootOfThePerpendicularLiesOnTheLine() {
        // The foot of the perpendicular from (0, 2) onto the line through (0, 0) and (2, 2) is (1,
        // 1).
        assertArrayEquals(new float[]{1, 1}, UtilityMath.getPointFromPerpendicularLines(0, 0, 2, 2, 0, 2), 1e-4f);
        // On the horizontal line y = 1, the foot from (3, 7) keeps x = 3.
        assertArrayEquals(new float[]{3, 1}, UtilityMath.getPointFromPerpendicularLines(0, 1, 5, 1, 3, 7), 1e-3f);
        // Horizontal and vertical outline edges at screen scale.
        assertArrayEquals(new float[]{70, 5}, UtilityMath.getPointFromPerpendicularLines(0, 5, 100, 5, 70, 20), 0);
        assertArrayEquals(new float[]{3, 40}, UtilityMath.getPointFromPerpendicularLines(3, 0, 3, 100, 80, 40), 0);
    }
}
