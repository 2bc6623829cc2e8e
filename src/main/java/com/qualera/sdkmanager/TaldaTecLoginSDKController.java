/*
 * Bridges a login plugin singleton to Unity. Lifecycle calls from the host activity run the base
 * controller and then the plugin with the same argument. Static entry points initialize the SDK,
 * log in, exit, log out and report entering the game, using UnityPlayer.currentActivity or the
 * host activity's static reference. Every static method works through the static instance, which
 * each constructor call replaces; the host activity creates one in onCreate, and Create and Start
 * create one if none exists. Plugin results go back to Unity as text messages through
 * messageSender.
 */
package com.qualera.sdkmanager;

import android.app.Activity;
import android.content.Intent;

import com.qualera.toolscript.UnityMessageSender;
import com.taltevel.helper.Listener;
import com.taltevel.helper.PluginInterface;
import com.taltevel.helper.callback.AuthInfo;
import com.taltevel.helper.callback.InitInfo;
import com.taltevel.helper.model.EnterGameParams;
import com.taltevel.helper.model.InitParams;
import com.taltevel.helper.model.LoginParams;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class TaldaTecLoginSDKController extends LoginSDKController {

    /**
     * Last constructed controller, shared by every static method and replaced by each new
     * constructor call.
     */
    private static TaldaTecLoginSDKController instance;
    private UnityMessageSender messageSender;
    private PluginInterface m_PluginInterface;

    @Override
    public void Init(Activity activity, Map<String, String> setting) {
        super.Init(activity, setting);
    }

    public TaldaTecLoginSDKController() {
        instance = this;
        messageSender = new UnityMessageSender();
        // Sets the receiving Unity object and method names that messageSender uses for every
        // callback from this class.
        messageSender.m_ReciveObject = "Main Camera";
        messageSender.m_ReciveMethod = "OnCallBack";
        // Same plugin singleton that the pay controller fetches.
        m_PluginInterface = PluginInterface.getInstance();
    }

    @Override
    public void onStart(final Activity activity) {
        // Each lifecycle forward in this class runs the base controller first and then the plugin,
        // with the same activity or intent.
        super.onStart(activity);
        m_PluginInterface.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        m_PluginInterface.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        m_PluginInterface.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        m_PluginInterface.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        m_PluginInterface.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        m_PluginInterface.onDestroy(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        m_PluginInterface.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        m_PluginInterface.onNewIntent(intent);
    }


    /**
     * Fetches the plugin again and runs its onCreate for Unity's current activity before starting
     * SDK initialization.
     */
    public static void Init(String str) {
        instance.m_PluginInterface = PluginInterface.getInstance();
        instance.m_PluginInterface.onCreate(UnityPlayer.currentActivity);

        // Outcomes reach Unity as strings: a "fail" prefix plus the message, fixed words for
        // logout and for this variant's success, and a prefix plus authInfo.toString() for account
        // switches. The no-argument onInitSuccess sends nothing.
        Listener.InitListener initListener = new Listener.InitListener() {

            @Override
            public void onInitFailed(String msg) {
                instance.messageSender.Send("fail"+msg);
            }

            @Override
            public void onInitSuccess() {


            }

            @Override
            public void onLogoutSuccess() {
                instance.messageSender.Send("LogoutSuccess");
            }

            @Override
            public void onInitSuccess(InitInfo initInfo) {
                instance.messageSender.Send("Scuccess");
            }

            @Override
            public void onSwitchAccountSuccess(AuthInfo authInfo) {
                instance.messageSender.Send("switchAccountSuccess"+authInfo.toString());
            }

            @Override
            public void onSwitchAccountFailed(String msg) {

                instance.messageSender.Send("AccountFailed"+msg);
            }
        };

        if (instance != null) {
            InitParams initParams = new InitParams();
            instance.m_PluginInterface.TALTEVELInit(UnityPlayer.currentActivity,initParams, initListener);
        }
    }

    /**
     * Makes sure an instance and a plugin exist and then runs the plugin's onCreate; unlike Init,
     * it does not start SDK initialization.
     */
    public static void Create() {
        if (instance == null) {
            instance = new TaldaTecLoginSDKController();

        }


        if (instance.m_PluginInterface == null) {
            instance.m_PluginInterface = PluginInterface.getInstance();

        }
        instance.m_PluginInterface.onCreate(UnityPlayer.currentActivity);
    }

    /**
     * Starts a COMMON login whose listener reports nothing to Unity; Login is the variant that
     * forwards results.
     */
    public static void TALTEVELLogin()
    {
        Listener.LoginListener loginListener = new Listener.LoginListener() {


            @Override
            public void onloginFailed(String error) {

            }

            @Override
            public void onLoginSuccess(AuthInfo authInfo) {

            }

            @Override
            public void onLoginCancel() {

            }
        };
        instance.m_PluginInterface.TALTEVELLogin(UnityPlayer.currentActivity, new LoginParams(LoginParams.LoginType.COMMON), loginListener);
    }

    /**
     * Uses the same lazy setup as Create but calls the plugin's onStart instead of onCreate.
     */
    public static void Start() {
        if (instance == null) {
            instance = new TaldaTecLoginSDKController();

        }
        if (instance.m_PluginInterface == null) {
            instance.m_PluginInterface = PluginInterface.getInstance();

        }
        instance.m_PluginInterface.onStart(UnityPlayer.currentActivity);
    }

    public static void Login() {


        // On success Unity receives authInfo.toString(), and on failure it receives the raw error
        // text with no prefix, so the receiver can only tell them apart by content. Cancel sends
        // nothing.
        Listener.LoginListener loginListener = new Listener.LoginListener() {

            @Override
            public void onLoginSuccess(AuthInfo authInfo) {
                instance.messageSender.Send(authInfo.toString());
            }

            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onloginFailed(String error) {
                instance.messageSender.Send(error);
            }


        };
        instance.m_PluginInterface.TALTEVELLogin(UnityPlayer.currentActivity, new LoginParams(LoginParams.LoginType.COMMON), loginListener);


    }

    /**
     * Like Init, but it neither fetches the plugin again nor calls its onCreate, and its success
     * message appends initInfo.toString() after the prefix.
     */
    public static void Init2() {

        Listener.InitListener initListener = new Listener.InitListener() {

            @Override
            public void onInitFailed(String msg) {
                instance.messageSender.Send("fail"+msg);
            }

            @Override
            public void onInitSuccess() {


            }

            @Override
            public void onLogoutSuccess() {
                instance.messageSender.Send("LogoutSuccess");
            }

            @Override
            public void onInitSuccess(InitInfo initInfo) {
                instance.messageSender.Send("Scuess"+initInfo.toString());
            }

            @Override
            public void onSwitchAccountSuccess(AuthInfo authInfo) {
                instance.messageSender.Send("switchAccountSuccess"+authInfo.toString());
            }

            @Override
            public void onSwitchAccountFailed(String msg) {
                instance.messageSender.Send("AccountFailed"+msg);
            }
        };
        if (instance != null) {
            InitParams initParams = new InitParams();
            instance.m_PluginInterface.TALTEVELInit(UnityPlayer.currentActivity,initParams, initListener);
        }
    }

    /**
     * Uses the host activity stored by SDKManagerActivity rather than Unity's current activity,
     * and both exit outcomes are reported to Unity.
     */
    public static void TALTEVELExit() {
        Listener.ExitListener exitListener = new Listener.ExitListener() {

            @Override
            public void onExitSuccess() {
                instance.messageSender.Send("onExitSuccess");
            }

            @Override
            public void onExitCancel() {
                instance.messageSender.Send("onExitcancel");
            }
        };
        instance.m_PluginInterface.TALTEVELExit(SDKManagerActivity.defultActivity, exitListener);
    }

    /**
     * Passes an empty string as the second argument; only logout success has a callback.
     */
    public static void Logout() {

        Listener.LogoutListener logoutListener = new Listener.LogoutListener() {

            @Override
            public void onLogoutSuccess() {
                instance.messageSender.Send("LogoutSuccess");
            }


        };

        instance.m_PluginInterface.TALTEVELLogout(SDKManagerActivity.defultActivity, "", logoutListener);
    }


    /**
     * roleLevel goes through Integer.parseInt, so "12" becomes 12, while a non-numeric value such
     * as "12a" throws NumberFormatException before the plugin is called. The first two
     * EnterGameParams arguments are empty strings.
     */
    public static void OnSDKEnterGame(String roleId,String roleName,String roleLevel,String serverID,String serverName,String serviceName,int serviceZone,long gameRoleCreateTime,int roleVipLevel){
        EnterGameParams enterGameParams = new EnterGameParams("", "", serverID, serverName, roleId, roleName, Integer.parseInt(roleLevel), gameRoleCreateTime, roleVipLevel);
        instance.m_PluginInterface.TALTEVELEnterGame(enterGameParams);
    }


}
