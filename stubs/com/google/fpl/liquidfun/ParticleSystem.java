// Stand-in for LiquidFun's ParticleSystem (Google's C++ fluid engine, not served by any registry):
// the particles of one liquid, solved in Java by position-based dynamics. A step moves every
// particle by its velocity under the world's gravity, then, over the position iterations, pushes
// apart each pair closer than SPACING radii (so the liquid keeps its volume; the pressure strength
// sets how hard), puts rigid groups back in their shape and keeps every particle out of the static
// boxes. A particle's new velocity is the way it moved; viscous particles share it with their
// viscous neighbours. The other particle flags are kept and have no effect here. A new particle is
// placed within a hundredth of a radius of its asked position (the same way every run), so that no
// particles stay stacked in perfectly balanced columns.
package com.google.fpl.liquidfun;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private static final int VISCOUS = 32; // b2_viscousParticle
    private static final float VISCOSITY = 0.25f;
    /**
     * Neighbours settle this many radii apart: packed that closely, each particle takes 3 square
     * radii, the room that rows 1.5 radii apart with particles 2 radii along give it.
     */
    private static final float SPACING = 1.86f;
    /**
     * Pairs are listed out to this many spacings, so that two particles pushed together during a
     * step's passes are kept apart in that step too; a pile missing them churns under strong gravity.
     */
    private static final float REACH = 1.2f;

    float radius = 1;
    float[] x = new float[64], y = new float[64];
    private float[] vx = new float[64], vy = new float[64], lastX = new float[64], lastY = new float[64];
    private int[] flags = new int[64];
    private ParticleGroup[] group = new ParticleGroup[64];
    private int count;
    private final List<ParticleGroup> groups = new ArrayList<>();
    private final float stiffness;
    private final Random placement = new Random(1);

    private int[] cell = new int[64], order = new int[64], cellStart = new int[1];
    private int[] pairA = new int[256], pairB = new int[256];
    private int pairs;

    ParticleSystem(ParticleSystemDef def) {
        // pressureStrength here only sets how hard pairs are pushed apart: LiquidFun's default
        // 0.05 gives 0.55, and 0.5 or more gives 1.
        stiffness = Math.min(1f, 0.5f + def.pressureStrength);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** Returns the new particle's index. */
    public int createParticle(ParticleDef def) {
        if (count == x.length) {
            int n = count * 2;
            x = Arrays.copyOf(x, n); y = Arrays.copyOf(y, n);
            vx = Arrays.copyOf(vx, n); vy = Arrays.copyOf(vy, n);
            lastX = Arrays.copyOf(lastX, n); lastY = Arrays.copyOf(lastY, n);
            flags = Arrays.copyOf(flags, n); group = Arrays.copyOf(group, n);
            cell = new int[n]; order = new int[n];
        }
        x[count] = def.x + (placement.nextFloat() - 0.5f) * 0.02f * radius;
        y[count] = def.y + (placement.nextFloat() - 0.5f) * 0.02f * radius;
        flags[count] = def.flags;
        group[count] = def.group;
        if (def.group != null) def.group.add(count, def.x, def.y);
        return count++;
    }

    public ParticleGroup createParticleGroup(ParticleGroupDef def) {
        ParticleGroup created = new ParticleGroup(def.groupFlags);
        groups.add(created);
        return created;
    }

    public float getParticlePositionX(int index) {
        return x[index];
    }

    public float getParticlePositionY(int index) {
        return y[index];
    }

    public void setParticleVelocity(int index, float velocityX, float velocityY) {
        vx[index] = velocityX;
        vy[index] = velocityY;
    }

    public void delete() {
        count = 0;
        groups.clear();
    }

    void step(float dt, float gravityX, float gravityY, List<Body> bodies, int iterations) {
        if (count == 0 || dt <= 0) return;
        // No particle moves more than its radius in one step, so none passes through another.
        float maxSpeed = radius / dt;
        for (int i = 0; i < count; i++) {
            vx[i] += gravityX * dt;
            vy[i] += gravityY * dt;
            float speed = (float) Math.hypot(vx[i], vy[i]);
            if (speed > maxSpeed) {
                vx[i] *= maxSpeed / speed;
                vy[i] *= maxSpeed / speed;
            }
            lastX[i] = x[i];
            lastY[i] = y[i];
            x[i] += vx[i] * dt;
            y[i] += vy[i] * dt;
        }
        findPairs();
        float spacing = SPACING * radius;
        for (int pass = 0; pass < Math.max(1, iterations); pass++) {
            for (int p = 0; p < pairs; p++) {
                int a = pairA[p], b = pairB[p];
                float dx = x[b] - x[a], dy = y[b] - y[a];
                float dist = (float) Math.sqrt(dx * dx + dy * dy);
                if (dist >= spacing) continue;
                if (dist < 1e-6f) { dx = 1e-6f; dy = 0; dist = 1e-6f; }
                float push = (spacing - dist) * 0.5f * stiffness / dist;
                x[a] -= dx * push; y[a] -= dy * push;
                x[b] += dx * push; y[b] += dy * push;
            }
            for (ParticleGroup rigid : groups) rigid.keepShape(this);
            for (Body body : bodies) {
                for (PolygonShape shape : body.shapes) {
                    for (int i = 0; i < count; i++) shape.pushOut(this, i);
                }
            }
        }
        for (int i = 0; i < count; i++) {
            vx[i] = (x[i] - lastX[i]) / dt;
            vy[i] = (y[i] - lastY[i]) / dt;
        }
        for (int p = 0; p < pairs; p++) {
            int a = pairA[p], b = pairB[p];
            if ((flags[a] & flags[b] & VISCOUS) == 0) continue;
            float dist = (float) Math.hypot(x[b] - x[a], y[b] - y[a]);
            if (dist >= spacing) continue;
            float share = 0.5f * VISCOSITY * (1 - dist / spacing);
            float dvx = (vx[b] - vx[a]) * share, dvy = (vy[b] - vy[a]) * share;
            vx[a] += dvx; vy[a] += dvy;
            vx[b] -= dvx; vy[b] -= dvy;
        }
    }

    /** Lists each pair of particles within REACH spacings, through a grid of cells that size. */
    private void findPairs() {
        float size = REACH * SPACING * radius;
        float minX = x[0], minY = y[0], maxX = x[0], maxY = y[0];
        for (int i = 1; i < count; i++) {
            minX = Math.min(minX, x[i]); maxX = Math.max(maxX, x[i]);
            minY = Math.min(minY, y[i]); maxY = Math.max(maxY, y[i]);
        }
        int columns = (int) ((maxX - minX) / size) + 1;
        int rows = (int) ((maxY - minY) / size) + 1;
        if (cellStart.length < columns * rows + 1) cellStart = new int[columns * rows + 1];
        Arrays.fill(cellStart, 0, columns * rows + 1, 0);
        for (int i = 0; i < count; i++) {
            int cx = Math.min(columns - 1, (int) ((x[i] - minX) / size));
            int cy = Math.min(rows - 1, (int) ((y[i] - minY) / size));
            cell[i] = cy * columns + cx;
            cellStart[cell[i] + 1]++;
        }
        for (int c = 0; c < columns * rows; c++) cellStart[c + 1] += cellStart[c];
        int[] next = Arrays.copyOf(cellStart, columns * rows);
        for (int i = 0; i < count; i++) order[next[cell[i]]++] = i;

        pairs = 0;
        float reach = size * size;
        for (int i = 0; i < count; i++) {
            int cx = cell[i] % columns, cy = cell[i] / columns;
            for (int ny = Math.max(0, cy - 1); ny <= Math.min(rows - 1, cy + 1); ny++) {
                for (int nx = Math.max(0, cx - 1); nx <= Math.min(columns - 1, cx + 1); nx++) {
                    int c = ny * columns + nx;
                    for (int k = cellStart[c]; k < cellStart[c + 1]; k++) {
                        int j = order[k];
                        if (j <= i || (group[i] != null && group[i] == group[j] && group[i].isRigid())) continue;
                        float dx = x[j] - x[i], dy = y[j] - y[i];
                        if (dx * dx + dy * dy >= reach) continue;
                        if (pairs == pairA.length) {
                            pairA = Arrays.copyOf(pairA, pairs * 2);
                            pairB = Arrays.copyOf(pairB, pairs * 2);
                        }
                        pairA[pairs] = i;
                        pairB[pairs++] = j;
                    }
                }
            }
        }
    }
}
