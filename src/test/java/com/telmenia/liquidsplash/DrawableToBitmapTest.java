package com.telmenia.liquidsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.telmenia.liquidsplash.util.DrawableToBitmap;
import com.telmenia.liquidsplash.util.GetDrawableForTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** DrawableToBitmap: the object's and bubbles' bitmaps, tinted with the preset's colours. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableToBitmapTest {

    private static Drawable whiteDisc() {
        return GetDrawableForTemplate.getDrawableForParticle(RuntimeEnvironment.getApplication(), 1);
    }

    @Test
    public void oneColourTintsTheShapeAndLeavesItsSurroundTransparent() {
        Drawable disc = whiteDisc();
        Bitmap plain = DrawableToBitmap.convert(disc);
        assertEquals(disc.getIntrinsicWidth(), plain.getWidth());
        assertEquals(Color.WHITE, plain.getPixel(32, 32));

        Bitmap tinted = DrawableToBitmap.convert(whiteDisc(), "#ff8000", "", "MULTIPLY");
        assertEquals(Color.rgb(255, 128, 0), tinted.getPixel(32, 5));
        assertEquals(Color.rgb(255, 128, 0), tinted.getPixel(32, 58));
        assertEquals(0, Color.alpha(tinted.getPixel(1, 1)));
        assertEquals(0, Color.alpha(DrawableToBitmap.convert(whiteDisc(), "#ff8000", "", "SCREEN").getPixel(1, 1)));
    }

    @Test
    public void aSecondColourRunsAsAGradientFromTopToBottom() {
        Bitmap tinted = DrawableToBitmap.convert(whiteDisc(), "#ff0000", "#0000ff", "MULTIPLY");
        int top = tinted.getPixel(32, 4), bottom = tinted.getPixel(32, 59);
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 50);
        assertTrue(Color.blue(bottom) > 200 && Color.red(bottom) < 50);
        assertEquals(0, Color.alpha(tinted.getPixel(62, 62)));
    }
}
