/*
 * Sends SDK events to Adjust; initialize starts Adjust in production with the app token from
 * resources.
 */
package com.taldatec.abroad.analyze;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.qualera.R;

/**
 * The SDK's events, each handed to Adjust under its name.
 */
public class Analyze {
    public static void initialize(Context context) {
        Adjust.onCreate(new AdjustConfig(context, context.getString(R.string.adjust_app_token),
                AdjustConfig.ENVIRONMENT_PRODUCTION));
    }

    public static void trackEvent(String name) {
        // The name is passed to Adjust as the event token.
        Adjust.trackEvent(new AdjustEvent(name));
    }
}
