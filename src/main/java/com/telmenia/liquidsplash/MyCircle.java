/*
 * Holds one circle's position, diagonal heading, size scale and amplitude values. updateSpeed
 * derives speed from the current amplitude, move advances the position by elapsed time, and
 * bounceFromBorders clamps the position to the area and flips the heading. A higher current
 * amplitude makes the radius larger and the speed lower.
 */
package com.telmenia.liquidsplash;

import java.util.Random;

public class MyCircle{
    private float x;
    private float y;
    private float vx;
    private float vy;
    private float dirX;
    private float dirY;
    private float scale;
    private float playerAmpl;
    private float micAmpl; //ampltitde value of mic
    private float currAmpl; //MyCircle's current amplitude
    private float trgtAmpl; //MyCircle's target amplitude
    private static final float STD_RADIUS = 33;

    MyCircle(){
        Random random = new Random();
        // nextInt()%720 ranges from -719 to 719, so abs gives 0 to 719; y likewise gives 0 to
        // 1279.
        x = Math.abs(random.nextInt()%720);
        y = Math.abs(random.nextInt()%1280);
        vx = 1;
        vy = 1;
        float xFloat = 0;
        float yFloat = 0;
        // nextInt()%2 yields -1, 0 or 1. Retrying until both are nonzero makes each one ±1, so
        // after scaling by 0.707 the heading is one of four diagonals of length about 1.
        while(xFloat == 0 || yFloat == 0){
            xFloat = random.nextInt()%2;
            yFloat = random.nextInt()%2;
        }
        dirX = (float) (xFloat*0.707);
        dirY = (float) (yFloat*0.707);
        // Yields 1 for a draw of 0, rising to about 1.76 for a draw of 99 (99/130 + 1).
        scale = ((float)Math.abs(random.nextInt()%100))/130 + 1;
        playerAmpl = 0;
        micAmpl = 0;
        currAmpl = 0;
        trgtAmpl = 0;
    }

    /**
     * Direction and amplitudes keep their default of 0 here, so move leaves the position
     * unchanged.
     */
    MyCircle(float x, float y, float vx, float vy, float scale){
        this.x = x;
        this.y = y;
        this.vx = vx;
        this.vy = vy;
        this.scale = scale;
    }

    public void updateSpeed(){
        // With currAmpl 0 the speed is 3. With scale 1 and currAmpl 33 it is 1/2 + 2 = 2.5, and it
        // tends toward 2 as the amplitude grows.
        this.vx = 1/(this.currAmpl/(this.getScale()*STD_RADIUS)+1)+2;
        this.vy = 1/(this.currAmpl/(this.getScale()*STD_RADIUS)+1) + 2;
    }

    public void move(long dt){
        // Example: with dir 0.707, v 3 and dt 16, the circle moves about 1.36 units on each axis.
        this.x += this.dirX*this.vx*dt*0.04;
        this.y += this.dirY*this.vy*dt*0.04;
    }

    public void bounceFromBorders(float margX, float margY){

        if(this.x<0){
            this.x=0;
            this.dirX = -this.dirX;
        }
        if(this.x>margX){
            this.x=margX;
            this.dirX = -this.dirX;
        }
        if(this.y <0){
            this.y=0;
            this.dirY = -this.dirY;
        }
        if(this.y >margY){
            this.y = margY;
            this.dirY = -this.dirY;
        }
    }
    public float getPlayerAmpl(){
        return playerAmpl;
    }

    public float getMicAmpl(){
        return micAmpl;
    }
    public float getTrgtAmpl(){
        return trgtAmpl;
    }
    public float getCurrAmpl(){
        return currAmpl;
    }


    public void setPlayerAmpl(float playerAmpl){
        this.playerAmpl=playerAmpl;
    }
    public void setMicAmpl(float micAmpl){
        this.micAmpl=micAmpl;
    }
    public void setTrgtAmpl(float trgtAmpl){
        this.trgtAmpl=trgtAmpl;
    }
    public void setCurrAmpl(float currAmpl){
        this.currAmpl=currAmpl;
    }
    public void setX(float x){
        this.x=x;
    }

    public void setY(float y){
        this.y=y;
    }

    public float getScale(){
        return scale;
    }
    public float getX(){
        return x;
    }
    public float getY(){
        return y;
    }
    public float getRadius(){return STD_RADIUS*scale+currAmpl;}
}
