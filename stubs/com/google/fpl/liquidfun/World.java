// Stand-in for LiquidFun's World (Google's C++ fluid engine behind SWIG bindings, not served by
// any registry; no native library is loaded): holds the static bodies and the particle systems
// and steps them under its gravity, in Java.
package com.google.fpl.liquidfun;

import java.util.ArrayList;
import java.util.List;

public class World {
    private float gravityX, gravityY;
    private final List<Body> bodies = new ArrayList<>();
    private final List<ParticleSystem> systems = new ArrayList<>();

    public World(float gravityX, float gravityY) {
        setGravity(gravityX, gravityY);
    }

    public Body createBody(BodyDef def) {
        Body body = new Body();
        bodies.add(body);
        return body;
    }

    public ParticleSystem createParticleSystem(ParticleSystemDef def) {
        ParticleSystem system = new ParticleSystem(def);
        systems.add(system);
        return system;
    }

    public void setGravity(float gravityX, float gravityY) {
        this.gravityX = gravityX;
        this.gravityY = gravityY;
    }

    /**
     * Advances the particles by timeStep, split into particleIterations sub-steps. All bodies are
     * static, so there are no body velocities for velocityIterations to solve; positionIterations
     * is the number of passes over the particles' contacts, groups and walls.
     */
    public void step(float timeStep, int velocityIterations, int positionIterations, int particleIterations) {
        int subSteps = Math.max(1, particleIterations);
        for (int k = 0; k < subSteps; k++) {
            for (ParticleSystem system : systems) {
                system.step(timeStep / subSteps, gravityX, gravityY, bodies, positionIterations);
            }
        }
    }

    public void delete() {
        bodies.clear();
        systems.clear();
    }
}
