package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google sign-in: what a sign-in asks for, a Google account or Play Games.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(true);
    final boolean games;

    private GoogleSignInOptions(boolean games) {
        this.games = games;
    }
}
