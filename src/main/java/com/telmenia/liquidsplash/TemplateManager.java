/*
 * Holds one complete set of liquid-simulation settings (mechanics, rendering, colors, vectors) and
 * moves it between SharedPreferences and objects. Each field starts with a default, and the
 * numbered subclasses Template1 to Template10 are chosen by loadTemplate. getCurrentTemplate
 * builds a fresh instance and overwrites every field from preferences, using the field defaults as
 * fallbacks, except the colors, whose fallbacks come from a ColorPresetsManager. loadTemplateNo
 * goes the other way: it copies a numbered template's values into preferences, applies them, then
 * asks ColorPresetsManager to load the preset with the same number.
 * loadParticlesSettingsFromTemplateNo copies only the particle radius and edge offset.
 */
package com.telmenia.liquidsplash;

import android.content.SharedPreferences;
import android.util.Log;

import com.telmenia.liquidsplash.templates.Template1;
import com.telmenia.liquidsplash.templates.Template10;
import com.telmenia.liquidsplash.templates.Template2;
import com.telmenia.liquidsplash.templates.Template3;
import com.telmenia.liquidsplash.templates.Template4;
import com.telmenia.liquidsplash.templates.Template5;
import com.telmenia.liquidsplash.templates.Template6;
import com.telmenia.liquidsplash.templates.Template7;
import com.telmenia.liquidsplash.templates.Template8;
import com.telmenia.liquidsplash.templates.Template9;

/**
 * Because the constructor is protected, code outside this package can get an instance only through
 * getCurrentTemplate or a subclass.
 */
public class TemplateManager {

    /**
     * Passing null falls back to StaticVariables' preferences. If that is also null, the method
     * still returns an instance, holding only field defaults and templateNo 1, since the
     * constructor sees the same null preferences.
     */
    static public TemplateManager getCurrentTemplate(SharedPreferences sharedPref) {
        if (sharedPref == null)
            sharedPref = StaticVariables.getSharedPreferences();

        // By this point the constructor has already filled templateNo from preferences, so each
        // getter passed as a fallback below returns a field initializer, or for templateNo the
        // stored number.
        TemplateManager template = new TemplateManager();

        // Created only to supply fallbacks for the color keys. Its values replace this class's own
        // color initializers whenever preferences exist.
        ColorPresetsManager colorPresets = new ColorPresetsManager();

        if (sharedPref != null) {
            // mechanics:
            template.setTemplateNo(sharedPref.getInt("templateNo", template.getTemplateNo()));
            template.setParticlesScreenFillPercent(
                    sharedPref.getInt("particlesScreenFillPercent", template.getParticlesScreenFillPercent()));
            template.setParticleRadius(sharedPref.getFloat("particleRadius", template.getParticleRadius()));
            template.setEdgesOffset(sharedPref.getFloat("edgesOffset", template.getEdgesOffset()));
            // particleFlag and particlesType are separate keys with the same default string, so
            // changing one leaves the other untouched.
            template.setParticleFlag(sharedPref.getString("particleFlag", template.getParticleFlag()));
            template.setPhysicsSpeed(sharedPref.getInt("physicsSpeed", template.getPhysicsSpeed()));

            // render:
            template.setParticleRenderScaling(sharedPref.getFloat("particleRenderScaling", template.getParticleRenderScaling()));
            template.setObjectRenderScaling(sharedPref.getFloat("objectRenderScaling", template.getObjectRenderScaling()));
            template.setObjectRenderOffsetY(sharedPref.getFloat("objectRenderOffsetY", template.getObjectRenderOffsetY()));
            template.setObjectVerticalFlip(sharedPref.getBoolean("objectVerticalFlip", template.isObjectVerticalFlip()));
            template.setObjectCenter(sharedPref.getBoolean("objectCenter", template.isObjectCenter()));

            template.setParticlesType(sharedPref.getString("particlesType", template.getParticlesType()));

            template.setParticleVector(sharedPref.getInt("particleVector", template.getParticleVector()));
            template.setParticle2Vector(sharedPref.getInt("particle2Vector", template.getParticle2Vector()));
            template.setParticle3Vector(sharedPref.getInt("particle3Vector", template.getParticle3Vector()));
            template.setObjectVector(sharedPref.getInt("objectVector", template.getObjectVector()));
            template.setBackgroundVector(sharedPref.getInt("backgroundVector", template.getBackgroundVector()));
            template.setObjectBehaviour(sharedPref.getInt("objectBehaviour", template.getObjectBehaviour()));
            // pressureStrength is stored as a float while the vector and behaviour settings above
            // it are ints. Each key must be read with the same type it was written with in
            // loadTemplateNo, or getInt or getFloat will throw.
            template.setPressureStrength(sharedPref.getFloat("pressureStrength", template.getPressureStrength()));

            template.setLiquidGradient(sharedPref.getString("liquidGradient", template.getLiquidGradient()));

            template.setParticleAsCircle(sharedPref.getFloat("particleAsCircle", template.getParticleAsCircle()));
            template.setDarkness(sharedPref.getInt("darkness", template.getDarkness()));

            // colors:
            template.setParticleColor(sharedPref.getString("particleColor", colorPresets.getParticleColor()));
            template.setParticleGradientColor(sharedPref.getString("particleGradientColor", colorPresets.getParticleGradientColor()));
            template.setParticle2Color(sharedPref.getString("particle2Color", colorPresets.getParticle2Color()));
            template.setParticle2GradientColor(sharedPref.getString("particle2GradientColor", colorPresets.getParticle2GradientColor()));
            template.setParticle3Color(sharedPref.getString("particle3Color", colorPresets.getParticle3Color()));
            template.setParticle3GradientColor(sharedPref.getString("particle3GradientColor", colorPresets.getParticle3GradientColor()));

            template.setParticleColorMode(sharedPref.getString("particleColorMode", colorPresets.getParticleColorMode()));
            template.setParticle2ColorMode(sharedPref.getString("particle2ColorMode", colorPresets.getParticle2ColorMode()));
            template.setParticle3ColorMode(sharedPref.getString("particle3ColorMode", colorPresets.getParticle3ColorMode()));

            template.setObjectColor(sharedPref.getString("objectColor", colorPresets.getObjectColor()));
            template.setObjectColor2(sharedPref.getString("objectColor2", colorPresets.getObjectColor2()));
            template.setObjectColorMode(sharedPref.getString("objectColorMode", colorPresets.getObjectColorMode()));

            template.setBackgroundColor(sharedPref.getString("backgroundColor", colorPresets.getBackgroundColor()));
            template.setBackgroundColorMode(sharedPref.getString("backgroundColorMode", colorPresets.getBackgroundColorMode()));

            // Both flags fall back to false from the field initializers when the keys are absent.
            template.setCustomTemplate(sharedPref.getBoolean("customTemplate", template.isCustomTemplate()));
            template.setCustomPreset(sharedPref.getBoolean("customPreset", template.isCustomPreset()));
        } else {
            // The method does not throw here and still returns the default-filled template, so
            // callers cannot tell defaults from stored values.
            Log.e("getCurrentTemplate", "sharedPref == null !!!");
        }

        return template;
    }

