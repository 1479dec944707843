// Stand-in for LiquidFun's SWIG native bridge (the engine and its libliquidfun_jni are not served
// by any registry): the entries that Draw calls. A Draw's handle keys its flags here; the stand-in
// has no debug renderer, so the draw calls draw nothing.
package com.google.fpl.liquidfun;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each Draw a handle from a Java counter and keeps its flags in a map keyed by that handle,
 * where the SWIG bridge passes these calls to native code. The draw, director and ownership
 * entries here do nothing.
 */
class liquidfunJNI {
    private static final Map<Long, Long> drawFlags = new HashMap<>();
    private static long lastHandle;

    static synchronized long new_Draw() {
        drawFlags.put(++lastHandle, 0L);
        return lastHandle;
    }

    static synchronized void delete_Draw(long handle) {
        drawFlags.remove(handle);
    }

    static void Draw_director_connect(Draw self, long handle, boolean ownsMemory, boolean weakGlobal) {
    }

    static void Draw_change_ownership(Draw self, long handle, boolean takeOwnership) {
    }

    static synchronized void Draw_setFlags(long handle, Draw self, long flags) {
        drawFlags.put(handle, flags);
    }

    static synchronized long Draw_getFlags(long handle, Draw self) {
        return drawFlags.getOrDefault(handle, 0L);
    }

    static synchronized void Draw_appendFlags(long handle, Draw self, long flags) {
        drawFlags.put(handle, Draw_getFlags(handle, self) | flags);
    }

    static synchronized void Draw_clearFlags(long handle, Draw self, long flags) {
        drawFlags.put(handle, Draw_getFlags(handle, self) & ~flags);
    }

    static void Draw_drawPolygon(long handle, Draw self, byte[] vertices, int vertexCount, long colorHandle, Color color) {
    }

    static void Draw_drawSolidPolygon(long handle, Draw self, byte[] vertices, int vertexCount, long colorHandle, Color color) {
    }

    static void Draw_drawCircle(long handle, Draw self, long centerHandle, Vec2 center, float radius, long colorHandle, Color color) {
    }

    static void Draw_drawSolidCircle(long handle, Draw self, long centerHandle, Vec2 center, float radius,
                                     long axisHandle, Vec2 axis, long colorHandle, Color color) {
    }

    static void Draw_drawParticles(long handle, Draw self, byte[] centers, float radius, byte[] colors, int count) {
    }

    static void Draw_drawSegment(long handle, Draw self, long p1Handle, Vec2 p1, long p2Handle, Vec2 p2, long colorHandle, Color color) {
    }

    static void Draw_drawTransform(long handle, Draw self, long transformHandle, Transform transform) {
    }
}
