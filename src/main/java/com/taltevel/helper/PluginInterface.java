/*
 * Carries the game's calls to the account SDK, Google billing and Adjust, and lifecycle calls to
 * LKAccount. Each account call stores its listener in a field, and the matching LKAccountListener
 * callback reads it, then clears it for login and logout. A login or logout that no call is
 * waiting for goes to the init listener instead. TALTEVELEnterGame stores the role that
 * TALTEVELEnterBBS reads later.
 */
package com.taltevel.helper;

import android.app.Activity;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.qualera.R;
import com.taldatec.abroad.LKAccount;
import com.taldatec.abroad.LKAccountInfo;
import com.taldatec.abroad.LKAccountListener;
import com.taldatec.abroad.analyze.Analyze;
import com.taldatec.abroad.config.AppEnvironment;
import com.taldatec.abroad.spirit.SpiritBean;
import com.taldatec.sdk.pay.google.GooglePay;
import com.taldatec.sdk.pay.google.listener.ConsumeListener;
import com.taldatec.sdk.pay.google.listener.PurchaseListener;
import com.taldatec.sdk.pay.google.listener.QueryProductsListener;
import com.taltevel.helper.callback.AuthInfo;
import com.taltevel.helper.callback.InitInfo;
import com.taltevel.helper.callback.PayInfo;
import com.taltevel.helper.model.CreateRoleParams;
import com.taltevel.helper.model.EnterGameParams;
import com.taltevel.helper.model.InitParams;
import com.taltevel.helper.model.LoginParams;
import com.taltevel.helper.model.PayParams;
import com.taltevel.helper.model.RoleUpdateParams;
import com.taltevel.utils.UnityPluginLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins the game's bridges to the account SDK (LKAccount), Google billing and Adjust. Each call
 * keeps the listener that the SDK's answer goes to.
 */
public class PluginInterface implements LKAccountListener {
    /**
     * Created on first use; synchronized getInstance keeps it single.
     */
    private static PluginInterface instance;
    /**
     * Set by TALTEVELInit and never cleared, so it receives every unrequested switch or logout.
     */
    private Listener.InitListener initListener;
    private Listener.LoginListener loginListener;
    private Listener.LogoutListener logoutListener;
    private Listener.ExitListener exitListener;
    /**
     * The last role that entered the game; TALTEVELEnterBBS needs it.
     */
    private EnterGameParams role;

    public static synchronized PluginInterface getInstance() {
        if (instance == null) {
            instance = new PluginInterface();
        }
        return instance;
    }

    // onCreate, onStart, onRestart, onStop and onNewIntent have nothing to reach in this SDK.
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume(Activity activity) {
        // Resume, pause and destroy are the only lifecycle events passed on, together with
        // activity results.
        LKAccount.onResume(activity);
    }

    public void onPause(Activity activity) {
        LKAccount.onPause(activity);
    }

    public void onDestroy(Activity activity) {
        LKAccount.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needed for Facebook and Google sign-in results started from the game's activity.
        LKAccount.handleActivityResult(requestCode, resultCode, data);
    }

    public void TALTEVELInit(Activity activity, InitParams params, Listener.InitListener listener) {
        // Stored before LKInit, so onInitFinish can reach it even if init finishes at once.
        initListener = listener;
        // lk_region must spell an enum constant exactly, such as "korea"; valueOf throws for
        // anything else.
        LKAccountInfo info = new LKAccountInfo(LKAccountInfo.Region.valueOf(activity.getString(R.string.lk_region)),
                activity.getResources().getBoolean(R.bool.lk_use_google_game));
        LKAccount.LKInit(activity, info, this);
    }

    @Override
    public void onInitFinish() {
        // An exit dialog, a user centre and the game-spirit page; no music or logout UI.
        initListener.onInitSuccess(new InitInfo(false, false, true, true, true));
    }

    public void TALTEVELLogin(Activity activity, LoginParams params, Listener.LoginListener listener) {
        // A null params counts as a COMMON login.
        if (params == null || params.getLoginType() == LoginParams.LoginType.COMMON) {
            loginListener = listener;
            LKAccount.LKLogin(activity, LKAccount.DEFAULT);
        } else {
            // Other login types fail at once, and the stored login listener is left unchanged.
            listener.onloginFailed(params.getLoginType() + " login is not supported");
        }
    }

    /**
     * A login that no TALTEVELLogin waits for, such as a bind from the user centre, is an account
     * switch.
     */
    @Override
    public void onLoginSuccess(AppEnvironment.AccessUserInfo account) {
        // The int account type (guest, Facebook or Google) is passed on unchanged.
        AuthInfo authInfo = new AuthInfo(account.getUserId(), account.getToken(), account.getAccountType(),
                account.getNickname());
        Listener.LoginListener listener = loginListener;
        // Cleared before calling out, so a later login, such as a bind, is reported as a switch
        // and not to this listener.
        loginListener = null;
        if (listener != null) {
            listener.onLoginSuccess(authInfo);
        } else if (initListener != null) {
            initListener.onSwitchAccountSuccess(authInfo);
        }
    }

