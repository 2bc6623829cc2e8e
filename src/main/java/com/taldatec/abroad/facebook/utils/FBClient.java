/*
 * Wraps the Facebook login for LKAccountActivity. init creates the CallbackManager and registers
 * the result callback, so it must run before login. login records the SignInListener and starts
 * the login, and the result only reaches the callback when onActivityResult is forwarded here.
 * onResume and onPause report app activation to Facebook App Events.
 */
package com.taldatec.abroad.facebook.utils;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.taldatec.abroad.account.SignInListener;

import java.util.Collections;

public class FBClient {
    private static FBClient instance;
    private CallbackManager callbackManager;
    /**
     * The listener of the latest login call; both callbacks report to it.
     */
    private SignInListener listener;

    public static synchronized FBClient getInstance() {
        if (instance == null) {
            instance = new FBClient();
        }
        return instance;
    }

    public void init(Activity activity) {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // Passes the Facebook user id and the access token; no nickname is passed.
                listener.onSignIn(result.getAccessToken().getUserId(), result.getAccessToken().getToken(), null);
            }

            @Override
            public void onCancel() {
                // A cancel is reported as a failure with a fixed message.
                listener.onSignInFailed("Facebook login cancelled");
            }
        });
    }

    public void login(Activity activity, SignInListener listener) {
        // Set before the login starts, so the callback reports to this caller.
        this.listener = listener;
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before init, results are dropped.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResume(Activity activity) {
        AppEventsLogger.activateApp(activity.getApplication());
    }

    public void onPause(Activity activity) {
        AppEventsLogger.deactivateApp(activity);
    }

    public void release() {
        // Logs out of Facebook only; local account state is left alone.
        LoginManager.getInstance().logOut();
    }
}
