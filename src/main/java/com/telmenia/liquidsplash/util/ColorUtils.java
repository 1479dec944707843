/*
 * Turns hex color strings into RGB triples, and shifts the brightness of packed colors through
 * HSV.
 */
package com.telmenia.liquidsplash.util;

import android.graphics.Color;
import android.util.Log;

public class ColorUtils {

    public static int[] parse(String bodyColor){
        int[] bodyColorRGB = new int[3];

        // The exact string "random" yields {-1, -1, -1} instead of channels; a null argument
        // throws here, and a non-hex string throws NumberFormatException at parseInt.
        if(!bodyColor.equals("random")){
            bodyColor= bodyColor.replace("#", "");

            Log.i("colorLength", String.valueOf(bodyColor.length()));
            // drop the alpha component of an ARGB value
            if(bodyColor.length()>6){
                // For example "#80FF8800" becomes "FF8800", which splits into 255, 136, 0.
                bodyColor = bodyColor.substring(2);
            }

            int colorIntValue = Integer.parseInt(bodyColor, 16);

            // Split into RGB components
            bodyColorRGB[0] = (colorIntValue >> 16) & 0xFF;
            bodyColorRGB[1] = (colorIntValue >> 8) & 0xFF;
            bodyColorRGB[2] = colorIntValue & 0xFF;
        }

        else{
            bodyColorRGB[0] = -1;
            bodyColorRGB[1] = -1;
            bodyColorRGB[2] = -1;

        }
        return bodyColorRGB;
    }

    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color,hsv);
        // Only the value channel shrinks, by a tenth: 1.0 becomes 0.9 while hue and saturation
        // stay.
        hsv[2] *= 0.9f;
        return Color.HSVToColor(hsv);
    }

    public static int contrastColor(int color){
        float[] hsv = new float[3];
        Color.colorToHSV(color,hsv);
        Log.i("hsvValue", String.valueOf(hsv[2] ));
        // Values above 0.5 drop by 0.5 and others rise by 0.5, so 0.8 gives 0.3 and 0.5 gives 1.0;
        // the result stays within 0 to 1.
        if(hsv[2]-0.5f>0){
            hsv[2] -=0.5f;
        }
        else{
            hsv[2] +=0.5f;
        }
        Log.i("hsvValueContrast", String.valueOf(hsv[2]));

        return Color.HSVToColor(hsv);
    }
}
