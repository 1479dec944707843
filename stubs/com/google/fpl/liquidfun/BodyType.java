// Stand-in for LiquidFun's BodyType (the engine is not served by any registry): the stand-in's
// bodies are all static walls.
package com.google.fpl.liquidfun;

public enum BodyType {
    staticBody
}
