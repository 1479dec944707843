/*
 * Builds a LiquidFun world whose width is always 50 units and whose height follows the screen's
 * aspect ratio, walls it in with four static boxes, fills it from the bottom with a grid of liquid
 * particles and can add a small rigid particle group that floats in the liquid. Callers set
 * gravity and rotation, and repeated step() calls then read particle positions into the Particle
 * wrappers, turn the floating object, push it, rebuild the convex hull and advance the world.
 * step() reposts the shared Runnable on the Handler, so a Runnable that calls step() again keeps
 * the loop going. cleanAll() frees the native world and must be the last call.
 */
package com.telmenia.liquidsplash;

import android.os.Handler;
import android.util.Log;

import com.telmenia.liquidsplash.util.GrahamScan;
import com.telmenia.liquidsplash.util.Point2D;
import com.telmenia.liquidsplash.util.UtilityMath;
import com.google.fpl.liquidfun.Body;
import com.google.fpl.liquidfun.BodyDef;
import com.google.fpl.liquidfun.BodyType;
import com.google.fpl.liquidfun.FixtureDef;
import com.google.fpl.liquidfun.ParticleDef;
import com.google.fpl.liquidfun.ParticleGroup;
import com.google.fpl.liquidfun.ParticleGroupDef;
import com.google.fpl.liquidfun.ParticleSystem;
import com.google.fpl.liquidfun.ParticleSystemDef;
import com.google.fpl.liquidfun.PolygonShape;
import com.google.fpl.liquidfun.Vec2;
import com.google.fpl.liquidfun.World;

public class Physics {

    private int physicsSpeed;
    Body[] border = new Body[4];
    PolygonShape[] edgeShape = new PolygonShape[4];
    /**
     * Both topParticle coordinates start far outside the world, at -1000, so getTopParticleXY()
     * gives an off-screen point until updateRigidPosition() has run with an object.
     */
    private float gravityX=0, gravityY=0, topParticleX, topParticleY;
    private double rotation=0, floatingObjectRotation=0;
    private Particle[] particle;
    private int numberOfParticles;
    private int width=0, height=0;
    private ParticleGroupDef pgd;
    private float [] edgeRect;
    private boolean objectCenter;
    /**
     * Timer and speed for the push that floats the object up against gravity; the speed is a
     * percentage from 0 to 100.
     */
    private int rigidFloatTimer=0, rigidFloatSpeed=0;
    private ParticleGroup rigidParticleGroup;
    private int[]rigidParticleIndex;
    /**
     * The middle particle of the rigid group is the only one whose velocity is set and the one
     * whose position drives the flip and tilt checks.
     */
    private int rigidCenterIndex=0, rigidCenterTimer=0, rigidCenterSpeed=0;
    private int totalParticlesCount;
    private ParticleSystem particleSystem;
    private World world;
    private boolean createObject;
    private float edgesOffset;
    private float radius;
    private String particlesType;
    /**
     * Newest-first history of the object's center x after rotation; each update shifts all 50
     * entries one place and drops the oldest.
     */
    private float [] rigidPosConvertedLastX = new float[50];
    private int pointingRight=1;
    private int flipTimer;
    private long timePrev;
    private Handler handler;
    private Runnable runnable;
    private boolean rigidPushRunning=true;
    private int particlesToSkip=1;
    private float dist_travelled=99;
    /**
     * While true the object has settled near the surface and center, and pushing stays off until
     * it drifts clearly away again.
     */
    private boolean waitingToTravelMore=false;
    private int particlesScreenFillPercent;
    private float pressureStrength;
    private Iterable<Point2D>convexHull;
    /**
     * Pixel size of the floating object, turned into world units in the constructor through the
     * 50-unit world width.
     */
    private float rigidWidthPx=10, rigidHeightPx=10;

