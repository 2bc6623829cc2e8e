package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google sign-in: a signed-in account.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String displayName;

    GoogleSignInAccount(String id, String idToken, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    /**
     * A token is always given here, even if none was requested; Google's class returns null then.
     */
    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }
}
