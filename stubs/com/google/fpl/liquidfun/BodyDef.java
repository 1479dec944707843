// Stand-in for LiquidFun's BodyDef (the engine is not served by any registry).
package com.google.fpl.liquidfun;

public class BodyDef {
    BodyType type = BodyType.staticBody;

    public void setType(BodyType type) {
        this.type = type;
    }
}
