// Stand-in for LiquidFun's Transform (the engine is not served by any registry): only what Draw
// needs.
package com.google.fpl.liquidfun;

public class Transform {
    /** The stand-in keeps no native memory, so every Transform maps to the null pointer. */
    protected static long getCPtr(Transform obj) {
        return 0;
    }
}
