package com.qualera.sdkmanager;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * Base of the login controllers that SDKManagerActivity owns. The hooks are plain; subclasses
 * forward them to their SDK.
 */
public abstract class LoginSDKController {
    protected Activity mActivity;
    protected Map<String, String> mSetting;

    public void Init(Activity activity, Map<String, String> setting) {
        mActivity = activity;
        mSetting = setting;
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
