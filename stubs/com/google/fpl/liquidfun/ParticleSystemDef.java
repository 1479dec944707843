// Stand-in for LiquidFun's ParticleSystemDef (the engine is not served by any registry).
package com.google.fpl.liquidfun;

public class ParticleSystemDef {
    float pressureStrength = 0.05f;

    public void setPressureStrength(float pressureStrength) {
        this.pressureStrength = pressureStrength;
    }
}
