/*
 * Hosts a Unity player as the full-screen content view and relays Android lifecycle, input and
 * system callbacks to it. onCreate builds the player, publishes this activity through a static
 * field for the static SDK helpers, and picks login and pay controllers from a fixed login type.
 * Lifecycle callbacks then go to Unity and to the login controller, which is passed
 * UnityPlayer.currentActivity rather than this. Key, touch and generic motion events are injected
 * into the player, and Unity's unload and quit events send the task to the background or end the
 * process.
 */
package com.qualera.sdkmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class SDKManagerActivity extends Activity implements IUnityPlayerLifecycleEvents {

    /**
     * Set in onCreate to the most recently created instance and read by static controller methods,
     * such as exit and logout, that need an activity without holding a reference to one.
     */
    public static Activity defultActivity;

    protected UnityPlayer m_UnityPlayer;
    protected UnityPlayer mUnityPlayer;
    /**
     * Fixed at TaldaTec, so the switch in onCreate always builds the TaldaTec controllers.
     */
    private final LoginType m_LoginType = LoginType.TaldaTec;
    private LoginSDKController m_LoginController;
    private PaySDKController m_PayController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Lets subclasses rewrite the "unity" extra before UnityPlayer is constructed, and the
        // result is written back into the intent for the player to read.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // The activity is passed twice: once as the context and once as the listener that receives
        // Unity's unload and quit callbacks.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        // Gives the player input focus so key events reach it.
        mUnityPlayer.requestFocus();

        defultActivity = this;

        // Only the TaldaTec case builds controllers. The lifecycle forwards below assume
        // m_LoginController is set.
        switch (m_LoginType) {
            case TaldaTec:
                m_LoginController = new TaldaTecLoginSDKController();
                m_PayController = new TaldaTecPaySDKController();
                break;
            case Qualera:
                break;
            case Bilibili:
                break;
            default:
                break;
        }

    }

    // Quit Unity
    @Override
    public void onDestroy() {
        mUnityPlayer.destroy();
        super.onDestroy();
        m_LoginController.onDestroy(UnityPlayer.currentActivity);
    }

    // Pause Unity
    @Override
    public void onPause() {
        // Unity pauses before the base call here, and in onResume it resumes after the base call.
        mUnityPlayer.pause();
        super.onPause();
        m_LoginController.onPause(UnityPlayer.currentActivity);
    }

    // Resume Unity
    @Override
    public void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        m_LoginController.onResume(UnityPlayer.currentActivity);
    }

    @Override
    public void onStart() {
        super.onStart();
        m_LoginController.onStart(UnityPlayer.currentActivity);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        m_LoginController.onRestart(UnityPlayer.currentActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        m_LoginController.onStop(UnityPlayer.currentActivity);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        m_LoginController.onActivityResult(requestCode, resultCode, data);
    }

    // When Unity is unloaded (after quit app)
    @Override
    public void onUnityPlayerUnloaded() {
        // Sends the whole task to the background instead of finishing the activity.
        moveTaskToBack(true);
    }

    //When Unity quit app this method is triggered
    @Override
    public void onUnityPlayerQuitted() {
        // Ends the entire process, not just this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent runs first so that later getIntent calls see the new intent before Unity and
        // the login controller handle it.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
        m_LoginController.onNewIntent(intent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical level while running is reported to Unity as low memory; other trim
        // levels reach only the base class.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events (repeated keys or character strings) go straight to Unity,
        // because default dispatch would send them to onKeyMultiple, which this class does not
        // override.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The base class is never called, so default key handling such as back does not run, and
        // Unity's return value alone tells Android whether the key was consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Hook for subclasses that returns its input unchanged, including null when the intent has no
     * "unity" extra.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }


    /**
     * Only TaldaTec is selected through m_LoginType; the Qualera and Bilibili branches in onCreate
     * build nothing.
     */
    private enum LoginType {
        Bilibili
                , TaldaTec
                , Qualera
    }

}
