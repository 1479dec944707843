// Stand-in for LiquidFun's ParticleGroupDef (the engine is not served by any registry). The
// stand-in makes groups without a shape; their particles join them through ParticleDef.setGroup,
// so the flags and position for particles made from a shape are only kept.
package com.google.fpl.liquidfun;

public class ParticleGroupDef {
    int groupFlags, flags;
    float x, y;

    public void setGroupFlags(int groupFlags) {
        this.groupFlags = groupFlags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
