package com.telmenia.liquidsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.fpl.liquidfun.Vec2;
import com.telmenia.liquidsplash.util.GrahamScan;
import com.telmenia.liquidsplash.util.Point2D;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** ContentGenerator: the liquid as one outline around the particles, or the particles as bubbles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentGeneratorTest {

    /** A block of particles 40 world units wide across the lower half of a 50-unit-wide world. */
    private static final Vec2[] BLOCK = new Vec2[45];

    static {
        for (int i = 0; i < BLOCK.length; i++) {
            BLOCK[i] = new Vec2(-20 + 5 * (i % 9), -45 + 5 * (i / 9));
        }
    }

    @Before
    public void preferences() {
        StaticVariables.setSharedPreferences(
                RuntimeEnvironment.getApplication().getSharedPreferences("default", Context.MODE_PRIVATE));
    }

    /** Renders BLOCK on a 200 x 400 screen (4 pixels a world unit, origin in the middle). */
    private static Bitmap render(int templateNo, int presetNo) {
        TemplateManager.loadTemplateNo(templateNo);
        ColorPresetsManager.loadPresetNo(presetNo);
        TemplateManager template = TemplateManager.getCurrentTemplate(null);
        template.setObjectVector(0);
        ContentGenerator generator = new ContentGenerator(null, null, null, null, null, template);
        generator.adaptToScreen(200, 400, 0, true);
        Point2D[] points = new Point2D[BLOCK.length];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point2D((int) (BLOCK[i].getX() * 1000), (int) (BLOCK[i].getY() * 1000));
        }
        Bitmap screen = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        generator.render(new Canvas(screen), new Paint(), BLOCK, null, new GrahamScan(points).hull(), null, 0, 1);
        return screen;
    }

    @Test
    public void theLiquidFillsItsOutlineWithTheGradientColours() {
        Bitmap screen = render(1, 1);
        int background = Color.parseColor("#fedcba");
        assertEquals(background, screen.getPixel(100, 100));
        assertEquals(background, screen.getPixel(5, 380));
        int upper = screen.getPixel(100, 300), lower = screen.getPixel(100, 370);
        assertNotEquals(background, upper);
        assertNotEquals(upper, lower); // three gradient colours: a gradient
        // Between particles, inside the outline, there is liquid too.
        assertEquals(screen.getPixel(100, 340), screen.getPixel(110, 340));
    }

    @Test
    public void withoutGradientColoursTheLiquidIsOneColour() {
        Bitmap screen = render(1, 6); // preset 6 stores empty gradient colours
        assertEquals(Color.parseColor("#EEEEEE"), screen.getPixel(100, 300));
        assertEquals(Color.parseColor("#EEEEEE"), screen.getPixel(100, 370));
        assertEquals(Color.BLACK, screen.getPixel(100, 100));
    }

    @Test
    public void theAmplitudeRenderDrawsItsCirclesOnBlack() {
        ContentGenerator generator = new ContentGenerator(null, null, null, null, null, TemplateManager.getCurrentTemplate(null));
        generator.adaptToScreen(720, 1280, 0, true);
        Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        generator.render(new Canvas(screen), new Paint(), new float[10], 0, new float[10]);
        int[] pixels = new int[720 * 1280];
        screen.getPixels(pixels, 0, 720, 0, 0, 720, 1280);
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel != Color.BLACK));
    }

    @Test
    public void bubblesAreDrawnOnePerParticleWithNoOutline() {
        Bitmap screen = render(3, 1);
        int background = Color.parseColor("#fedcba");
        assertNotEquals(background, screen.getPixel(100, 300)); // particle (0, -25)
        assertEquals(background, screen.getPixel(110, 290)); // between four particles
    }
}
