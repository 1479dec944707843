/*
 * Holds one color scheme for the liquid splash scene: fourteen strings, either hex colors or mode
 * names such as "MULTIPLY", plus a preset number. Both directions go through the SharedPreferences
 * from StaticVariables, using the same fifteen keys. loadPresetNo builds one of the ColorPreset
 * classes and writes all of its values into preferences. getCurrentPreset reads them back into a
 * new instance and falls back to the constructor's defaults for any key that is missing. Storing a
 * preset first and then reading it back is the usual path from a chosen number to the colors in
 * use.
 */
package com.telmenia.liquidsplash;

import android.content.SharedPreferences;
import android.util.Log;

import com.telmenia.liquidsplash.colorPresets.ColorPreset1;
import com.telmenia.liquidsplash.colorPresets.ColorPreset10;
import com.telmenia.liquidsplash.colorPresets.ColorPreset2;
import com.telmenia.liquidsplash.colorPresets.ColorPreset3;
import com.telmenia.liquidsplash.colorPresets.ColorPreset4;
import com.telmenia.liquidsplash.colorPresets.ColorPreset5;
import com.telmenia.liquidsplash.colorPresets.ColorPreset6;
import com.telmenia.liquidsplash.colorPresets.ColorPreset7;
import com.telmenia.liquidsplash.colorPresets.ColorPreset8;
import com.telmenia.liquidsplash.colorPresets.ColorPreset9;

/**
 * The ColorPreset classes are assigned to variables of this type, so they extend it; the protected
 * fields and the protected constructor are what they build on.
 */
public class ColorPresetsManager {
    /**
     * Kept in preferences under "presetNo"; callers use it to tell which preset the stored colors
     * came from.
     */
    protected int presetNo;
    /**
     * Color fields hold "#rrggbb" hex strings; nothing here parses or checks them, so a malformed
     * value is stored and returned as given.
     */
    protected String objectColor;
    protected String objectColor2;
    protected String particleGradientColor;
    protected String particle2GradientColor;
    protected String particle3GradientColor;
    protected String backgroundColor;
    protected String particleColor;
    protected String particle2Color;
    protected String particle3Color;
    /**
     * Mode fields hold names, and every default set here is "MULTIPLY"; they are passed through as
     * plain strings.
     */
    protected String particleColorMode;
    protected String particle2ColorMode;
    protected String particle3ColorMode;
    protected String objectColorMode;
    protected String backgroundColorMode;

    /**
     * Only presetNo comes from storage here; every color and mode gets a fixed default, so a bare
     * instance pairs the stored number with default colors.
     */
    protected ColorPresetsManager() {
        SharedPreferences sharedPref = StaticVariables.getSharedPreferences();
        if (sharedPref != null) {
            presetNo = sharedPref.getInt("presetNo", 1);
        } else {
            // Without preferences the number falls back to 1, the same default used when the key
            // is absent.
            presetNo = 1;
        }
        // These literals also serve as the fallbacks in getCurrentPreset for every key that has
        // never been written.
        objectColor = "#ffdbb8";
        objectColor2 = "#ba9a7d";
        particleColor = "#23b3e1";
        particle2Color = "#69daff";
        particle3Color = "#1996bf";
        particleGradientColor = "#69daff";
        particle2GradientColor = "#23b3e1";
        particle3GradientColor = "#23b3e1";
        particleColorMode = "MULTIPLY";
        particle2ColorMode = "MULTIPLY";
        particle3ColorMode = "MULTIPLY";
        objectColorMode = "MULTIPLY";
        backgroundColor = "#fedcba";
        backgroundColorMode = "MULTIPLY";
    }

