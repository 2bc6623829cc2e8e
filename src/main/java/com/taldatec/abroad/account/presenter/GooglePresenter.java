/*
 * Picks the Google client on every call, so the environment's Google Play Games setting decides
 * each login and logout. GoogleGame extends GoogleAuth, so both share one flow and differ only in
 * options and request code.
 */
package com.taldatec.abroad.account.presenter;

import android.app.Activity;

import com.taldatec.abroad.account.SignInListener;
import com.taldatec.abroad.config.AppEnvironment;
import com.taldatec.abroad.google.GoogleAuth;
import com.taldatec.abroad.google.GoogleGame;
import com.taldatec.abroad.google.GoogleLogoutListener;

/**
 * Google Play Games when the environment uses it, else Google sign-in.
 */
public class GooglePresenter {
    private GoogleAuth client() {
        // isUseGoogleGame is false until the environment is initialised, so Google sign-in is the
        // fallback.
        return AppEnvironment.getInstance().isUseGoogleGame() ? GoogleGame.getInstance() : GoogleAuth.getInstance();
    }

    public void login(Activity activity, SignInListener listener) {
        client().login(activity, listener);
    }

    public void doGoogleLogout(Activity activity, GoogleLogoutListener listener) {
        client().logout(activity, listener);
    }
}