    Physics(float widthPassed, float heightPassed, Handler mHandler, Runnable mRunnable, TemplateManager template){

        particlesScreenFillPercent = template.getParticlesScreenFillPercent();
        radius = template.getParticleRadius();
        // A wall's inner face sits edgesOffset beyond the visible edge; with offset 0 and radius
        // 0.5 this is 0 + 0.45 - 1 = -0.55, which moves the walls 0.55 inside the visible
        // rectangle.
        edgesOffset = template.getEdgesOffset()+(radius*0.9f)-1f;
        objectCenter  = template.isObjectCenter();
        physicsSpeed  = template.getPhysicsSpeed();
        createObject = (template.getObjectVector()!=0);
        pressureStrength = template.getPressureStrength();
        particlesType = template.getParticlesType();
        timePrev = 0;
        handler = mHandler;
        runnable = mRunnable;
        width = (int)widthPassed;
        height = (int)heightPassed;
        topParticleX=-1000;
        topParticleY=-1000;
        //convert pixel size to physics world size
        float physHeight = (heightPassed/widthPassed)*25f*2;
        float physWidth = 50;
        //get maximal number of particles
        numberOfParticles =  maxParticlesCount(physWidth, physHeight);
        particle = new Particle[numberOfParticles];
        Log.i("max particles count", String.valueOf(numberOfParticles));
        Log.i("edgesOffset", String.valueOf(edgesOffset));
        Log.i("width/height PX", width+"    "+height);
        Log.i("width/height Physical", physWidth+"    "+physHeight);
        particlesToSkip = (int) (physWidth/radius);
        // Gravity given here is replaced by gravityX/gravityY at the start of every step().
        world = new World(0, -10);
        //reset recorded positions
        for (int i =0; i<rigidPosConvertedLastX.length; i++){
            rigidPosConvertedLastX[i] = 0;
        }
        for (int i = 0; i <4; i++){
            //create border body
            BodyDef bodyDef = new BodyDef();
            bodyDef.setType(BodyType.staticBody);
            border[i] = world.createBody(bodyDef);
            edgeShape[i] = new PolygonShape();
            //bottom border
            if(i==0){
                // setAsBox takes half sizes, then the center and angle: each wall is 20 units
                // thick and 2.5 times the world's length, so neighbouring walls overlap at the
                // corners. The bottom wall's center is 10 below its top face, which lies at
                // -physHeight/2 - edgesOffset.
                edgeShape[i].setAsBox(physWidth*1.25f, 10.0f, 0, -physHeight*0.5f-edgesOffset-10 , 0f);
            }
            //right border
            else if (i==1) {
                edgeShape[i].setAsBox(10.0f, physHeight*1.25f, (physWidth*0.5f)+10+edgesOffset, 0, 0f);
            }
            //top border
            else if (i==2) {
                edgeShape[i].setAsBox(physWidth*1.25f, 10.0f, 0, physHeight*0.5f+10+edgesOffset,0f);
            }
            //left border
            else {
                edgeShape[i].setAsBox(10.0f,physHeight*1.25f, -(physWidth*0.5f)-10-edgesOffset, 0,0f);
            }
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.setShape(edgeShape[i]);
            border[i].createFixture(fixtureDef);
        }
        // Visible world rectangle as left, right, top, bottom; edgesOffset is not applied here.
        edgeRect = new float[]{-physWidth*0.5f, physWidth*0.5f, physHeight*0.5f, -physHeight*0.5f};

        ParticleSystemDef particleSystemDef = new ParticleSystemDef();
        particleSystemDef.setPressureStrength(pressureStrength);
        particleSystem = world.createParticleSystem(particleSystemDef);
        ParticleDef particleDef = new ParticleDef();
        if(template.getParticleFlag().equals("")){
            particleDef.setFlags(2048);
        }
        else if(template.getParticleFlag().equals("LIQUID")){
            particleDef.setFlags(2088);
        }
        else if(template.getParticleFlag().equals("OIL")){
            particleDef.setFlags(2080);
        }
        particleSystem.setRadius(radius);

        for (int i = 0; i < particle.length; i++){
            // Columns are 2r apart and rows only 1.5r apart. With r = 0.5 and offset 0 there are
            // 50 columns, and particle 51 (column 1, row 1) starts at x = 1 - 25 + 0.75 = -23.25.
            float particlesSetDistance = physWidth+(edgesOffset*2f);
            float numOfParticlesOnWidth = (float) Math.floor((particlesSetDistance)/(radius*2f));
            particleDef.setPosition((i%numOfParticlesOnWidth)*radius*2-(physWidth*0.5f)+(radius*1.5f)-edgesOffset,(float)Math.floor(i/numOfParticlesOnWidth)*radius*1.5f-(physHeight*0.5f)+(radius*1.5f)-edgesOffset);
            particle[i] = new Particle(particleSystem.createParticle(particleDef));
        }
        if(createObject) {
            // With a 1080 px width, 50/1080*10*1.33 is about 0.62 units, so a radius of 0.5 gives
            // floor(0.62/1) = 0 particles per side; the next lines raise this to 1, making a
            // single-particle object with center index 0.
            float icon_width = (physWidth/width)*rigidWidthPx*1.33f;
            float icon_height = (physWidth/width)*rigidHeightPx*1.33f;
            int particlesNumWide = (int)Math.floor(icon_width/(radius*2f));
            int particlesNumHigh = (int)Math.floor(icon_height/(radius*2f));
            if(particlesNumWide<1) particlesNumWide=1;
            if(particlesNumHigh<1) particlesNumHigh=1;
            totalParticlesCount = particlesNumWide*particlesNumHigh;
            rigidCenterIndex = (int)Math.floor(totalParticlesCount*0.5f);
            rigidParticleIndex = new int[totalParticlesCount];
            pgd = new ParticleGroupDef();
            pgd.setGroupFlags(3);
            pgd.setFlags(32);
            pgd.setPosition(0,0);
            rigidParticleGroup = particleSystem.createParticleGroup(pgd);
            ParticleDef pd = new ParticleDef();
            pd.setGroup(rigidParticleGroup);

            for (int i =0; i<totalParticlesCount; i++){
                // Particles are spaced 1.5r apart, starting half an icon height plus 17.5% of the
                // world height above the middle, so the object drops into the liquid from above.
                pd.setPosition(((i%particlesNumWide)*radius*1.5f)-(icon_width*0.5f)+(radius*1.5f), (float)Math.floor(i/particlesNumWide)*radius*1.5f+(icon_height*0.5f)+(physHeight*0.5f*0.35f));
                rigidParticleIndex[i] = particleSystem.createParticle(pd);
            }
        }
    }
    /**
     * Deletes the particle system before the world that created it and then drops both references,
     * so no later call may use them.
     */
    public void cleanAll(){
        particleSystem.delete();
        world.delete();
        particleSystem=null;
        world = null;
    }
    public float[] getEdgePoints() {
        return edgeRect;
    }
    /**
     * Counts particles row by row until a row's height rises above particlesScreenFillPercent of
     * the walled height. The height formula reduces to row*1.5r - edgesOffset - r. Example: height
     * 88.9, offset 0, r 0.5, 50 per row and fill 50%: row 59 gives 43.75 and row 60 gives 44.5,
     * which is above 44.44, so the result is 60*50 = 3000. The count stops at 9999.
     */
    public int maxParticlesCount(float width, float height){
        int i;
        float xNumber = (float) Math.floor((width+(edgesOffset*2f))/(radius*2f));
        for(i=0; i < 9999; i++){
            float yHeight = (float)Math.floor(i/xNumber)*radius*1.5f-((height+(edgesOffset*2f))*0.5f)-radius+(height*0.5f);
            if(yHeight>((height+(edgesOffset*2f))*(0.01f*particlesScreenFillPercent))){
                return i;
            }
        }
        return i;
    }
    public Vec2[] getPos(){
        Vec2[] vecs = new Vec2[particle.length];
        for(int i=0; i < particle.length; i++){
            vecs[i] = particle[i].getCurrentPos();
        }
        return vecs;
    }
    /**
     * Returns new copies of the rigid particles' current positions, or null when the template asks
     * for no object.
     */
    public Vec2[] getRigidPos() {
        if(createObject){
            Vec2[] vecs = new Vec2[rigidParticleIndex.length];
            for(int i =0; i < rigidParticleIndex.length; i++) {
                vecs[i] = new Vec2();
                float x = particleSystem.getParticlePositionX(rigidParticleIndex[i]);
                float y = particleSystem.getParticlePositionY(rigidParticleIndex[i]);
                vecs[i].set(x,y);
            }
            return vecs;
        }else return null;
    }
    public double getRotation(){
        return rotation;
    }
    public double getFloatingObjectRotation(){
        return floatingObjectRotation;
    }
    public void setGravityX(float x){
        gravityX = x;
    }
    public void setGravityY(float y) {
        gravityY = y;
    }
    public void setRotation(double degree) {
            rotation = degree;
    }
    public Vec2 getTopParticleXY(){
        Vec2 xy = new Vec2();
        xy.set(topParticleX, topParticleY);
        return xy;
    }
    public int getPointingRight(){
        return pointingRight;
    }
    /**
     * Hull points are world positions times 1000, cut to integers, so about three decimal places
     * survive. For other particle types the hull is not rebuilt and keeps its last value, which is
     * null if it was never built.
     */
    private void calculateConvexHull() {
        if((particlesType.equals("LIQUID"))||(particlesType.equals("BOTH"))){
            Point2D[] points = new Point2D[numberOfParticles];
            for (int i = 0;i<numberOfParticles; i++) {
                Vec2 pos = particle[i].getCurrentPos();
                int x = (int)(pos.getX()*1000f);
                int y = (int)(pos.getY()*1000f);
                points[i] = new Point2D(x,y);
            }
            GrahamScan scan = new GrahamScan(points);
            convexHull = scan.hull();
        }
    }
    public Iterable<Point2D> getConvexHull(){
        return convexHull;
    }
    /**
     * Wraps the angle back into 0..360 degrees with one correction, then turns it toward the
     * target rotation by an amount scaled to 0.2 of the gravity's strength; gravity (0, -19.62)
     * gives 3.924.
     */
    private void updateRotation() {
        float length = (float) Math.sqrt((gravityX*gravityX)+(gravityY*gravityY));
        float rotationDegrees = (float)Math.toDegrees(floatingObjectRotation);
        if(rotationDegrees<0){
            rotationDegrees = rotationDegrees+360f;
        }
        if(rotationDegrees>360){
            rotationDegrees = rotationDegrees-360f;
        }
        floatingObjectRotation = Math.toRadians(rotationDegrees);
        floatingObjectRotation = floatingObjectRotation+UtilityMath.rotate((float)floatingObjectRotation, (float)rotation, length*0.2f);
    }
    /**
     * Works in a frame turned by the current rotation so that "up" matches the screen. It finds
     * the top liquid particle and the object's depth below it, then runs a small state machine
     * that pushes the object's center particle up against gravity and sideways toward the middle.
     */
    private void updateRigidPosition() {
        if(createObject) {
            Vec2[] posTmp = getPos();
            Vec2[] posNew = new Vec2[posTmp.length];
            Vec2[] rigidTmp = getRigidPos();
            Vec2[] rigidNew = new Vec2[rigidTmp.length];
            topParticleY = -999f;
            float rigidTopY = -999;
            float rigidBottomY = 999;
            for (int i = 0; i < posTmp.length; i++) {
                posNew[i] = UtilityMath.calculateCoord(posTmp[i].getX(), posTmp[i].getY(), rotation);
                if (posNew[i].getY() > topParticleY) {
                    topParticleY = posNew[i].getY();
                    topParticleX = posNew[i].getX();
                }
            }
            for (int i = 0; i<rigidTmp.length; i++){
                rigidNew[i] = UtilityMath.calculateCoord(rigidTmp[i].getX(), rigidTmp[i].getY(), rotation);
                if(rigidNew[i].getY() > rigidTopY) rigidTopY = rigidNew[i].getY();
                if(rigidNew[i].getY() < rigidBottomY) rigidBottomY = rigidNew[i].getY();
            }
            int imageInLiquidCounter = 0;
            for(int i=0;i<posTmp.length;i++){
                if(rigidTopY< posNew[i].getY()){
                    if(particle[i].isSteadyRecently()){
                        imageInLiquidCounter++;
                        if(imageInLiquidCounter>3) break;
                    }
                }
            }
            //record position and calculate flip
            for (int i = rigidPosConvertedLastX.length - 1; i > 0; i--) {
                rigidPosConvertedLastX[i] = rigidPosConvertedLastX[i - 1];
            }
            rigidPosConvertedLastX[0] = rigidNew[rigidCenterIndex].getX();
            flipTimer++;
            // Facing changes only when the center is more than 5 units from the middle and more
            // than 30 updates have passed since the last change, which stops quick back-and-forth
            // flipping.
            if (rigidPosConvertedLastX[0] > 5f && flipTimer > 30) {
                pointingRight = 1;
                flipTimer = 0;
            }
            else if (rigidPosConvertedLastX[0] < -5f && flipTimer > 30) {
                pointingRight = -1;
                flipTimer = 0;
            }
            // Depth below the surface divided by 20, limited to -1..1. Example: surface at 10 and
            // center at 0 gives 0.5, and a negative value means the object is above the top
            // particle.
            float tiltY = (topParticleY - rigidNew[rigidCenterIndex].getY()) / 20f;
            float tiltX = (Math.abs(rigidNew[rigidCenterIndex].getX())) / 20f;
            tiltX = tiltX>1f ? 1f : tiltX;
            tiltY = tiltY>1f ? 1f : tiltY;
            tiltY = tiltY<-1f ? -1f : tiltY;

            // These terms point against gravity and grow with depth and with the ramping
            // percentage. With gravity (0, -10), tiltY 0.5 and speed 100, the y speed is 10*0.5*1
            // = 5, upward.
            float wantedSpeedX1 = -gravityX * tiltY * rigidFloatSpeed * 0.01f;
            float wantedSpeedY1 = -gravityY * tiltY * rigidFloatSpeed * 0.01f;
            float wantedSpeedX2 = 0f;
            float wantedSpeedY2 = 0f;
            //push perpendicular to gravity, towards the center
            if (rigidNew[rigidCenterIndex].getX() > 1f) {
                wantedSpeedX2 = gravityY * 1f * tiltX * rigidCenterSpeed * 0.01f;
                wantedSpeedY2 = -gravityX * 1f * tiltX * rigidCenterSpeed * 0.01f;
            }
            else if (rigidNew[rigidCenterIndex].getX() < -1f) {
                wantedSpeedX2 = -gravityY * 1f * tiltX * rigidCenterSpeed * 0.01f;
                wantedSpeedY2 = gravityX * 1f * tiltX * rigidCenterSpeed * 0.01f;
            }
            // Leaves the waiting state only after a clear drift (tiltY > 0.3 or tiltX > 0.45),
            // starting the float ramp again from zero; these limits are wider than the 0.05/0.2
            // limits that start waiting, so the state does not switch back and forth.
            if (waitingToTravelMore){
                if(tiltY > 0.3f || tiltX > 0.45f){
                    waitingToTravelMore = false;
                    rigidFloatTimer =0;
                    rigidFloatSpeed = 0;
                }
            }
            if ((tiltY > -0.05f) || (tiltX > 0.1f)) {
                if(!waitingToTravelMore) {
                    if (tiltY > 0.05f || tiltX > 0.20f) {
                        // The push starts only after more than 90 qualifying updates, and each
                        // later update raises both speeds by 2 up to 100, which takes 50 updates.
                        if (rigidFloatTimer > 90) {
                            particleSystem.setParticleVelocity(rigidParticleIndex[rigidCenterIndex], wantedSpeedX1 + wantedSpeedX2, wantedSpeedY1 + wantedSpeedY2);
                            rigidFloatSpeed = rigidFloatSpeed + 2;
                            if (rigidFloatSpeed > 100) rigidFloatSpeed = 100;
                            rigidCenterSpeed = rigidCenterSpeed + 2;
                            if (rigidCenterSpeed > 100) rigidCenterSpeed = 100;
                        }
                        rigidFloatTimer++;
                        rigidPushRunning = true;
                    }
                    else{
                        waitingToTravelMore = true;
                    }
                }else{
                    rigidFloatTimer = 0;
                    rigidFloatSpeed = 0;
                    // The flag makes the center push reset only once each time pushing stops.
                    if(rigidPushRunning) {
                        rigidCenterTimer = 0;
                        rigidCenterSpeed = 0;
                        rigidPushRunning = false;
                    }
                }
            } else {
                rigidFloatTimer = 0;
                rigidFloatSpeed = 0;
                if(rigidPushRunning) {
                    rigidCenterTimer = 0;
                    rigidCenterSpeed = 0;
                    rigidPushRunning = false;
                }
            }
        }
    }
    /**
     * Particle wrappers are refreshed before the rotation, object and hull work so all three see
     * the same positions. The world advances physicsSpeed fixed 1/60 s sub-steps only while some
     * gravity is set. Removing earlier posts of the runnable before posting it again leaves at
     * most one pending.
     */
    public void step(long delay){
        long timeNow = System.currentTimeMillis();
        world.setGravity(gravityX, gravityY);
        for (int i =0;i<particle.length; i++){
            float x = particleSystem.getParticlePositionX(particle[i].getIndex());
            float y = particleSystem.getParticlePositionY(particle[i].getIndex());
            particle[i].update(x,y);
        }
        updateRotation();
        updateRigidPosition();
        calculateConvexHull();
        if ((gravityX!=0)||(gravityY!=0)) {
            for (int i = 0; i < physicsSpeed; i++) {
                world.step(1.0f/60.f, 3, 8, 1);
            }
        }
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delay);
        timePrev = System.currentTimeMillis();
    }
}
