package com.telmenia.liquidsplash;

import static org.junit.Assert.assertEquals;

import com.telmenia.liquidsplash.util.GrahamScan;
import com.telmenia.liquidsplash.util.Point2D;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The liquid's outline: the convex hull of the particles, whatever they give it. */
public class GrahamScanTest {

    private static List<String> hull(int... xy) {
        Point2D[] points = new Point2D[xy.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point2D(xy[2 * i], xy[2 * i + 1]);
        }
        List<String> corners = new ArrayList<>();
        for (Point2D p : new GrahamScan(points).hull()) {
            corners.add(p.x() + "," + p.y());
        }
        return corners;
    }

    @Test
    public void duplicatesCollinearAndInnerPointsLeaveOnlyTheCorners() {
        List<String> corners = hull(
                5000, 5000, 0, 0, 10000, 0, 5000, 0, 10000, 10000, 0, 10000, 0, 5000,
                0, 0, 10000, 5000, 5000, 10000, 2500, 7500, 10000, 10000, 0, 2500);
        assertEquals(List.of("0,10000", "10000,10000", "10000,0", "0,0"), corners);
    }

    @Test
    public void pointsOnOneLineOrOnOnePlaceGiveTheirEnds() {
        assertEquals(List.of("30000,30000", "-10000,-10000"), hull(0, 0, -10000, -10000, 30000, 30000, 10000, 10000, 0, 0));
        assertEquals(List.of("7,7"), hull(7, 7, 7, 7, 7, 7));
        assertEquals(List.of(), hull());
    }

    @Test
    public void largeCoordinatesDoNotOverflow() {
        assertEquals(3, hull(-60000, -90000, 60000, -90000, 0, 90000, 0, 0).size());
    }
}
