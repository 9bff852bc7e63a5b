/*
 * Static getters and setters for booleans and strings in one private preference file. The file is
 * reached through the application instance, so callers pass no Context.
 */
package com.gallavo.horse.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallavo.horse.GallavoHorseApp;

/**
 * The app's one preference file. A missing string reads as "", a missing flag as false.
 */
public class SharedPreferencesUtils {
    private static final String NAME = "gallavo";

    /**
     * The application must have been created first, because the file is opened through
     * GallavoHorseApp.getInstance().
     */
    private static SharedPreferences getPreferences() {
        return GallavoHorseApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getSharedPreBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void setSharedPreBoolean(String key, boolean value) {
        // apply() writes to disk in the background, but the new value can be read at once through
        // the same preferences.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getSharedPreString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void setSharedPreString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