    /**
     * Passing null uses the global preferences instead. The result starts from the defaults, and
     * each field is then replaced by its stored value if one exists. For example, if only
     * "particleColor" had been saved, the result carries that color and every other field keeps
     * its constructor default.
     */
    public static ColorPresetsManager getCurrentPreset(SharedPreferences sharedPref) {
        if (sharedPref == null) {
            sharedPref = StaticVariables.getSharedPreferences();
        }

        ColorPresetsManager currentPreset = new ColorPresetsManager();

        if (sharedPref != null) {
            // The number is read again from the preferences passed in, which may be a different
            // object from the one the constructor consulted.
            currentPreset.setPresetNo(sharedPref.getInt("presetNo", currentPreset.getPresetNo()));
            currentPreset.setParticleColor(sharedPref.getString("particleColor", currentPreset.getParticleColor()));
            currentPreset.setParticleGradientColor(sharedPref.getString("particleGradientColor", currentPreset.getParticleGradientColor()));
            currentPreset.setParticle2Color(sharedPref.getString("particle2Color", currentPreset.getParticle2Color()));
            currentPreset.setParticle2GradientColor(sharedPref.getString("particle2GradientColor", currentPreset.getParticle2GradientColor()));
            currentPreset.setParticle3Color(sharedPref.getString("particle3Color", currentPreset.getParticle3Color()));
            currentPreset.setParticle3GradientColor(sharedPref.getString("particle3GradientColor", currentPreset.getParticle3GradientColor()));
            currentPreset.setParticleColorMode(sharedPref.getString("particleColorMode", currentPreset.getParticleColorMode()));
            currentPreset.setParticle2ColorMode(sharedPref.getString("particle2ColorMode", currentPreset.getParticle2ColorMode()));
            currentPreset.setParticle3ColorMode(sharedPref.getString("particle3ColorMode", currentPreset.getParticle3ColorMode()));
            currentPreset.setObjectColor(sharedPref.getString("objectColor", currentPreset.getObjectColor()));
            currentPreset.setObjectColor2(sharedPref.getString("objectColor2", currentPreset.getObjectColor2()));
            currentPreset.setObjectColorMode(sharedPref.getString("objectColorMode", currentPreset.getObjectColorMode()));
            currentPreset.setBackgroundColor(sharedPref.getString("backgroundColor", currentPreset.getBackgroundColor()));
            currentPreset.setBackgroundColorMode(sharedPref.getString("backgroundColorMode", currentPreset.getBackgroundColorMode()));
        } else {
            // With no preferences at all, the caller still gets the default instance, with
            // presetNo 1, after the error is logged.
            Log.e("getCurrentTemplate", "sharedPref == null !!!");
        }

        return currentPreset;
    }

    /**
     * Any number outside 2 to 10, including 0, 1, negatives and 11 or more, selects ColorPreset1.
     * All fifteen values are then written in one edit, so the stored scheme is replaced as a whole
     * and never merged.
     */
    public static void loadPresetNo(int presetNo) {
        SharedPreferences sharedPref = StaticVariables.getSharedPreferences();
        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();

        ColorPresetsManager chosenPreset;

        switch (presetNo) {
            case 2:
                chosenPreset = new ColorPreset2();
                break;

            case 3:
                chosenPreset = new ColorPreset3();
                break;

            case 4:
                chosenPreset = new ColorPreset4();
                break;

            case 5:
                chosenPreset = new ColorPreset5();
                break;

            case 6:
                chosenPreset = new ColorPreset6();
                break;

            case 7:
                chosenPreset = new ColorPreset7();
                break;

            case 8:
                chosenPreset = new ColorPreset8();
                break;

            case 9:
                chosenPreset = new ColorPreset9();
                break;

            case 10:
                chosenPreset = new ColorPreset10();
                break;

            default:
                chosenPreset = new ColorPreset1();
        }

        // The number stored is the preset's own value, not the argument, so a request for 42
        // records whatever number the ColorPreset1 fallback reports.
        sharedPrefEditor.putInt("presetNo", chosenPreset.getPresetNo());
        // Each key must match the string read in getCurrentPreset exactly; a mismatch would make
        // the reader silently fall back to the default for that field.
        sharedPrefEditor.putString("particleColor", chosenPreset.getParticleColor());
        sharedPrefEditor.putString("particleGradientColor", chosenPreset.getParticleGradientColor());
        sharedPrefEditor.putString("particle2Color", chosenPreset.getParticle2Color());
        sharedPrefEditor.putString("particle2GradientColor", chosenPreset.getParticle2GradientColor());
        sharedPrefEditor.putString("particle3Color", chosenPreset.getParticle3Color());
        sharedPrefEditor.putString("particle3GradientColor", chosenPreset.getParticle3GradientColor());
        sharedPrefEditor.putString("particleColorMode", chosenPreset.getParticleColorMode());
        sharedPrefEditor.putString("particle2ColorMode", chosenPreset.getParticle2ColorMode());
        sharedPrefEditor.putString("particle3ColorMode", chosenPreset.getParticle3ColorMode());
        sharedPrefEditor.putString("objectColor", chosenPreset.getObjectColor());
        sharedPrefEditor.putString("objectColor2", chosenPreset.getObjectColor2());
        sharedPrefEditor.putString("objectColorMode", chosenPreset.getObjectColorMode());
        sharedPrefEditor.putString("backgroundColor", chosenPreset.getBackgroundColor());
        sharedPrefEditor.putString("backgroundColorMode", chosenPreset.getBackgroundColorMode());

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getCurrentPreset call made right after this returns the new values.
        sharedPrefEditor.apply();
    }

