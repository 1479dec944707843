/*
 * Custom view that draws a liquid simulation, tilted by the device sensors and styled by the
 * current template. The constructor loads the native liquidfun libraries and builds tinted bitmaps
 * from the template's vectors. It hands those bitmaps to a ContentGenerator and creates the Sensor
 * wrapper. onSizeChanged passes the size to setWH, which rebuilds Physics from portrait-normalized
 * dimensions and adapts the generator to the display rotation. Each onDraw pushes gravity and
 * rotation into Physics, renders through the generator, and reposts mDrawThread while visible,
 * which keeps frames coming. Physics steps run through mStep on mHandlerPhysics, and pause,
 * unPause and cleanAll stop, restart or tear down these loops.
 */
package com.telmenia.liquidsplash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.telmenia.liquidsplash.util.DrawableToBitmap;
import com.telmenia.liquidsplash.util.GetDrawableForTemplate;

public class CanvasView extends View {

    /**
     * mHandler drives the redraw loop with mDrawThread. mHandlerPhysics and mStep are handed to
     * each new Physics.
     */
    private Handler mHandler;
    private Handler mHandlerPhysics;

    /**
     * Updated in onVisibilityChanged; onDraw reposts the redraw runnable only while this is true.
     */
    private boolean mVisible;
    private long timer;
    /**
     * Time of the previous mStep run, used to measure the time between physics steps.
     */
    private long timer2;

    private TemplateManager template;

    private Paint mPaint;
    private Physics physics;

    private SensorManager mManager;
    private Sensor sensor;

    /**
     * Read from shared preferences; only "portrait" and "landscape" are acted on, and any other
     * value just logs in onDraw.
     */
    private String defaultOrientation;

    private ContentGenerator contentGenerator;

    private Bitmap mBitmap;
    private Canvas mCanvas;
    Context context;
    private int width;
    private int height;

    private Bitmap floatingObjectBitmap;
    private Bitmap particleBitmap;
    private Bitmap particle2Bitmap;
    private Bitmap particle3Bitmap;
    private Bitmap backgroundBitmap;



    public CanvasView(Context context, SensorManager mManager) {
        super(context);
        cleanAll();
        this.context = context;
        Log.i("creating canvasView", "creating canvasView");

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHandler = new Handler();
        mHandlerPhysics = new Handler();
        timer = System.currentTimeMillis();
        timer2 = System.currentTimeMillis();

        // The template is read once here, and every bitmap and color choice below comes from it.
        template = TemplateManager.getCurrentTemplate(null);

        width = 0;
        height = 0;

        // Both native libraries are loaded before any Physics instance is created later in setWH.
        System.loadLibrary("liquidfun");
        System.loadLibrary("liquidfun_jni");                // JNI code

        this.mManager = mManager;
        defaultOrientation = StaticVariables.getSharedPreferences().getString("defaultOrientation", "defaultOrientationUnknown");

        // An empty color for the second or third particle falls back to the first particle's
        // color, so their "#ffffff" checks below test that color.
        if(template.getParticle2Color().equals("")){
            template.setParticle2Color(template.getParticleColor());
        }
        if(template.getParticle3Color().equals("")){
            template.setParticle3Color(template.getParticleColor());
        }

        // A vector id above 0 means the layer exists; otherwise its bitmap is null. "#ffffff"
        // converts the drawable untinted. Any other color is passed to convert with a second color
        // and a color mode; the background passes "" as its second color.
        if(template.getBackgroundVector()>0){
            if(template.getBackgroundColor().equals("#ffffff")){
                backgroundBitmap = DrawableToBitmap.convert(GetDrawableForTemplate.getDrawableForBg(this.context, template.getBackgroundVector()));
            }
            else {
                backgroundBitmap = DrawableToBitmap.convert(
                        GetDrawableForTemplate.getDrawableForBg(this.context, template.getBackgroundVector()),
                        template.getBackgroundColor(),
                        "",
                        template.getBackgroundColorMode());
            }
        }
        else { backgroundBitmap = null; }

        // The floating object has no id check, so its bitmap is always built.
        if(template.getObjectColor().equals("#ffffff")) {
            floatingObjectBitmap = DrawableToBitmap.convert(GetDrawableForTemplate.getDrawableForObject(this.context, template.getObjectVector()));
        }
        else {
            floatingObjectBitmap = DrawableToBitmap.convert(
                    GetDrawableForTemplate.getDrawableForObject(this.context, template.getObjectVector()),
                    template.getObjectColor(),
                    template.getObjectColor2(),
                    template.getObjectColorMode());
        }

        if(template.getParticleVector()>0){
            if(template.getParticleColor().equals("#ffffff")){
                particleBitmap = DrawableToBitmap.convert(GetDrawableForTemplate.getDrawableForParticle(this.context, template.getParticleVector()));
            }
            else {
                particleBitmap = DrawableToBitmap.convert(GetDrawableForTemplate.getDrawableForParticle(this.context, template.getParticleVector()),
                        template.getParticleColor(),
                        template.getParticleGradientColor(),
                        template.getParticleColorMode());
            }
        }
        else { particleBitmap = null; }

        if(template.getParticle2Vector()>0){
            if(template.getParticle2Color().equals("#ffffff")){
                particle2Bitmap = DrawableToBitmap.convert(GetDrawableForTemplate.getDrawableForParticle(this.context, template.getParticle2Vector()));
            }
            else {
                particle2Bitmap = DrawableToBitmap.convert(GetDrawableForTemplate.getDrawableForParticle(this.context, template.getParticle2Vector()),
                        template.getParticle2Color(),
                        template.getParticle2GradientColor(),
                        template.getParticle2ColorMode());
            }
        }
        else { particle2Bitmap = null; }

        if(template.getParticle3Vector()>0){
            if(template.getParticle3Color().equals("#ffffff")){
                particle3Bitmap = DrawableToBitmap.convert(GetDrawableForTemplate.getDrawableForParticle(this.context, template.getParticle3Vector()));
            }
            else {
                particle3Bitmap = DrawableToBitmap.convert(GetDrawableForTemplate.getDrawableForParticle(this.context, template.getParticle3Vector()),
                        template.getParticle3Color(),
                        template.getParticle3GradientColor(),
                        template.getParticle3ColorMode());
            }
        }
        else { particle3Bitmap = null; }



        contentGenerator = new ContentGenerator(backgroundBitmap, particleBitmap, particle2Bitmap, particle3Bitmap, floatingObjectBitmap, template);

        if(sensor == null){ sensor = new Sensor(this.mManager); }



        // Records the time and invalidates; the resulting onDraw reposts this runnable, which
        // forms the redraw loop.
        mDrawThread = new Runnable() {
            @Override
            public void run() {
                timer = System.currentTimeMillis();
                invalidate();


                try { Thread.sleep(1); }
                catch (Exception ignore) {}
            }
        };


        // Gives each physics step whatever is left of a 15 ms budget. For example, 5 ms since the
        // last step gives step(10), and 20 ms gives -5, clamped to step(0).
        mStep = new Runnable() {
            @Override
            public void run() {
                long elapsed = System.currentTimeMillis() - timer2;
                timer2 = System.currentTimeMillis();
                if(physics != null){
                    long g = 15-elapsed;                                // ~60FPS frame budget
                    if(g<0){g=0;}
                    physics.step(g);
                }
            }
        };
    }












