package com.telmenia.liquidsplash;

import android.content.SharedPreferences;

/**
 * Holds fixed maximum counts for object images, particle images, color presets and templates, plus
 * one shared SharedPreferences reference. getSharedPreferences() returns null until
 * setSharedPreferences() has been called.
 */
public class StaticVariables {

    private static final int maxNoObjectImage = 8;
    private static final int maxNoParticleImage = 7;
    private static final int maxNoColorPreset = 10;
    private static final int  maxNoTemplates = 10;
    private static SharedPreferences sharedPreferences;

    public static SharedPreferences getSharedPreferences(){
        return sharedPreferences;
    }
    public static void setSharedPreferences(SharedPreferences s){
        sharedPreferences = s;
    }
    public static int getMaxNoColorPreset(){
        return maxNoColorPreset;
    }
    public static int getMaxNoObjectImage(){
        return maxNoObjectImage;
    }
    public static int getMaxNoParticleImage(){
        return maxNoParticleImage;
    }
    public static int getMaxNoTemplates(){
        return maxNoTemplates;
    }

}