    /**
     * Needs StaticVariables.getSharedPreferences() to be non-null, because edit() is called on it
     * with no check. Only these two keys change, so templateNo and every other stored setting keep
     * their current values.
     */
    static public void loadParticlesSettingsFromTemplateNo(int templateNo) {
        SharedPreferences.Editor editor = StaticVariables.getSharedPreferences().edit();
        TemplateManager template = loadTemplate(templateNo);

        // The values come from the chosen template instance. With templateNo 3, for example,
        // Template3's edgesOffset and particleRadius are written.
        editor.putFloat("edgesOffset", template.getEdgesOffset());
        editor.putFloat("particleRadius", template.getParticleRadius());

        // SAVE:
        editor.apply();
    }

    /**
     * Maps a template number to a new instance of the matching subclass. Because default sits just
     * above case 1 and falls through into it, any number outside 1 to 10, such as 0, -5 or 11,
     * yields Template1, so the result is never null.
     */
    private static TemplateManager loadTemplate(int templateNo) {
        // Every path through the switch assigns this, so the null start value is never returned.
        TemplateManager template = null;
        switch (templateNo) {
            default:
            case 1:
                template = new Template1();
                break;

            case 2:
                template = new Template2();
                break;

            case 3:
                template = new Template3();
                break;

            case 4:
                template = new Template4();
                break;

            case 5:
                template = new Template5();
                break;

            case 6:
                template = new Template6();
                break;

            case 7:
                template = new Template7();
                break;

            case 8:
                template = new Template8();
                break;

            case 9:
                template = new Template9();
                break;

            case 10:
                template = new Template10();
                break;
        }
        return template;
    }