    /**
     * Swaps the dimensions so width is the shorter side; for example, 1920x1080 becomes width
     * 1080, height 1920. Physics is rebuilt from these values before the content is adapted, and a
     * step(0) follows.
     */
    private void setWH(int w, int h){
        Log.i("this w/h", w+" / "+h );

        width = w;
        height = h;

        if(w>h){
            width = h;
            height = w;
        }


        setPhysics();
        orientationAdapt();




        if(physics != null) {
            physics.step(0);
        }

    }




    /**
     * Takes the display rotation index from WindowManager (0 if unavailable) and adds 1 when the
     * default orientation is landscape, so ROTATION_90 (1) becomes 2. It then passes that index
     * with the normalized width and height to adaptToScreen.
     */
    private void orientationAdapt(){
        if(context!=null){
            WindowManager wm =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            int orientation = this.getResources().getConfiguration().orientation;
            int orientationRot = 0;

            Rect dispRect = new Rect();
            if (wm != null) {
                orientationRot = wm.getDefaultDisplay().getRotation();

                if(defaultOrientation.equals("portrait")){
                    Log.i("Config orientation", "PORTRAIT");
                }
                else if(defaultOrientation.equals("landscape")){
                    Log.i("Config orientation", "LANDSCAPE");
                    orientationRot = orientationRot+1;
                }
                else {
                    Log.i("Config orientation", "UNKNOWN !!!");
                }

                wm.getDefaultDisplay().getRectSize(dispRect);
                Log.i("orientationRot", orientationRot+"  , "+dispRect.right+"/"+dispRect.bottom);
            }

            Log.i("physics.width/height", width+"   "+height );

            if(contentGenerator != null) {
                contentGenerator.adaptToScreen(width, height, orientationRot, true);
            }
        }
    }





