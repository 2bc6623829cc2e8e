/*
 * The login starts the sign-in intent with a request code. The result must be passed to
 * onActivityResult of the same singleton that started it, which filters by that code and reports
 * to the recorded listener. GoogleGame reuses the flow by overriding options and requestCode.
 */
package com.taldatec.abroad.google;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.taldatec.abroad.account.SignInListener;

/**
 * Google sign-in: the sign-in screen's result comes back through onActivityResult.
 */
public class GoogleAuth {
    private static GoogleAuth instance;
    private SignInListener listener;

    public static synchronized GoogleAuth getInstance() {
        if (instance == null) {
            instance = new GoogleAuth();
        }
        return instance;
    }

    /**
     * This hook and requestCode are overridden by GoogleGame.
     */
    protected GoogleSignInOptions options() {
        return GoogleSignInOptions.DEFAULT_SIGN_IN;
    }

    /**
     * Each subclass answers only its own code, so the two clients ignore each other's results.
     */
    protected int requestCode() {
        return 9001;
    }

    public void login(Activity activity, SignInListener listener) {
        this.listener = listener;
        // The listener must be stored before the intent starts, because the result arrives later
        // through onActivityResult.
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options()).getSignInIntent(), requestCode());
    }

    public void logout(Activity activity, GoogleLogoutListener logoutListener) {
        GoogleSignIn.getClient(activity, options()).signOut();
        // Success is reported right after sign-out is requested, without waiting for it.
        logoutListener.logoutSuccess();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for another request code, or those arriving before any login, are ignored.
        if (requestCode != requestCode() || listener == null) {
            return;
        }
        GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data);
        // A null account is reported as a failure; otherwise the id, id token and display name go
        // on.
        if (account == null) {
            listener.onSignInFailed("Google sign-in failed");
        } else {
            listener.onSignIn(account.getId(), account.getIdToken(), account.getDisplayName());
        }
    }
}
