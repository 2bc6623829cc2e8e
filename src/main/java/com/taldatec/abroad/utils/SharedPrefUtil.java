/*
 * Stores SDK flags such as "autoLogin" in the private "lk_account" preferences file.
 */
package com.taldatec.abroad.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("lk_account", Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes in the background, but a later getBoolean in the same process sees the new
        // value at once.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never written reads as false, so auto-login starts off.
        return prefs(context).getBoolean(key, false);
    }
}