    /**
     * The accessors below only read or replace a field. getCurrentPreset passes each getter's
     * result as the default and feeds the stored value into the matching setter, so a new field
     * needs a getter, a setter and a key in both static methods.
     */
    public String getParticleGradientColor() {
        return particleGradientColor;
    }

    public void setParticleGradientColor(String particleGradientColor) {
        this.particleGradientColor = particleGradientColor;
    }

    public String getParticle2GradientColor() {
        return particle2GradientColor;
    }

    public void setParticle2GradientColor(String particle2GradientColor) {
        this.particle2GradientColor = particle2GradientColor;
    }

    public String getParticle3GradientColor() {
        return particle3GradientColor;
    }

    public void setParticle3GradientColor(String particle3GradientColor) {
        this.particle3GradientColor = particle3GradientColor;
    }

    public int getPresetNo() {
        return presetNo;
    }

    /**
     * Setting the number changes only this object; nothing is written to preferences until
     * loadPresetNo stores a preset.
     */
    public void setPresetNo(int presetNo) {
        this.presetNo = presetNo;
    }

    public String getParticleColor() {
        return particleColor;
    }

    public void setParticleColor(String particleColor) {
        this.particleColor = particleColor;
    }

    public String getParticleColorMode() {
        return particleColorMode;
    }

    public void setParticleColorMode(String particleColorMode) {
        this.particleColorMode = particleColorMode;
    }

    public String getParticle2Color() {
        return particle2Color;
    }

    public void setParticle2Color(String particle2Color) {
        this.particle2Color = particle2Color;
    }

    public String getParticle2ColorMode() {
        return particle2ColorMode;
    }

    public void setParticle2ColorMode(String particle2ColorMode) {
        this.particle2ColorMode = particle2ColorMode;
    }

    public String getParticle3Color() {
        return particle3Color;
    }

    public void setParticle3Color(String particle3Color) {
        this.particle3Color = particle3Color;
    }

    public String getParticle3ColorMode() {
        return particle3ColorMode;
    }

    public void setParticle3ColorMode(String particle3ColorMode) {
        this.particle3ColorMode = particle3ColorMode;
    }

    public String getObjectColor() {
        return objectColor;
    }

    public void setObjectColor(String objectColor) {
        this.objectColor = objectColor;
    }

    public String getObjectColor2() {
        return objectColor2;
    }

    public void setObjectColor2(String objectColor2) {
        this.objectColor2 = objectColor2;
    }

    public String getObjectColorMode() {
        return objectColorMode;
    }

    public void setObjectColorMode(String objectColorMode) {
        this.objectColorMode = objectColorMode;
    }

    /**
     * The background color and mode follow the same pattern as the other fields: they are read
     * under "backgroundColor" and "backgroundColorMode" and default to the constructor's values.
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColorMode() {
        return backgroundColorMode;
    }

    /**
     * Like every setter here, this accepts null; a null stored through loadPresetNo's putString
     * ends up as a null return from this object's getters.
     */
    public void setBackgroundColorMode(String backgroundColorMode) {
        this.backgroundColorMode = backgroundColorMode;
    }
}
