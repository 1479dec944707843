/*
 * Maps a small integer index to a drawable resource for a template object, a particle or a
 * background, each loaded through the context's resources with its current theme. Indexes outside
 * a method's known range fall back to a fixed default. Every path through each switch assigns a
 * result, so the initial null is always overwritten before the return.
 */
package com.telmenia.liquidsplash.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.telmenia.liquidsplash.R;

public class GetDrawableForTemplate {


    /**
     * Indexes 1 to 9 pick object1 to object9; any other value, such as 0, a negative number or 10,
     * falls back to object1. The two-argument getDrawable used throughout needs API level 21 or
     * later.
     */
    public static Drawable getDrawableForObject(Context context, int i){
        Drawable drawableForDifferentObjectsInTemplate=null;

            switch(i){
                case 1:
                    drawableForDifferentObjectsInTemplate  = context.getResources().getDrawable(R.drawable.object1, context.getTheme());
                    break;

                case 2:
                    drawableForDifferentObjectsInTemplate  = context.getResources().getDrawable(R.drawable.object2, context.getTheme());
                    break;

                case 3:
                    drawableForDifferentObjectsInTemplate  = context.getResources().getDrawable(R.drawable.object3, context.getTheme());
                    break;

                case 4:
                    drawableForDifferentObjectsInTemplate  = context.getResources().getDrawable(R.drawable.object4, context.getTheme());
                    break;

                case 5:
                    drawableForDifferentObjectsInTemplate  = context.getResources().getDrawable(R.drawable.object5, context.getTheme());
                    break;

                case 6:
                    drawableForDifferentObjectsInTemplate  = context.getResources().getDrawable(R.drawable.object6, context.getTheme());
                    break;
                case 7:
                    drawableForDifferentObjectsInTemplate  = context.getResources().getDrawable(R.drawable.object7, context.getTheme());
                    break;
                case 8:
                    drawableForDifferentObjectsInTemplate  = context.getResources().getDrawable(R.drawable.object8, context.getTheme());
                    break;
                case 9:
                    drawableForDifferentObjectsInTemplate  = context.getResources().getDrawable(R.drawable.object9, context.getTheme());
                    break;
                // The default repeats case 1, so object1 is reached both by 1 and by every
                // unmatched index.
                default:

                    drawableForDifferentObjectsInTemplate  = context.getResources().getDrawable(R.drawable.object1, context.getTheme());
            }

        return drawableForDifferentObjectsInTemplate;

    }


    /**
     * Indexes 1 to 7 pick particle1 to particle7; any other value, for example 0 or 8, falls back
     * to particle2, not particle1.
     */
    public static Drawable getDrawableForParticle(Context context, int i){
        Drawable drawableForParticle=null;
            switch(i){
                case 1:
                    drawableForParticle = context.getResources().getDrawable(R.drawable.particle1, context.getTheme());
                    break;

                case 2:
                    drawableForParticle = context.getResources().getDrawable(R.drawable.particle2, context.getTheme());
                    break;

                case 3:
                    drawableForParticle = context.getResources().getDrawable(R.drawable.particle3, context.getTheme());
                    break;

                case 4:
                    drawableForParticle = context.getResources().getDrawable(R.drawable.particle4, context.getTheme());
                    break;

                case 5:
                    drawableForParticle = context.getResources().getDrawable(R.drawable.particle5, context.getTheme());
                    break;

                case 6:
                    drawableForParticle = context.getResources().getDrawable(R.drawable.particle6, context.getTheme());
                    break;
                case 7:
                    drawableForParticle = context.getResources().getDrawable(R.drawable.particle7, context.getTheme());
                    break;
                default:
                    drawableForParticle = context.getResources().getDrawable(R.drawable.particle2, context.getTheme());
            }

        return drawableForParticle;
    }


    /**
     * Only bg1 is available: case 1 and the default both load it, so the index has no effect on
     * the result.
     */
    public static Drawable getDrawableForBg(Context context, int i){
        Drawable drawableForBackground=null;

            switch(i){
                case 1:
                    drawableForBackground = context.getResources().getDrawable(R.drawable.bg1, context.getTheme());
                    break;
                default:
                    drawableForBackground = context.getResources().getDrawable(R.drawable.bg1, context.getTheme());
            }

        return drawableForBackground;
    }
}
