package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK, a sign-in service that can't be had here.
 */
public class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        Log.i("FacebookSdk", "initialized for " + applicationContext.getPackageName());
    }
}
