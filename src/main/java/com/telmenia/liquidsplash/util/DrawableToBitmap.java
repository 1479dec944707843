package com.telmenia.liquidsplash.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws drawables into bitmaps, untinted or tinted with a template's colours.
 */
public class DrawableToBitmap {

    /**
     * The drawable at its intrinsic size (1 pixel a side where it has none).
     */
    public static Bitmap convert(Drawable drawable){
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The drawable tinted: the "#rrggbb" color is blended into its pixels by the PorterDuff mode
     * named colorMode ("MULTIPLY" in templates and presets), as a gradient from top to bottom into
     * color2 unless color2 is "". The drawable's transparent parts stay transparent in any mode.
     */
    public static Bitmap convert(Drawable drawable, String color, String color2, String colorMode){
        Bitmap shape = convert(drawable);
        Bitmap tinted = shape.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(tinted);

        Paint tint = new Paint();
        if(color2.equals("")){
            tint.setColor(Color.parseColor(color));
        }
        else{
            tint.setShader(new LinearGradient(0, 0, 0, tinted.getHeight(),
                    Color.parseColor(color), Color.parseColor(color2), Shader.TileMode.CLAMP));
        }
        tint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.valueOf(colorMode)));
        canvas.drawRect(0, 0, tinted.getWidth(), tinted.getHeight(), tint);

        Paint mask = new Paint();
        mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(shape, 0, 0, mask);
        return tinted;
    }
}
