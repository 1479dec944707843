/*
 * Stateless plane-geometry helpers in radians: the signed angle between two vectors, rotating a
 * point about the origin or subtracting it from a base point, an eased and capped turning step
 * toward a target angle, and the foot of a perpendicular from a point to a line.
 */
package com.telmenia.liquidsplash.util;

import com.google.fpl.liquidfun.Vec2;

/**
 * UtilityMath has math functions meant to be called always statically.
 */
public class UtilityMath {


    /**
     * acos of the normalized dot product gives an unsigned angle from 0 to pi, negated when x2 <
     * x1; for (1,0) and (0,1) pi/2 becomes -pi/2. A zero-length vector divides 0 by 0 and yields
     * NaN.
     */
    public static double getRotation(double x1, double y1, double x2, double y2) {
        double dot = (x1 * x2 + y1 * y2);      // dot product
        double angle = Math.acos(dot/(Math.sqrt(x1*x1+y1*y1)*Math.sqrt(x2*x2+y2*y2)));
        if(x2-x1<0){
           angle = -angle;
        }

        return angle;
    }

    /**
     * Rotates (x, y) counterclockwise about the origin by rotationAngle; both branches reduce to
     * this, and with a zero angle the point comes back unchanged. For example (1, 0) with pi/2
     * gives about (0, 1).
     */
    public static Vec2 calculateCoord(double x, double y, double rotationAngle){
        int sign = 1;
        if(y<0){
            sign = -1;
        }

        y = Math.abs(y);
        // Replacing a zero y keeps x/y from becoming 0/0 at the origin, so atan gets 0 instead of
        // NaN.
        if(y==0){
            y =1e-11;
        }

        double angle = Math.atan(x/y);

        double vectorMagnitude = Math.sqrt(x*x+y*y);
        double legX;
        double legY;
        if(sign<0){
            legX = -vectorMagnitude*Math.cos(angle+rotationAngle);
            legY = vectorMagnitude*Math.sin(angle+rotationAngle);
        }
        else{
            legX = -vectorMagnitude*Math.cos(Math.toRadians(180)+(angle)-(rotationAngle));
            legY = -vectorMagnitude*Math.sin(Math.toRadians(180)+(angle)-(rotationAngle));
        }

        return new Vec2((float)legY, (float)legX);
    }


    /**
     * Returns the base point minus (x, y) rotated counterclockwise by rotationAngle, the same
     * rotation calculateCoord performs; with a zero angle, point (1, 2) and base (5, 5) give (4,
     * 3).
     */
    public static Vec2 calculateCoord2(double x, double y, double baseX, double baseY,  double rotationAngle){
        int sign = 1;
        if(y<0){
            sign = -1;
        }

        y = Math.abs(y);
        if(y==0){
            y =1e-11;
        }

        double angle = Math.atan(x/y);

        double vectorMagnitude = Math.sqrt(x*x+y*y);
        double legX;
        double legY;
        if(sign<0){
            legX = -vectorMagnitude*Math.cos(angle+rotationAngle);
            legY = vectorMagnitude*Math.sin(angle+rotationAngle);
        }
        else{
            legX = vectorMagnitude*Math.cos(Math.toRadians(180)+(angle)-(rotationAngle));
            legY = vectorMagnitude*Math.sin(Math.toRadians(180)+(angle)-(rotationAngle));

        }

        return new Vec2((float)(baseX + legY*sign), (float)(baseY + legX*sign));
    }

    /**
     * Works in degrees inside: move is the shortest signed gap, and the step is -0.002 * move *
     * |move|, capped at maxSpeed, so maxSpeed is read in degrees while the result is radians.
     * Source 10° and target 350° give move 20 and a step of -0.8°.
     */
    public static float  rotate(float sourceAngle, float targetAngle, float maxSpeed) {
        float angle = (float) Math.toDegrees(sourceAngle);
        float tAngle = (float) Math.toDegrees(targetAngle);

        // Each angle is shifted by one turn at most, so only inputs within one extra turn land in
        // 0 to 360.
        if (tAngle < 0) tAngle += 360;
        if (angle < 0) angle += 360;
        if (tAngle > 360) tAngle -= 360;
        if (angle > 360) angle -=360;

        float[] thetas = new float[3];
        float[] diff = new float[3];
        float move = 999;
        float p;

        thetas[0] = angle - tAngle;
        thetas[1] =  thetas[0] + 360;
        thetas[2] =  thetas[0] - 360;

        // pick the shortest way around the circle
        for (int x = 0; x < thetas.length; x++) {
            if (Math.abs(thetas[x]) < Math.abs(move)) move = thetas[x];
        }

        diff[0] = move * 0.1f;
        diff[1] =   diff[0] * Math.abs(move)*0.02f;

        p = -diff[1];

        if (p >=0 && p >= maxSpeed) p = maxSpeed;
        else if (p < 0 && p <= -maxSpeed) {
            p = -maxSpeed;
        }
        return (float)Math.toRadians(p);
    }

    /**
     * Returns the foot of the perpendicular from (x3, y3) to the line through the first two
     * points; for the line through (0,0) and (2,2) and the point (0,2) that is (1,1). Two equal
     * points take the vertical branch.
     */
    public static float[] getPointFromPerpendicularLines(float x1, float y1, float x2, float y2, float x3, float y3){
        float m,b, xIntersect, yIntersect;
        float run = x2-x1;
        // a vertical line x = x1: the foot lies level with the point
        if(run == 0){
            return new float[]{x1, y3};
        }
        m=(y2-y1)/run;
        b=y1-(m*x1);

        // a horizontal line y = y1: the foot lies straight above or below the point
        if(m==0){
            return new float[]{x3, y1};
        }

        // point c is (x3,y3)
        xIntersect=(-b+y3+(x3/m))/((1/m)+m);
        yIntersect=(m*xIntersect)+b;
        return new float[]{xIntersect, yIntersect};
    }

}