    /**
     * Disposes of any old world before creating a new one. Physics stays null while either
     * dimension is 0, and onDraw skips rendering in that case.
     */
    private void setPhysics(){
        if(physics != null){
            physics.cleanAll();
            physics = null;
        }
        if(physics == null) {
            if(height != 0 && width != 0) {
                Log.i("setting physics", "setting physics");
                physics = new Physics(width, height, mHandlerPhysics, mStep, template);
            }
        }
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The offscreen bitmap uses the raw view size, not the swapped width and height.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        setWH(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fills the whole canvas with a solid color every frame before the content is drawn.
        canvas.drawColor(Color.argb(255, 222, 111, 222));

        // In landscape the sensor axes are swapped with a sign flip and the rotation gains 90°.
        // For example, sensor gravity (9.8, 0) becomes physics gravity (0, -9.8).
        if(physics!=null && sensor!=null) {
            if(defaultOrientation.equals("portrait")) {
                physics.setRotation(sensor.getRotation());
                physics.setGravityX((float) sensor.getGravityX());
                physics.setGravityY((float) sensor.getGravityY());
            }
            else if(defaultOrientation.equals("landscape")) {
                physics.setRotation(sensor.getRotation()+(Math.toRadians(90)));
                physics.setGravityX((float) sensor.getGravityY());
                physics.setGravityY((float) -sensor.getGravityX());
            }
            else { Log.i("onDraw orient", "orientation unknown"); }
        }
        else {
            // Without a sensor, gravity is a fixed 98.1 along the screen's downward axis for the
            // chosen orientation.
            if(sensor==null){
                Log.i("gravity X/Y", "Sensor NULL");
                if(physics != null) {
                    if(defaultOrientation.equals("portrait")) {
                        physics.setRotation(0);
                        physics.setGravityX(0);
                        physics.setGravityY(98.1f);
                    }
                    else if(defaultOrientation.equals("landscape")) {
                        physics.setRotation(Math.toRadians(90));
                        physics.setGravityX(98.1f);
                        physics.setGravityY(0);
                    }
                    else { Log.i("onDraw orient", "orientation unknown"); }
                }
            }
            if(physics == null){Log.i("physics null", "physics NULL");}
        }

        // Renders only when a physics world exists.
        if(canvas!=null && physics!=null) {
            contentGenerator.render(canvas, mPaint,
                    physics.getPos(),
                    physics.getRigidPos(),
                    physics.getConvexHull(),
                    physics.getEdgePoints(),
                    (float) physics.getFloatingObjectRotation(),
                    physics.getPointingRight());
        }

        // Existing callbacks are removed before posting so at most one redraw is pending. When the
        // view is hidden the loop stops until something invalidates it again, such as unPause.
        if(mHandler != null) {
            mHandler.removeCallbacks(mDrawThread);
            if(mVisible) {
                mHandler.post(mDrawThread);
            }


        }
    }

    private final Runnable mDrawThread;


    private final Runnable mStep;

    /**
     * Stops both loops and the sensor but keeps the physics world, so unPause can resume it.
     */
    public void pause() {
        if(mHandler != null){ mHandler.removeCallbacks(mDrawThread); }
        if(mHandlerPhysics != null){ mHandlerPhysics.removeCallbacks(mStep); }
        if(sensor != null) { sensor.pause(); }
    }

    /**
     * Recreates the sensor if it was destroyed, calls physics.step(0) as setWH does, and
     * invalidates, which restarts the redraw loop through onDraw.
     */
    public void unPause(){
        if(sensor == null){
            if(mManager != null) { sensor = new Sensor(mManager); }
        }
        else { sensor.unPause(); }

        if(physics != null) { physics.step(0); }
        invalidate();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        mVisible = visibility == VISIBLE;
        // Sensor averaging is cleared on every visibility change.
        if(sensor!=null) { sensor.clearAvg(); }
    }





    /**
     * Removes pending callbacks and releases physics and the sensor, then drops the other
     * references. With both handlers null, onDraw can no longer repost itself. With context null,
     * orientationAdapt does nothing, so the view cannot be reused after this.
     */
    public void cleanAll(){
        if(mHandler != null){
            mHandler.removeCallbacks(mDrawThread);
            mHandler = null;
        }
        if(mHandlerPhysics != null){
            mHandlerPhysics.removeCallbacks(mStep);
            mHandlerPhysics = null;
        }

        if(physics!=null){
            physics.cleanAll();
            physics= null;
        }

        if(mPaint!=null){mPaint=null;}

        if(context!=null){context=null;}

        if(template!=null){template=null;}

        if(sensor!=null){
            sensor.destroy();
            sensor=null;
        }

        if(floatingObjectBitmap!=null){floatingObjectBitmap=null;}
        if(particleBitmap!=null){particleBitmap=null;}
        if(particle2Bitmap!=null){particle2Bitmap=null;}
        if(particle3Bitmap!=null){particle3Bitmap=null;}

        if(contentGenerator!=null){contentGenerator=null;}

        width = 0;
        height = 0;

        defaultOrientation = null;

    }

}
