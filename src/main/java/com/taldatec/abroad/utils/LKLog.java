/*
 * Writes info and debug logs under one tag.
 */
package com.taldatec.abroad.utils;

import android.util.Log;

public class LKLog {
    /**
     * All messages share this tag, so one logcat filter shows them all.
     */
    private static final String TAG = "LKAccount";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
