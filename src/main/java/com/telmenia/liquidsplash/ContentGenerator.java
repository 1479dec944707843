/*
 * Draws one frame of a liquid simulation scene onto a Canvas from physics state supplied by the
 * caller. The constructor reads colours, sizes and modes from a TemplateManager and keeps the
 * caller's bitmaps. adaptToScreen must then set the portrait dimensions and scalingFactor that the
 * drawing steps rely on. The main render maps world coordinates to pixels and fills the liquid
 * outline with a gradient whose centre and radius are smoothed over recent frames, then draws
 * bubbles, the floating object and a darkness overlay. A second render overload draws ten glowing
 * circles whose sizes chase audio amplitudes, timing each frame from its own previous call.
 */
package com.telmenia.liquidsplash;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.Log;

import com.telmenia.liquidsplash.util.Point2D;
import com.telmenia.liquidsplash.util.UtilityMath;
import com.google.fpl.liquidfun.Vec2;

import java.util.ArrayList;

public class ContentGenerator {
    /**
     * Portrait height in pixels: adaptToScreen stores the larger screen side here and the smaller
     * one in width.
     */
    private float height;
    private float width;
    /**
     * True from construction until adaptToScreen runs, so callers can tell the screen size has not
     * been applied yet.
     */
    private boolean firstly;
    /**
     * Milliseconds since the previous wabbler render call; the liquid render uses its own local dt
     * instead.
     */
    private long dt;
    // BACKGROUND
    private int orientationNr = 0;
    private int backgroundColor;    // main background color of the device screen
    /**
     * Stretched over the whole portrait area each frame when non-null.
     */
    private Bitmap backgroundBitmap;
    /**
     * render turns this into an overlay alpha of 25.5 per step, so 0 leaves the scene untouched, 4
     * gives alpha 102 and 10 gives opaque black.
     */
    private int darkness;           // darkness layer to be put on top of the background/content (e.g. if it's too bright to see the content)
    // PARTICLES (CIRCLES)
    private float particleRadius;       // BUBBLE SIZE
    private int particlesColor;     // BUBBLE COLOR
    /**
     * Centre colour of programmatic bubbles in the first set and one stop of the liquid gradient;
     * equals particlesColor when the template leaves it empty.
     */
    private int particlesGradientColor;
    /**
     * LINEAR or RADIAL selects the liquid shader; any other value leaves the liquid filled flat
     * with particlesColor and adds no radius sample.
     */
    private String liquidGradient;
    /**
     * Colour of each particle whose index mod 3 is 1; sets two and three fall back to
     * particlesColor, gradient colours included, when the template string is empty.
     */
    private int particles2Color;     // BUBBLE COLOR
    private int particles2GradientColor;
    private int particles3Color;     // BUBBLE COLOR
    private int particles3GradientColor;
    private float particleRenderScaling; // bubble render X/Y screen scale
    private float particleAsCircle;     // fraction of the bubble radius drawn as an inner circle in the background color
    /**
     * Optional bitmaps for each bubble set; when one is null, that set is drawn by
     * renderProgramatically instead.
     */
    private Bitmap particleBitmap;
    private Bitmap particle2Bitmap;
    private Bitmap particle3Bitmap;
    /**
     * LIQUID, BUBBLES or BOTH decides which of the two particle passes render runs.
     */
    private String particlesType;
    // OBJECT
    private boolean createObject;
    private float objectRenderScaling;    // scaling of the object render in respect to the screen
    private float objectRenderOffsetY;        // render offset
    /**
     * When set, the object is mirrored horizontally by moveDirection so it faces its direction of
     * travel.
     */
    private boolean objectVerticalFlip;
    private int objectColor;
    private String objectColorMode;
    private Bitmap floatingObjectBitmap;
    /**
     * Object box size in pixels before objectRenderScaling and scalingFactor are applied.
     */
    private float floatingObjectDisplayWidth = 350, floatingObjectDisplayHeight = 350;
    private float micAmpl;                      // mic amplitude (scaled by 70)
    /**
     * Mean of the scaled splash amplitudes in the latest wabbler frame; a non-zero value zeroes
     * micAmpl.
     */
    private float myAvg;
    private float scalingFactor = 1;           // scaling of the whole display relative to 1440p
    /**
     * The wabbler render indexes this with the splash amplitudes, so those arrays may hold at most
     * ten values.
     */
    private MyCircle[] circle = new MyCircle[10];   // WABBLER CIRCLES


