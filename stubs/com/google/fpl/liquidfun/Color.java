// Stand-in for LiquidFun's Color (the engine is not served by any registry): only what Draw needs.
package com.google.fpl.liquidfun;

public class Color {
    /** The stand-in keeps no native memory, so every Color maps to the null pointer. */
    protected static long getCPtr(Color obj) {
        return 0;
    }
}
