/*
 * Takes the same arguments as android.util.Log's d, i and e, so calls can be swapped one for one.
 * Log's return value is not passed on.
 */
package com.gallavo.horse.utils;

import android.util.Log;

import com.gallavo.horse.Constants;

/**
 * Logcat output, written only while Constants.DEBUG_ENABLE is on.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        if (Constants.DEBUG_ENABLE) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (Constants.DEBUG_ENABLE) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (Constants.DEBUG_ENABLE) {
            Log.e(tag, msg);
        }
    }
}
