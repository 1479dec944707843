// Stand-in for LiquidFun's Vec2 (Google's C++ fluid engine behind SWIG bindings, not served by any
// registry): a plain Java pair of floats with the members that the app calls.
package com.google.fpl.liquidfun;

public class Vec2 {
    private float x;
    private float y;

    public Vec2() {
    }

    public Vec2(float x, float y) {
        set(x, y);
    }

    /** The stand-in keeps no native memory, so every Vec2 maps to the null pointer. */
    protected static long getCPtr(Vec2 obj) {
        return 0;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