    /**
     * Needs non-null StaticVariables preferences, like loadParticlesSettingsFromTemplateNo. The
     * stored templateNo is the instance's own getTemplateNo(), while loadPresetNo afterwards
     * receives the raw argument. Changes are applied before that preset call runs.
     */
    static public void loadTemplateNo(int templateNo) {
        SharedPreferences.Editor editor = StaticVariables.getSharedPreferences().edit();
        // An out-of-range number still loads Template1 through the default branch of loadTemplate.
        TemplateManager template = loadTemplate(templateNo);

        // mechanics:
        editor.putInt("templateNo", template.getTemplateNo());
        // Together with the lines below, this writes every mechanics and render key that
        // getCurrentTemplate reads, with the same types, so a reload after this call returns the
        // template's values.
        editor.putInt("particlesScreenFillPercent", template.getParticlesScreenFillPercent());
        editor.putFloat("particleRadius", template.getParticleRadius());
        editor.putFloat("edgesOffset", template.getEdgesOffset());
        editor.putString("particleFlag", template.getParticleFlag());
        editor.putInt("physicsSpeed", template.getPhysicsSpeed());

        // render:
        editor.putFloat("particleRenderScaling", template.getParticleRenderScaling());
        editor.putFloat("objectRenderScaling", template.getObjectRenderScaling());
        editor.putFloat("objectRenderOffsetY", template.getObjectRenderOffsetY());
        editor.putBoolean("objectVerticalFlip", template.isObjectVerticalFlip());
        editor.putBoolean("objectCenter", template.isObjectCenter());

        editor.putString("particlesType", template.getParticlesType());

        editor.putFloat("particleAsCircle", template.getParticleAsCircle());

        // Background color and mode are the only color keys written here. The particle, gradient
        // and object color keys and their modes keep whatever preferences already held.
        editor.putString("backgroundColor", template.getBackgroundColor());
        editor.putString("backgroundColorMode", template.getBackgroundColorMode());

        editor.putInt("particleVector", template.getParticleVector());
        editor.putInt("particle2Vector", template.getParticle2Vector());
        editor.putInt("particle3Vector", template.getParticle3Vector());
        editor.putInt("objectVector", template.getObjectVector());
        editor.putInt("backgroundVector", template.getBackgroundVector());
        editor.putInt("objectBehaviour", template.getObjectBehaviour());
        editor.putFloat("pressureStrength", template.getPressureStrength());


        // The liquidGradient and darkness keys are shared with getCurrentTemplate, so a later read
        // returns exactly the template's values.
        editor.putString("liquidGradient", template.getLiquidGradient());
        editor.putInt("darkness", template.getDarkness());

        // Writing the template's flags, false unless a subclass changes them, resets any earlier
        // true values when a numbered template is loaded.
        editor.putBoolean("customTemplate", template.isCustomTemplate());
        editor.putBoolean("customPreset", template.isCustomPreset());

        // SAVE:
        editor.apply();

        // automatically load preset as well:
        ColorPresetsManager.loadPresetNo(templateNo);
    }

    /**
     * No initializer. The constructor sets it from preferences, and a subclass constructor, which
     * runs afterwards, can replace it.
     */
    protected int templateNo;

    /**
     * Stored under customTemplate and customPreset, and copied to preferences by loadTemplateNo.
     */
    protected boolean customTemplate = false;
    protected boolean customPreset = false;

    /**
     * An int stored under particlesScreenFillPercent, default 50.
     */
    protected int particlesScreenFillPercent = 50;

    /**
     * Both radius and edge offset are floats, and these are the only two settings that
     * loadParticlesSettingsFromTemplateNo writes.
     */
    protected float particleRadius = 2.0f;
    protected float edgesOffset = 5.0f;
    protected String particleFlag = "LIQUID";
    protected int physicsSpeed = 4;

    // render:
    protected float particleRenderScaling = 2.5f;
    /**
     * Along with the offset, flip and center flags below, read and written under keys named the
     * same as the field.
     */
    protected float objectRenderScaling = 1.1f;
    protected float objectRenderOffsetY = 0.4f;
    protected boolean objectVerticalFlip = false;
    protected boolean objectCenter = true;

    /**
     * Default string equals particleFlag's default, though the two are stored and read under
     * separate keys.
     */
    protected String particlesType = "LIQUID";

    // PARTICLE 1ST GRADIENT:
    protected String liquidGradient = "LINEAR";
    /**
     * An int under key darkness, default 0.
     */
    protected int darkness = 0;

    // COLORS:
    // standard:
    protected String particleColor = "#23b3e1";
    /**
     * Colors are kept as "#rrggbb" hex strings, and each particle layer has a main and a gradient
     * color.
     */
    protected String particleGradientColor = "#69daff"; // Gradient:

