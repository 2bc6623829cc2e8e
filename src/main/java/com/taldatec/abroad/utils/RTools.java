package com.taldatec.abroad.utils;

import android.content.Context;

public class RTools {
    /**
     * The id of the string resource with this name in the app's package, or 0.
     */
    public static int getString(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
