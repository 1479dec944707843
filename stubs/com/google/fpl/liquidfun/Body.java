// Stand-in for LiquidFun's Body (the engine is not served by any registry): a static body whose
// fixtures' boxes keep the particles out.
package com.google.fpl.liquidfun;

import java.util.ArrayList;
import java.util.List;

public class Body {
    final List<PolygonShape> shapes = new ArrayList<>();

    public void createFixture(FixtureDef def) {
        // Keeps the shape itself, not a copy as Box2D does, so a later setAsBox on it moves this
        // wall.
        shapes.add(def.shape);
    }
}