    // particle2:
    protected String particle2Color = "#69daff";
    protected String particle2GradientColor = "#23b3e1"; // Gradient:

    // particle3:
    protected String particle3Color = "#1996bf";
    protected String particle3GradientColor = "#23b3e1"; // Gradient:

    /**
     * Each particle layer and the object has its own mode string, all "MULTIPLY" by default.
     */
    protected String particleColorMode = "MULTIPLY";
    protected String particle2ColorMode = "MULTIPLY";
    protected String particle3ColorMode = "MULTIPLY";

    // MORE OBJECT SETTINGS:
    protected String objectColor = "#ffdbb8";
    protected String objectColor2 = "#ba9a7d";
    protected String objectColorMode = "MULTIPLY";

    /**
     * The only color pair loadTemplateNo writes to preferences.
     */
    protected String backgroundColor = "#fedcba";
    protected String backgroundColorMode = "MULTIPLY";

    // RENDER:
    protected float particleAsCircle = 0.0f;

    // BACKGROUND:
    protected int backgroundVector = 0;

    // VECTOR SETTINGS:
    protected int particleVector = 0;
    /**
     * Vector settings are ints; objectVector alone defaults to 3, and objectBehaviour to 0.
     */
    protected int particle2Vector = 0;
    protected int particle3Vector = 0;
    protected int objectVector = 3;
    protected int objectBehaviour = 0;
    /**
     * A float, unlike its int neighbours, and it must be read back with getFloat.
     */
    protected float pressureStrength = 0.2f;

    /**
     * Field initializers have already run when this body executes. A subclass's field initializers
     * and constructor run after it, so a numbered template can override any default, including
     * templateNo.
     */
    protected TemplateManager() {
        SharedPreferences sharedPref = StaticVariables.getSharedPreferences();

        // A null preferences object and a missing key both give 1, matching the Template1 fallback
        // in loadTemplate.
        if (sharedPref != null)
            templateNo = sharedPref.getInt("templateNo", 1);
        else
            templateNo = 1;
    }

    /**
     * None of the setters validate their input, so any value, including null strings or negative
     * numbers, is stored as given and later written to preferences unchanged.
     */
    public boolean isCustomTemplate() {
        return customTemplate;
    }

    public void setCustomTemplate(boolean customTemplate) {
        this.customTemplate = customTemplate;
    }

    public boolean isCustomPreset() {
        return customPreset;
    }

    public void setCustomPreset(boolean customPreset) {
        this.customPreset = customPreset;
    }

    /**
     * Read and written under key darkness as an int in both directions.
     */
    public int getDarkness() {
        return darkness;
    }

    public void setDarkness(int darkness) {
        this.darkness = darkness;
    }

    public int getParticlesScreenFillPercent() {
        return particlesScreenFillPercent;
    }

    public void setParticlesScreenFillPercent(int particlesScreenFillPercent) {
        this.particlesScreenFillPercent = particlesScreenFillPercent;
    }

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

    public String getObjectColor2() {
        return objectColor2;
    }

    public void setObjectColor2(String objectColor2) {
        this.objectColor2 = objectColor2;
    }

    public String getLiquidGradient() {
        return liquidGradient;
    }

    public void setLiquidGradient(String liquidGradient) {
        this.liquidGradient = liquidGradient;
    }

    // GETTERS SETTERS:

    public String getParticlesType() {
        return particlesType;
    }

    public void setParticlesType(String particlesType) {
        this.particlesType = particlesType;
    }

    public float getPressureStrength() {
        return pressureStrength;
    }

    public void setPressureStrength(float pressureStrength) {
        this.pressureStrength = pressureStrength;
    }

    public String getBackgroundColorMode() {
        return backgroundColorMode;
    }

    public void setBackgroundColorMode(String backgroundColorMode) {
        this.backgroundColorMode = backgroundColorMode;
    }

    public int getBackgroundVector() {
        return backgroundVector;
    }

    public void setBackgroundVector(int backgroundVector) {
        this.backgroundVector = backgroundVector;
    }

    public String getParticleColorMode() {
        return particleColorMode;
    }

    public void setParticleColorMode(String particleColorMode) {
        this.particleColorMode = particleColorMode;
    }

    public String getParticle2ColorMode() {
        return particle2ColorMode;
    }

    public void setParticle2ColorMode(String particle2ColorMode) {
        this.particle2ColorMode = particle2ColorMode;
    }

    public String getParticle3ColorMode() {
        return particle3ColorMode;
    }

    public void setParticle3ColorMode(String particle3ColorMode) {
        this.particle3ColorMode = particle3ColorMode;
    }