    @Override
    public void onLoginFailed(String reason) {
        Listener.LoginListener listener = loginListener;
        // A failure with no waiting login is reported as a failed account switch.
        loginListener = null;
        if (listener != null) {
            listener.onloginFailed(reason);
        } else if (initListener != null) {
            initListener.onSwitchAccountFailed(reason);
        }
    }

    @Override
    public void onLoginCancel() {
        // A cancel with no waiting login is dropped; no switch callback exists for it.
        Listener.LoginListener listener = loginListener;
        loginListener = null;
        if (listener != null) {
            listener.onLoginCancel();
        }
    }

    public void TALTEVELLogout(Activity activity, String params, Listener.LogoutListener listener) {
        // Stored so that onLogoutFinsih can tell a requested logout from one started inside the
        // SDK.
        logoutListener = listener;
        LKAccount.LKLogout(activity);
    }

    @Override
    public void onLogoutFinsih() {
        Listener.LogoutListener listener = logoutListener;
        logoutListener = null;
        if (listener != null) {
            listener.onLogoutSuccess();
        } else if (initListener != null) {
            // A logout that the game did not ask for goes to the init listener.
            initListener.onLogoutSuccess();
        }
    }

    public void TALTEVELExit(Activity activity, Listener.ExitListener listener) {
        exitListener = listener;
        LKAccount.LKQuit(activity);
    }

    @Override
    public void onQuitFinish() {
        // Answers the listener from the latest TALTEVELExit.
        exitListener.onExitSuccess();
    }

    public void TALTEVELUserCenter(Activity activity, String params) {
        LKAccount.LKUserCenter(activity);
    }

    public void TALTEVELCreateRole(CreateRoleParams params) {
        Analyze.trackEvent("sdk_create_role");
    }

    public void TALTEVELEnterGame(EnterGameParams params) {
        // Kept for TALTEVELEnterBBS; the SpiritBean's role and gateway names come from here.
        role = params;
        Analyze.trackEvent("sdk_enter_game");
    }

    public void TALTEVELUpdateLevel(RoleUpdateParams params) {
        Analyze.trackEvent("sdk_update_level");
    }

    /**
     * params: {"url", "h5Url", "gameId", "avatarName"}; the logged-in account and the role that
     * entered the game fill the rest.
     */
    public void TALTEVELEnterBBS(Activity activity, String params) {
        // Needs a logged-in account and an earlier TALTEVELEnterGame, since both are read here.
        // Missing JSON keys read as empty strings.
        try {
            JSONObject json = new JSONObject(params);
            SpiritBean bean = new SpiritBean(AppEnvironment.getInstance().getAccessUserInfo().getUserId(),
                    json.optString("gameId"), role.getRoleName(), role.getServerName(), json.optString("avatarName"));
            LKAccount.enterGameSpirit(activity, json.optString("url"), json.optString("h5Url"), bean);
        } catch (JSONException e) {
            // Bad JSON is only logged; nothing reaches the game.
            UnityPluginLog.e("TALTEVELEnterBBS params is not JSON: " + params);
        }
    }

    public void TALTEVELTrackEventAdjust(String eventToken) {
        // The game's own event tokens go straight to Adjust, bypassing the SDK's event names.
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }

    public void TALTEVELTrackEventAdjustPay(String eventToken, double revenue, String currency) {
        AdjustEvent event = new AdjustEvent(eventToken);
        // Revenue is recorded in the given currency code.
        event.setRevenue(revenue, currency);
        Adjust.trackEvent(event);
    }

    public void TALTEVELPay(Activity activity, final PayParams params, final Listener.PayListener listener) {
        // Only the order id comes from billing; every other PayInfo field is echoed back from
        // params.
        GooglePay.getInstance().pay(activity, params.getProductId(), params.getPrice(), params.getCustomInfo(),
                params.getNotifyUrl(), params.getPayChannel(), new PurchaseListener() {
                    @Override
                    public void onPurchaseSuccess(String orderId) {
                        listener.onPaySuccess(new PayInfo(params.getPrice(), params.getProductId(), orderId,
                                params.getProductName(), params.getCustomInfo()));
                    }

                    @Override
                    public void onPurchaseFailed(String msg) {
                        // Only success and failure are reported; no cancel is sent from here.
                        listener.onPayFailed(msg);
                    }
                });
    }

    public void TALTEVELQueryProductList(Activity activity, String productList, QueryProductsListener listener) {
        GooglePay.getInstance().queryProducts(activity, productList, listener);
    }

    public void TALTEVELCheckUnFinishedOrder(Activity activity, ConsumeListener listener) {
        // Hands purchases left unconsumed to GooglePay, whose ConsumeListener gets the results.
        GooglePay.getInstance().checkUnFinishedOrder(activity, listener);
    }
}
