// Stand-in for LiquidFun's PolygonShape (the engine is not served by any registry): an oriented
// box, the only shape the app makes.
package com.google.fpl.liquidfun;

public class PolygonShape {
    float halfWidth, halfHeight, centerX, centerY, cos = 1, sin = 0;

    public void setAsBox(float halfWidth, float halfHeight, float centerX, float centerY, float angle) {
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
        this.centerX = centerX;
        this.centerY = centerY;
        cos = (float) Math.cos(angle);
        sin = (float) Math.sin(angle);
    }

    /** Moves particle i of the system out of the box (grown by the particle radius), if inside. */
    void pushOut(ParticleSystem system, int i) {
        float dx = system.x[i] - centerX, dy = system.y[i] - centerY;
        float lx = dx * cos + dy * sin, ly = -dx * sin + dy * cos;
        float ex = halfWidth + system.radius, ey = halfHeight + system.radius;
        if (Math.abs(lx) >= ex || Math.abs(ly) >= ey) return;
        if (ex - Math.abs(lx) < ey - Math.abs(ly)) lx = Math.copySign(ex, lx);
        else ly = Math.copySign(ey, ly);
        system.x[i] = centerX + lx * cos - ly * sin;
        system.y[i] = centerY + lx * sin + ly * cos;
    }
}
