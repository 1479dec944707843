// Stand-in for LiquidFun's ParticleDef (the engine is not served by any registry).
package com.google.fpl.liquidfun;

public class ParticleDef {
    int flags;
    float x, y;
    ParticleGroup group;

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setGroup(ParticleGroup group) {
        this.group = group;
    }
}
