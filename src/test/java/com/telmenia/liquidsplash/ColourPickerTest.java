package com.telmenia.liquidsplash;

import static com.telmenia.liquidsplash.UserActions.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The nine colour buttons and the colour picker they open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourPickerTest {

    private static final int[] BUTTONS = {R.id.backgroundColorButton, R.id.objectColor1Button,
            R.id.objectColor2Button, R.id.liquidColor1Button, R.id.liquidColor2Button, R.id.liquidColor3Button,
            R.id.particle1Color2Button, R.id.particle2Color2Button, R.id.particle3Color2Button};
    private static final String[] KEYS = {"backgroundColor", "objectColor", "objectColor2", "particleGradientColor",
            "particle2GradientColor", "particle3GradientColor", "particleColor", "particle2Color", "particle3Color"};

    /** Opens the picker with a button and picks the colour on it; returns the open dialog. */
    private static AlertDialog pick(MainActivity activity, int button, int colour) throws Exception {
        tap(activity, button);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        find(picker.getWindow().getDecorView()).selectByHsvColor(colour);
        return picker;
    }

    private static ColorPickerView find(View view) {
        if (view instanceof ColorPickerView) return (ColorPickerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String stored(String key) {
        return StaticVariables.getSharedPreferences().getString(key, null);
    }

    @Test
    public void selectStoresTheColourUnderEachButtonsKey() throws Exception {
        MainActivity activity = launchWithTemplate(10).get(); // bubbles: every colour button applies
        for (int i = 0; i < BUTTONS.length; i++) {
            int colour = Color.rgb(255, 20 * i, 0);
            pick(activity, BUTTONS[i], colour).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(100);
            assertEquals(KEYS[i], String.format("#%06X", colour & 0xffffff), stored(KEYS[i]));
        }
        assertEquals("Colour preset Custom", text(activity, R.id.colorPresetTextView));
        assertEquals("Template 10/10", text(activity, R.id.templatesTextView));
        assertEquals(Color.rgb(255, 160, 0), ((android.graphics.drawable.ColorDrawable)
                activity.findViewById(R.id.particle3Color2Button).getBackground()).getColor());
    }

    @Test
    public void cancelBackAndATapOutsideLeaveTheColour() throws Exception {
        MainActivity activity = launch().get();
        String before = stored("objectColor");

        pick(activity, R.id.objectColor1Button, Color.RED).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        AlertDialog picker = pick(activity, R.id.objectColor1Button, Color.GREEN);
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        assertFalse(picker.isShowing());
        picker = pick(activity, R.id.objectColor1Button, Color.BLUE);
        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        idle(0);
        assertFalse(picker.isShowing());

        assertEquals(before, stored("objectColor"));
        assertEquals("Colour preset 1/10", text(activity, R.id.colorPresetTextView));
        // After a tap outside, the next colour button opens the picker again.
        pick(activity, R.id.liquidColor1Button, Color.RED).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("#FF0000", stored("particleGradientColor"));
    }
}
