package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's app events: logs when the app becomes active and inactive.
 */
public class AppEventsLogger {
    public static void activateApp(Application application) {
        Log.i("AppEventsLogger", "app active");
    }

    public static void deactivateApp(Context context) {
        Log.i("AppEventsLogger", "app inactive");
    }
}
