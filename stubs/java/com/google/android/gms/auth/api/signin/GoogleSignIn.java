package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for Google sign-in, a sign-in service that can't be had here.
 */
public class GoogleSignIn {
    static GoogleSignInAccount signedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * The account that the sign-in screen returned, or null when it returned none.
     */
    public static GoogleSignInAccount getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return null;
        }
        signedIn = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("id_token"),
                data.getStringExtra("display_name"));
        return signedIn;
    }
}
