// Stand-in for LiquidFun's FixtureDef (the engine is not served by any registry).
package com.google.fpl.liquidfun;

public class FixtureDef {
    PolygonShape shape;

    public void setShape(PolygonShape shape) {
        this.shape = shape;
    }
}
