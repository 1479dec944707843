package com.telmenia.liquidsplash.util;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The convex hull of a set of points by Graham's scan: the points are sorted by their angle around
 * the lowest one, then each point that would make a clockwise or straight turn is dropped. Duplicate
 * and collinear points leave no trace in the hull, and the caller's array is not reordered.
 */
public class GrahamScan {

    private final Deque<Point2D> hull = new ArrayDeque<>();

    public GrahamScan(Point2D[] points){
        int n = points.length;
        if(n == 0){
            return;
        }
        Point2D[] sorted = points.clone();

        // The pivot is the lowest point, the leftmost of those, so every other point lies at an
        // angle from 0 up to (not including) 180 degrees around it.
        int lowest = 0;
        for(int i = 1; i < n; i++){
            if(sorted[i].y() < sorted[lowest].y() || (sorted[i].y() == sorted[lowest].y() && sorted[i].x() < sorted[lowest].x())){
                lowest = i;
            }
        }
        final Point2D pivot = sorted[lowest];
        sorted[lowest] = sorted[0];
        sorted[0] = pivot;
        Arrays.sort(sorted, 1, n, (a, b) -> {
            long turn = ccw(pivot, a, b);
            if(turn != 0){
                return turn > 0 ? -1 : 1;
            }
            return Long.compare(distanceSquared(pivot, a), distanceSquared(pivot, b));
        });

        hull.push(pivot);
        int first = 1;
        while(first < n && sorted[first].x() == pivot.x() && sorted[first].y() == pivot.y()){
            first++;
        }
        if(first == n){
            return;
        }
        // Of the points on one line with the pivot and the first point, only the farthest stays.
        int next = first + 1;
        while(next < n && ccw(pivot, sorted[first], sorted[next]) == 0){
            next++;
        }
        hull.push(sorted[next - 1]);

        for(int i = next; i < n; i++){
            Point2D top = hull.pop();
            while(ccw(hull.peek(), top, sorted[i]) <= 0){
                top = hull.pop();
            }
            hull.push(top);
            hull.push(sorted[i]);
        }
    }

    /**
     * The hull's corners in order around it, clockwise from the last one found back to the pivot.
     */
    public Iterable<Point2D> hull(){
        return hull;
    }

    /**
     * Positive for a counter-clockwise turn a-b-c, negative for clockwise, 0 when on one line.
     * Coordinates times 1000 can overflow an int product, hence long.
     */
    private static long ccw(Point2D a, Point2D b, Point2D c){
        return (long)(b.x() - a.x()) * (c.y() - a.y()) - (long)(b.y() - a.y()) * (c.x() - a.x());
    }

    private static long distanceSquared(Point2D a, Point2D b){
        long dx = a.x() - b.x();
        long dy = a.y() - b.y();
        return dx * dx + dy * dy;
    }
}