    /**
     * Each optional template colour is parsed only when non-empty, because Color.parseColor throws
     * IllegalArgumentException on a string it cannot read; the background, particle and object
     * colours have no such guard and must be valid. prev_time is seeded so the first wabbler frame
     * measures time from construction.
     */
    ContentGenerator(Bitmap backgroundBitmap, Bitmap particleBitmap, Bitmap particle2Bitmap, Bitmap particle3Bitmap, Bitmap floatingObjectBitmap, TemplateManager templateManager) {
        darkness = templateManager.getDarkness();
        particleRenderScaling = templateManager.getParticleRenderScaling();
        objectRenderScaling = templateManager.getObjectRenderScaling();

        particlesType = templateManager.getParticlesType();
        backgroundColor = Color.parseColor(templateManager.getBackgroundColor());

        particleRadius = templateManager.getParticleRadius();
        particlesColor = Color.parseColor(templateManager.getParticleColor());
        if (!templateManager.getParticleGradientColor().equals("")) {
            particlesGradientColor = Color.parseColor(templateManager.getParticleGradientColor());
        } else {
            particlesGradientColor = particlesColor;
        }
        liquidGradient = templateManager.getLiquidGradient();
        if (!templateManager.getParticle2Color().equals("")){
            particles2Color = Color.parseColor(templateManager.getParticle2Color());
        } else {
            particles2Color = particlesColor;
        }
        if (!templateManager.getParticle2GradientColor().equals("")) {
            particles2GradientColor = Color.parseColor(templateManager.getParticle2GradientColor());
        } else {
            particles2GradientColor = particlesColor;
        }

        if (!templateManager.getParticle3Color().equals("")){
            particles3Color = Color.parseColor(templateManager.getParticle3Color());
        } else {
            particles3Color = particlesColor;
        }
        if (!templateManager.getParticle3GradientColor().equals("")){
            particles3GradientColor = Color.parseColor(templateManager.getParticle3GradientColor());
        } else {
            particles3GradientColor = particlesColor;
        }

        particleAsCircle = templateManager.getParticleAsCircle();

        objectVerticalFlip = templateManager.isObjectVerticalFlip();
        objectRenderOffsetY = templateManager.getObjectRenderOffsetY();

        // Any non-zero object vector enables the object pass in render.
        createObject = templateManager.getObjectVector() != 0;
        objectColor = Color.parseColor(templateManager.getObjectColor());
        objectColorMode = templateManager.getObjectColorMode();

        this.backgroundBitmap = backgroundBitmap;
        this.particleBitmap = particleBitmap;
        this.particle2Bitmap = particle2Bitmap;
        this.particle3Bitmap = particle3Bitmap;
        this.floatingObjectBitmap = floatingObjectBitmap;

        // Filled up front so the wabbler render can call into every slot without null checks.
        for (int i = 0; i < circle.length; i++) {
            circle[i] = new MyCircle();
        }

        firstly = true;
        prev_time = System.currentTimeMillis();
        dt = 0;
    }

    public boolean isFirstly() {
        return firstly;
    }

    /**
     * Swaps the sides if needed so width holds the shorter one, then sets scalingFactor to the
     * geometric mean of the sides over 1440: a 1080 by 1920 screen gives sqrt(2073600)/1440 = 1.0,
     * and 1440 by 2560 gives 1920/1440 ≈ 1.33.
     */
    public void adaptToScreen(int width, int height, int orientationNr, boolean scale) {
        firstly = false;
        this.orientationNr = orientationNr;

        if(width < height) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }

