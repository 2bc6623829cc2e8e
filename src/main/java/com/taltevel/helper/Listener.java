/*
 * Groups the callback interfaces that the game gives PluginInterface. Init's listener also gets
 * logouts and account switches that no direct call waits for.
 */
package com.taltevel.helper;

import com.taltevel.helper.callback.AuthInfo;
import com.taltevel.helper.callback.InitInfo;
import com.taltevel.helper.callback.PayInfo;

/**
 * Callbacks through which PluginInterface answers the game's bridges.
 */
public class Listener {

    /**
     * Besides init results, this receives logouts and logins that come without a matching
     * TALTEVELLogout or TALTEVELLogin.
     */
    public interface InitListener {
        void onInitSuccess();

        void onInitSuccess(InitInfo initInfo);

        void onInitFailed(String msg);

        void onLogoutSuccess();

        void onSwitchAccountSuccess(AuthInfo authInfo);

        void onSwitchAccountFailed(String msg);
    }

    /**
     * A listener is held by PluginInterface for one login and dropped once any one of these three
     * is called.
     */
    public interface LoginListener {
        void onLoginSuccess(AuthInfo authInfo);

        void onloginFailed(String error);

        void onLoginCancel();
    }

    public interface LogoutListener {
        void onLogoutSuccess();
    }

    public interface ExitListener {
        void onExitSuccess();

        void onExitCancel();
    }

    /**
     * onPayCancel exists twice, with and without the order id.
     */
    public interface PayListener {
        void onPaySuccess(PayInfo payInfo);

        void onPayFailed(String msg);

        void onPayCancel();

        void onPayCancel(String orderId);
    }
}
