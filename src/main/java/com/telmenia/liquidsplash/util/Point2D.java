package com.telmenia.liquidsplash.util;

/**
 * An immutable point with integer coordinates (Physics passes world positions times 1000).
 */
public class Point2D {

    private final int x;
    private final int y;

    public Point2D(int x, int y){
        this.x = x;
        this.y = y;
    }

    public int x(){
        return x;
    }

    public int y(){
        return y;
    }
}
