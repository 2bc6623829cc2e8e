package com.taldatec.abroad.google;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Google Play Games sign-in, with the games options and a request code of its own.
 */
public class GoogleGame extends GoogleAuth {
    private static GoogleGame instance;

    public static synchronized GoogleGame getInstance() {
        if (instance == null) {
            instance = new GoogleGame();
        }
        return instance;
    }

    @Override
    protected GoogleSignInOptions options() {
        return GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
    }

    @Override
    protected int requestCode() {
        return 9002;
    }
}
