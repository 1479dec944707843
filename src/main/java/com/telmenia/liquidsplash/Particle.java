package com.telmenia.liquidsplash;

import com.google.fpl.liquidfun.Vec2;

/**
 * One liquid particle: the index that ParticleSystem.createParticle gave it, and the positions
 * recorded at its last few steps, which tell whether it has settled.
 */
public class Particle {

    private static final int RECENT_STEPS = 10;
    /**
     * In world units (the world is 50 wide): a particle whose recent positions all lie within this
     * distance of each other counts as steady.
     */
    private static final float STEADY_DISTANCE = 0.5f;

    private final int index;
    private final float[] recentX = new float[RECENT_STEPS];
    private final float[] recentY = new float[RECENT_STEPS];
    private int updates = 0;

    Particle(int index){
        this.index = index;
    }

    public int getIndex(){
        return index;
    }

    public void update(float x, float y){
        recentX[updates % RECENT_STEPS] = x;
        recentY[updates % RECENT_STEPS] = y;
        updates++;
    }

    /**
     * The last recorded position; (0, 0) before the first update.
     */
    public Vec2 getCurrentPos(){
        int last = (updates + RECENT_STEPS - 1) % RECENT_STEPS;
        return new Vec2(recentX[last], recentY[last]);
    }

    /**
     * False until the particle has been updated RECENT_STEPS times.
     */
    public boolean isSteadyRecently(){
        if(updates < RECENT_STEPS){
            return false;
        }
        float minX = recentX[0], maxX = recentX[0], minY = recentY[0], maxY = recentY[0];
        for(int i = 1; i < RECENT_STEPS; i++){
            minX = Math.min(minX, recentX[i]);
            maxX = Math.max(maxX, recentX[i]);
            minY = Math.min(minY, recentY[i]);
            maxY = Math.max(maxY, recentY[i]);
        }
        return Math.hypot(maxX - minX, maxY - minY) < STEADY_DISTANCE;
    }
}
