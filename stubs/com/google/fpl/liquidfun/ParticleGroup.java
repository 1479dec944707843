// Stand-in for LiquidFun's ParticleGroup (the engine is not served by any registry): the particles
// that joined it, which move together as one body when the group is rigid.
package com.google.fpl.liquidfun;

import java.util.Arrays;

public class ParticleGroup {
    private static final int RIGID = 2; // b2_rigidParticleGroup
    private final boolean rigid;
    private int[] members = new int[0];
    private float[] rest = new float[0];
    private int shapeOf = -1;

    ParticleGroup(int groupFlags) {
        rigid = (groupFlags & RIGID) != 0;
    }

    boolean isRigid() {
        return rigid;
    }

    /** Adds particle i; its place at creation becomes part of the group's shape. */
    void add(int i, float x, float y) {
        int n = members.length;
        members = Arrays.copyOf(members, n + 1);
        rest = Arrays.copyOf(rest, 2 * n + 2);
        members[n] = i;
        rest[2 * n] = x;
        rest[2 * n + 1] = y;
    }

    /**
     * Puts a rigid group's particles back in their shape: the best fitting rotation of that shape
     * about the particles' present centre.
     */
    void keepShape(ParticleSystem s) {
        int n = members.length;
        if (!rigid || n == 0) return;
        if (shapeOf != n) { // the shape, around its centre, once all members are in
            float cx = 0, cy = 0;
            for (int k = 0; k < n; k++) { cx += rest[2 * k]; cy += rest[2 * k + 1]; }
            for (int k = 0; k < n; k++) { rest[2 * k] -= cx / n; rest[2 * k + 1] -= cy / n; }
            shapeOf = n;
        }
        float cx = 0, cy = 0;
        for (int i : members) { cx += s.x[i]; cy += s.y[i]; }
        cx /= n;
        cy /= n;
        float dot = 0, cross = 0;
        for (int k = 0; k < n; k++) {
            float qx = s.x[members[k]] - cx, qy = s.y[members[k]] - cy;
            dot += rest[2 * k] * qx + rest[2 * k + 1] * qy;
            cross += rest[2 * k] * qy - rest[2 * k + 1] * qx;
        }
        float len = (float) Math.hypot(dot, cross);
        float cos = len > 0 ? dot / len : 1, sin = len > 0 ? cross / len : 0;
        for (int k = 0; k < n; k++) {
            s.x[members[k]] = cx + rest[2 * k] * cos - rest[2 * k + 1] * sin;
            s.y[members[k]] = cy + rest[2 * k] * sin + rest[2 * k + 1] * cos;
        }
    }
}