    public int getParticle2Vector() {
        return particle2Vector;
    }

    public void setParticle2Vector(int particle2Vector) {
        this.particle2Vector = particle2Vector;
    }

    public int getParticle3Vector() {
        return particle3Vector;
    }

    public void setParticle3Vector(int particle3Vector) {
        this.particle3Vector = particle3Vector;
    }

    /**
     * Returns the subclass value after loadTemplate, or the stored float after getCurrentTemplate.
     */
    public float getParticleRadius() {
        return particleRadius;
    }

    public String getObjectColorMode() {
        return objectColorMode;
    }

    public void setObjectColorMode(String objectColorMode) {
        this.objectColorMode = objectColorMode;
    }

    public float getEdgesOffset() {
        return edgesOffset;
    }

    public String getParticleFlag() {
        return particleFlag;
    }

    public int getPhysicsSpeed() {
        return physicsSpeed;
    }

    public float getParticleRenderScaling() {
        return particleRenderScaling;
    }

    public float getObjectRenderScaling() {
        return objectRenderScaling;
    }

    public float getObjectRenderOffsetY() {
        return objectRenderOffsetY;
    }

    public boolean isObjectVerticalFlip() {
        return objectVerticalFlip;
    }

    public boolean isObjectCenter() {
        return objectCenter;
    }

    public String getParticleColor() {
        return particleColor;
    }

    public float getParticleAsCircle() {
        return particleAsCircle;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getParticleVector() {
        return particleVector;
    }

    public int getObjectVector() {
        return objectVector;
    }

    public int getObjectBehaviour() {
        return objectBehaviour;
    }

    public String getParticle2Color() {
        return particle2Color;
    }

    public String getParticle3Color() {
        return particle3Color;
    }

    /**
     * Returns the number set by the constructor, a subclass or setTemplateNo, which is not
     * necessarily the number passed to loadTemplate.
     */
    public int getTemplateNo() {
        return templateNo;
    }

    /**
     * getCurrentTemplate calls this with the stored templateNo, or with the constructor's value
     * when the key is absent.
     */
    public void setTemplateNo(int templateNo) {
        this.templateNo = templateNo;
    }

    /**
     * Values written by loadParticlesSettingsFromTemplateNo reach an instance through this setter
     * when getCurrentTemplate reads particleRadius.
     */
    public void setParticleRadius(float particleRadius) {
        this.particleRadius = particleRadius;
    }

    public void setEdgesOffset(float edgesOffset) {
        this.edgesOffset = edgesOffset;
    }

    public void setParticleFlag(String particleFlag) {
        this.particleFlag = particleFlag;
    }

    public void setPhysicsSpeed(int physicsSpeed) {
        this.physicsSpeed = physicsSpeed;
    }

    public void setParticleRenderScaling(float particleRenderScaling) {
        this.particleRenderScaling = particleRenderScaling;
    }

    public void setObjectRenderScaling(float objectRenderScaling) {
        this.objectRenderScaling = objectRenderScaling;
    }

    public void setObjectRenderOffsetY(float objectRenderOffsetY) {
        this.objectRenderOffsetY = objectRenderOffsetY;
    }

    public void setObjectVerticalFlip(boolean objectVerticalFlip) {
        this.objectVerticalFlip = objectVerticalFlip;
    }

    public void setObjectCenter(boolean objectCenter) {
        this.objectCenter = objectCenter;
    }

    public void setParticleColor(String particleColor) {
        this.particleColor = particleColor;
    }

    public void setParticle2Color(String particle2Color) {
        this.particle2Color = particle2Color;
    }

    public void setParticle3Color(String particle3Color) {
        this.particle3Color = particle3Color;
    }

    public String getObjectColor() {
        return this.objectColor;
    }

    /**
     * Stored under key objectColor. Its fallback in getCurrentTemplate comes from
     * ColorPresetsManager, not from the initializer.
     */
    public void setObjectColor(String color) {
        this.objectColor = color;
    }

    public void setParticleAsCircle(float particleAsCircle) {
        this.particleAsCircle = particleAsCircle;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setParticleVector(int particleVector) {
        this.particleVector = particleVector;
    }

    public void setObjectVector(int objectVector) {
        this.objectVector = objectVector;
    }

    /**
     * Stored as an int under key objectBehaviour. loadTemplateNo writes it and getCurrentTemplate
     * reads it back with the same type.
     */
    public void setObjectBehaviour(int objectBehaviour) {
        this.objectBehaviour = objectBehaviour;
    }
}