        //scaling
        scalingFactor = (float)(Math.sqrt(width*height)/1440);
        Log.i("contentGen w/h/scale", width + " / " + height + " / " + scalingFactor);
    }

    public void setScalingFactor(float scalingFactor) {
        this.scalingFactor = scalingFactor;
    }

    /**
     * Paints the bubble as a radial gradient from colorGradient at the centre to color at radius
     * (1 − particleAsCircle) × particleRadius, mirrored beyond that. It then covers the inner
     * particleAsCircle fraction with backgroundColor, so the bubble reads as a ring.
     * RadialGradient rejects a radius of zero or less, so particleAsCircle must stay below 1.
     */
    private void renderProgramatically(Canvas canvas, float positionX, float positionY, float particleRadius, Paint particlePaint, int color, int colorGradient) {
        //FROM CENTER-TO-OUTSIDE PAINTING
        particlePaint.setShader(new RadialGradient(positionX, positionY, particleRadius - particleAsCircle*particleRadius, colorGradient, color, Shader.TileMode.MIRROR));
        canvas.drawCircle(positionX, positionY, particleRadius, particlePaint);
        // Reset drops the shader before the inner disc is drawn and leaves the caller's paint
        // cleared.
        particlePaint.reset();
        particlePaint.setColor(backgroundColor);
        canvas.drawCircle(positionX, positionY, particleRadius*particleAsCircle, particlePaint);
    }

    /**
     * Size of the smoothing window: it grows by one per frame until 250 ms of render time have
     * passed, then stays fixed, so at 60 frames per second it settles near 15.
     */
    int capacity = 0;
    long timePassed = 0;
    /**
     * Per-frame samples of the liquid centroid, the particles' vertical extent and the gradient
     * radius; getAvg averages each list to damp frame-to-frame jitter.
     */
    private ArrayList<Float>
            x_val = new ArrayList<Float>(),
            y_val = new ArrayList<Float>(),
            maxY_val = new ArrayList<Float>(),
            minY_val = new ArrayList<Float>(),
            r_val = new ArrayList<Float>();
    long timePrevious = System.currentTimeMillis();
    /**
     * Makes the first frame measure dt from its own start rather than from construction, so it
     * counts toward capacity with zero elapsed time.
     */
    boolean freshCreation = true;

    /**
     * Expects adaptToScreen to have run and particlePos to be non-empty, since centroids divide by
     * its length. The transforms applied for orientation and for the object are not undone, so the
     * caller's canvas keeps them after return.
     */
    public void render(Canvas canvas, Paint paint, Vec2[] particlePos, Vec2[] objectPos, Iterable<Point2D> boundaries, float[] splashWobbles, float angle, int moveDirection) {
        if (freshCreation) {
            freshCreation = false; timePrevious = System.currentTimeMillis();
        }
        long dt = (System.currentTimeMillis() - timePrevious);
        timePassed += dt;
        if (timePassed < 250) capacity++;

        // Only the single oldest sample is dropped per frame, before the new one is added, so once
        // capacity stops growing each list settles at capacity + 1 entries.
        if(x_val.size() > capacity)
            x_val.remove(0);

        if(y_val.size() > capacity)
            y_val.remove(0);

        if(maxY_val.size() > capacity)
            maxY_val.remove(0);

        if(minY_val.size() > capacity)
            minY_val.remove(0);

        if(r_val.size() > capacity)
            r_val.remove(0);

        paint.reset();
        // Cleared before any transform so the whole surface is covered.
        canvas.drawColor(backgroundColor);

        // rotate/mirror the canvas according to the screen orientation
        if (orientationNr == 0) {
            // Orientation 0 keeps the portrait layout; rotate(0) leaves the matrix unchanged.
            canvas.rotate(0, height * 0.5f, height * 0.5f);
        } else if (orientationNr == 2) {
            // Orientation 2 flips y about half the height and x about half the width, which
            // together turn the portrait layout 180 degrees about its centre.
            canvas.rotate(0, height * 0.5f, height * 0.5f);
            canvas.scale(1,-1, height * 0.5f, height * 0.5f);
            canvas.scale(-1,1, width * 0.5f, width * 0.5f);
        } else if (orientationNr == 3) {
            // Rotating 90 degrees about (height/2, height/2) sends a point (x, y) to (height − y,
            // x), so the width by height layout fills a landscape surface height wide and width
            // tall.
            canvas.rotate(90, height * 0.5f, height * 0.5f);
        } else if (orientationNr == 1) {
            // Orientation 1 applies the same 90-degree turn plus the two flips used for
            // orientation 2, giving the opposite landscape direction.
            canvas.rotate(90, height * 0.5f, height * 0.5f);
            canvas.scale(1,-1, height * 0.5f, height * 0.5f);
            canvas.scale(-1,1, width * 0.5f, width * 0.5f);
        }

        //BACKGROUND RENDERING
        if(backgroundBitmap != null) {
            // The paint's alpha, taken from backgroundColor, is applied to the bitmap, which is
            // stretched to the portrait rectangle without keeping its aspect ratio.
            paint.setColor(backgroundColor);
            canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, (int) width, (int) height), paint);
        }

        // Sentinels for the particles' highest and lowest screen y; they keep these values when
        // the liquid pass is skipped.
        float myMinY = 9999, myMaxY = -9999;
        //PARTICLES RENDERING
        if(particlesType.equals("LIQUID") || particlesType.equals("BOTH")) {
            //THE ACTUAL LIQUID RENDER
            if (boundaries != null) {
                // The boundary vertices are joined into one open path; drawPath with the default
                // fill style closes it implicitly when filling.
                Path path = new Path();
                boolean firstTime = true;
                for (Point2D p : boundaries) {
                    // Boundary points come in thousandths of a world unit. The world is 50 units
                    // wide, with its origin at the screen centre and y pointing up, so on a
                    // 1080-pixel screen the point (5000, 2000) lands at x = 540 + 108 = 648, y =
                    // height/2 − 43.2.
                    float x = (float) (p.x() * 0.001f * (width / 50.0f) + (width * 0.5f));
                    float y = (float) (-1.0f * p.y() * 0.001f * (width / 50.0f) + (height * 0.5f));

                    if (firstTime) {
                        firstTime = false;
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }

                //LINEAR GRADIENT OR RADIAL GRADIENT DEALING
                // center position
                float centerX = 0, centerY = 0;
                // safety radius
                float radius_linearGradient = 9999.9f, radius_radialGradient = 0;
                float midPointParticleX = -99999, midPointParticleY = -99999;
                for(int k = 0; k<particlePos.length; k++) {
                    // Particles use the same world-to-pixel mapping, without the 0.001 factor.
                    midPointParticleX = particlePos[k].getX() * (width / 50.0f) + (width * 0.5f);
                    midPointParticleY = -1.0f * particlePos[k].getY() * (width / 50.0f) + (height * 0.5f);

                    if (midPointParticleY > myMaxY) myMaxY = midPointParticleY;
                    if (midPointParticleY < myMinY) myMinY = midPointParticleY;

                    centerX += midPointParticleX;
                    centerY += midPointParticleY;
                }

                // Dividing by the particle count gives the centroid; an empty particlePos would
                // make it NaN.
                centerX /= particlePos.length;
                centerY /= particlePos.length;

                // The radial radius is the largest distance from the centroid to any particle, so
                // the gradient reaches the outermost particle.
                for(int k = 0; k<particlePos.length; k++) {
                    midPointParticleX = particlePos[k].getX() * (width / 50.0f) + (width * 0.5f);
                    midPointParticleY = -1.0f * particlePos[k].getY() * (width / 50.0f) + (height * 0.5f);

                    float widthDiff = centerX - midPointParticleX;
                    float heightDiff = centerY - midPointParticleY;
                    double distToCenter = Math.sqrt(widthDiff*widthDiff + heightDiff*heightDiff);
                    if (distToCenter > radius_radialGradient) {
                        radius_radialGradient = (float)distToCenter;
                    }
                }

                //END RADIAL GRADIENT DEALING

                //START LINEAR GRADIENT DEALING
                float myOldX = -99999, myOldY = -99999;
                // The linear radius is the smallest distance from the centroid to the outline. It
                // is taken over every vertex and, from the second vertex on, over the point
                // UtilityMath.getPointFromPerpendicularLines returns for the edge from the
                // previous vertex to this one; the edge from the last vertex back to the first is
                // not visited.
                for (Point2D p : boundaries) {
                    float x = (float) (p.x() * 0.001f * (width / 50.0f) + (width * 0.5f));
                    float y = (float) (-1.0f * p.y() * 0.001f * (width / 50.0f) + (height * 0.5f));

                    float closestX, closestY;
                    // -99999 marks that there is no previous vertex yet, so the first vertex is
                    // measured only by its own distance.
                    if (myOldX != -99999 && myOldY != -99999) {
                        float[] intersectionPoint = UtilityMath.getPointFromPerpendicularLines(x, y, myOldX, myOldY, centerX, centerY);
                        closestX = intersectionPoint[0];
                        closestY = intersectionPoint[1];
                    } else {
                        closestX = -99999;
                        closestY = -99999;
                    }

                    //DISTANCE CALC
                    {

                        float widthDiff = centerX - x;
                        float heightDiff = centerY - y;
                        double distOfPointToCenter = Math.sqrt(widthDiff * widthDiff + heightDiff * heightDiff);
                        if (distOfPointToCenter < radius_linearGradient) {
                            radius_linearGradient = (float) distOfPointToCenter;
                        }

                        if (closestX != -99999 && closestY != -99999) {
                            widthDiff = centerX - closestX;
                            heightDiff = centerY - closestY;
                            double distOfLimitedPointToCenter = Math.sqrt(widthDiff * widthDiff + heightDiff * heightDiff);

                            if (distOfLimitedPointToCenter < radius_linearGradient) {
                                radius_linearGradient = (float) distOfLimitedPointToCenter;
                            }
                        }
                    }

                    myOldX = x;
                    myOldY = y;
                }
                //END LINEAR GRADIENT DEALING

                x_val.add(centerX);
                // One sample per frame is added here, matching the single trim per frame above.
                y_val.add(centerY);

                maxY_val.add(myMaxY);
                // A radius sample is added only in LINEAR or RADIAL mode; otherwise r_val stays
                // empty and getAvg yields NaN for it, which no shader then uses.
                minY_val.add(myMinY);

                if(liquidGradient.equals("LINEAR"))
                    r_val.add(radius_linearGradient);
                else if(liquidGradient.equals("RADIAL"))
                    r_val.add(radius_radialGradient);


                // Flat colour that shows when no gradient shader is set below.
                paint.setColor(
                        particlesColor
                );

                int[] arrayOfColors;

                // smoothed gradient radius, at least 1
                float gradientRadius = getAvg()[2];
                // The floor of 1 keeps the gradient span positive even when the outline passes
                // through the centroid.
                if (gradientRadius < 1) gradientRadius = 1;

                // The gradient axis runs through the smoothed centroid along (−sin angle, cos
                // angle), from centroid plus radius to centroid minus radius. With angle 0 and
                // radius 200 it starts 200 pixels below the centre and ends 200 above; with angle
                // π/2 it runs from 200 left to 200 right.
                float startX = (float)(getAvg()[0]-(gradientRadius*Math.sin(angle))), startY = (float)(getAvg()[1]+(gradientRadius*Math.cos(angle)));
                float endX = (float)(getAvg()[0]+(gradientRadius*Math.sin(angle))), endY = (float)(getAvg()[1]-(gradientRadius*Math.cos(angle)));
                //-------------------------------------------
                if (particles3GradientColor == particles2GradientColor && particles2GradientColor == particlesGradientColor)
                    arrayOfColors = new int[]{particlesGradientColor};
                else if (particlesGradientColor != particles2GradientColor && particles3GradientColor == particlesGradientColor)
                    arrayOfColors = new int[]{particles2GradientColor, particlesGradientColor};
                else
                    arrayOfColors = new int[]{particles3GradientColor, particles2GradientColor, particlesGradientColor};
                //-------------------------------------------
                if (liquidGradient.equals("LINEAR")) {
                    // Three equal gradient colours give one colour and no shader. A differing
                    // second set with the third equal to the first gives two stops. Any other mix,
                    // including only the third differing, gives three stops ordered third, second,
                    // first from the start of the axis. Both gradient classes need at least two
                    // colours, hence the length check.
                    if (arrayOfColors.length >= 2) {
                        paint.setShader(new LinearGradient(startX, startY, endX, endY, arrayOfColors, null, Shader.TileMode.CLAMP));
                    }
                } else if(liquidGradient.equals("RADIAL")) {
                    if (arrayOfColors.length >= 2) {
                        // Radial mode centres on the smoothed centroid and mirrors the stops
                        // beyond gradientRadius.
                        paint.setShader(new RadialGradient(getAvg()[0], getAvg()[1], gradientRadius, arrayOfColors, null, Shader.TileMode.MIRROR));
                    }
                }

                // A 150-pixel corner radius rounds the polygonal outline into a smooth blob.
                paint.setPathEffect(new CornerPathEffect(150.0f));
                canvas.drawPath(path, paint);
            }
        }

        // BUBBLES RENDERING
        if(particlesType.equals("BUBBLES") || particlesType.equals("BOTH")) {
            // Index mod 3 picks one of the three colour and bitmap sets, so the sets cycle first,
            // second, third along the particle array.
            for (int k= 0; k<particlePos.length; k++) {
                float positionX = particlePos[k].getX() * (width / 50.0f) + (width * 0.5f);
                float positionY = -1.0f * particlePos[k].getY() * (width / 50.0f) + (height * 0.5f);

                // Radius in pixels: a template radius of 1 with both scales at 1 gives 12.5
                // pixels, and it grows with the screen through scalingFactor.
                float particleRadius = (float)(this.particleRadius * 12.5 * scalingFactor * particleRenderScaling);

                float left = positionX - particleRadius,
                right = positionX + particleRadius,
                top = positionY - particleRadius,
                bottom = positionY + particleRadius;

                // Save and restore confine the rotation about this bubble's centre to this bubble
                // alone.
                canvas.save();
                canvas.rotate((float) Math.toDegrees(angle), (left+right)/2, (top+bottom)/2);
                if ((k % 3) == 0) {
                    paint.setColor(particlesColor);
                    if (particleBitmap != null)
                        canvas.drawBitmap(particleBitmap, null, new Rect((int)left, (int)top, (int)right, (int)bottom), paint);
                    else {
                        renderProgramatically(canvas, positionX, positionY, particleRadius, paint, particlesColor, particlesGradientColor);
                    }
                } else if ((k % 3) == 1) {
                    paint.setColor(particles2Color);
                    if (particle2Bitmap != null)
                        canvas.drawBitmap(particle2Bitmap, null, new Rect((int)left, (int)top, (int)right, (int)bottom), paint);
                    else {
                        renderProgramatically(canvas, positionX, positionY, particleRadius, paint, particles2Color, particles2GradientColor);
                    }
                } else {
                    paint.setColor(particles3Color);
                    if (particle3Bitmap != null)
                        canvas.drawBitmap(particle3Bitmap, null, new Rect((int)left, (int)top, (int)right, (int)bottom), paint);
                    else {
                        renderProgramatically(canvas, positionX, positionY, particleRadius, paint, particles3Color, particles3GradientColor);
                    }
                }
                canvas.restore();
            }
        }

        // OBJECT RENDERING
        if(createObject) {
            // The object sits at the centroid of its physics points, so objectPos must be
            // non-empty.
            float centerX = 0, centerY = 0;
            for (int i = 0; i < objectPos.length; i++) {
                float positionX = objectPos[i].getX() * (width / 50.0f)
                        + (width * 0.5f);
                float positionY = -1.0f * objectPos[i].getY()
                        * (width / 50.0f) + (height * 0.5f);
                centerX+= positionX;
                centerY+= positionY;

                paint.setARGB(255,255,0,0);
            }

                //Calculates the average position of the current object
                centerX/= objectPos.length;
                centerY/= objectPos.length;
                // The box is 350 pixels square before scaling, so objectRenderScaling 0.5 at
                // scalingFactor 1 gives a 175-pixel box centred on the centroid.
                float left = (centerX - floatingObjectDisplayWidth * 0.5f * objectRenderScaling * scalingFactor),
                        right = (centerX + floatingObjectDisplayWidth * 0.5f * objectRenderScaling * scalingFactor),
                        top = (centerY - floatingObjectDisplayHeight * 0.5f * objectRenderScaling * scalingFactor),
                        bottom = (centerY + floatingObjectDisplayHeight * 0.5f * objectRenderScaling * scalingFactor);


                //Rotates the center of the canvas such that it is facing the direction of movement of the current object
                canvas.rotate((float) Math.toDegrees(angle), (left+right)/2, (top+bottom)/2);
                //Mirrors the current canvas so that the object faces the direction of travel
                if(objectVerticalFlip) {
                    // A moveDirection of −1 mirrors the bitmap horizontally about the box centre
                    // and 1 leaves it as it is; neither this nor the rotation is saved and
                    // restored.
                    canvas.scale(moveDirection, 1, (left+right)/2, (top+bottom)/2);
                }


                // Both adjustments are equal, so the box moves up without changing height; an
                // offset of 0.1 at unit scales moves it up 35 pixels.
                float userTopAdjust = floatingObjectDisplayHeight*objectRenderOffsetY*objectRenderScaling*scalingFactor;
                float userBottomAdjust = floatingObjectDisplayHeight*objectRenderOffsetY*objectRenderScaling*scalingFactor;

                //Renders the object

                paint.setAntiAlias(true);
                // floatingObjectBitmap must be non-null whenever the template enables the object.
                // The darkness overlay drawn next fills the whole clip, so the leftover rotation
                // does not change it.
                canvas.drawBitmap(floatingObjectBitmap, null, new Rect((int) (left), (int) (top - userTopAdjust), (int) (right), (int) (bottom - userBottomAdjust)), paint);
        }
        //DARKNESS LAYER
        canvas.drawARGB((int)(25.5*darkness), 0, 0,0);

        // Stored after drawing, so the next frame's dt includes the time spent rendering this one.
        timePrevious = System.currentTimeMillis();
    }

    /**
     * Returns the means of x_val, y_val, r_val, maxY_val and minY_val in that order; an empty list
     * yields NaN because float 0/0 is NaN. Each call sums the lists again, and render calls it
     * several times per frame.
     */
    private float[] getAvg(){
        float a=0, b=0, c=0, d=0, e=0;
        for (float x:x_val) {
            a+=x;
        }
        a/=x_val.size();

        for (float y:y_val) {
            b+=y;
        }
        b/=y_val.size();

        for (float r:r_val) {
            c+=r;
        }
        c/=r_val.size();

        for (float maxY:maxY_val) {
            d+=maxY;
        }
        d/=maxY_val.size();

        for (float minY:minY_val) {
            e+=minY;
        }
        e/=minY_val.size();

        return new float[]{a, b, c, d, e};
    }

    private long prev_time;

    /**
     * Needs adaptToScreen first, since bounceFromBorders uses width and height. splashAmplitudes
     * may hold at most ten values, and wabblerAmplitudes at least as many as splashAmplitudes;
     * both are scaled by 70 before reaching the circles, and circles beyond that length keep their
     * previous amplitudes.
     */
    public void render(Canvas canvas, Paint paint, float[] splashAmplitudes, float micLevel, float[] wabblerAmplitudes) {
        //Passing values to particle
        dt = (System.currentTimeMillis() - prev_time);

        canvas.drawColor(Color.argb(255,0,0,0));
        myAvg = 0;

        for (int i = 0; i < splashAmplitudes.length; i++) {
            circle[i].setPlayerAmpl(splashAmplitudes[i]*70);

            circle[i].setMicAmpl(wabblerAmplitudes[i]*70);

            myAvg = myAvg + splashAmplitudes[i]*70;
        }
        // An empty splashAmplitudes makes this 0/0, which is NaN and also counts as non-zero
        // below.
        myAvg = myAvg / splashAmplitudes.length;

        micAmpl = micLevel * 70;

        for (int i = 0; i < circle.length; i++) {
            circle[i].move(dt);
            circle[i].bounceFromBorders(width, height);

            // Clamping runs before this frame's update, so after the step below a value may sit
            // outside 0 to 300 until the next frame.
            if (circle[i].getCurrAmpl() < 0) circle[i].setCurrAmpl(0);
            if (circle[i].getCurrAmpl() > 300) circle[i].setCurrAmpl(300);

            // While the splash average is non-zero, micAmpl is zeroed; the circles' own mic
            // amplitudes still come from wabblerAmplitudes.
            if (myAvg != 0) // player speaks
            {
                micAmpl = 0;
            }

            // The target adds the circle's scale, weighted by 33, to its two amplitudes.
            circle[i].setTrgtAmpl(circle[i].getScale()*33 + circle[i].getPlayerAmpl() + circle[i].getMicAmpl());
            // currAmpl closes 0.01 × dt of the gap to the target: going from 0 toward 100 at dt 16
            // ms it reaches 16, a dt of 100 ms jumps exactly to the target, and longer gaps
            // overshoot.
            circle[i].setCurrAmpl((float) (circle[i].getCurrAmpl()+((circle[i].getTrgtAmpl()-circle[i].getCurrAmpl())*0.01*dt)));

            // Semi-transparent colours shift from blue toward magenta as red rises by 22 per
            // circle, reaching 198 for the tenth; the SOLID blur of radius 822 adds a wide glow
            // around each circle.
            paint.setARGB(155, i*22, 0, 255);
            paint.setMaskFilter(new BlurMaskFilter(822.0f, BlurMaskFilter.Blur.SOLID));
            canvas.drawCircle(circle[i].getX(), circle[i].getY(), circle[i].getRadius(), paint);
        }
        prev_time = System.currentTimeMillis();
    }
}
