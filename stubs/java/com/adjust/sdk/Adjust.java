package com.adjust.sdk;

import android.util.Log;

/**
 * Stand-in for Adjust, an attribution service: logs, under the tag "Adjust", each event that it is
 * handed.
 */
public class Adjust {
    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i("Adjust", "started, app token '" + config.appToken + "', " + config.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "event " + event.token + (event.currency == null ? "" : " revenue " + event.revenue + " " + event.currency));
    }
}
