/*
 * Static entry points for an account SDK, with state kept in statics and in AppEnvironment. LKInit
 * stores the caller's listener, then sets up the environment from the info, the Facebook client,
 * the database, an RSA public key and analytics, and reports onInitFinish last. Login, binding and
 * the user center each start an account activity; binding and the user center first check the
 * logged-in flag in AppEnvironment. Logout and quit report back through the same static listener.
 * The host activity must forward activity results and its resume, pause and destroy events here so
 * the Facebook and Google clients receive them.
 */
package com.taldatec.abroad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldatec.abroad.account.LKAccountActivity;
import com.taldatec.abroad.account.LKUserCenterActivity;
import com.taldatec.abroad.account.presenter.GooglePresenter;
import com.taldatec.abroad.analyze.Analyze;
import com.taldatec.abroad.config.AppEnvironment;
import com.taldatec.abroad.db.DBUtil;
import com.taldatec.abroad.facebook.utils.FBClient;
import com.taldatec.abroad.google.GoogleAuth;
import com.taldatec.abroad.google.GoogleGame;
import com.taldatec.abroad.google.GoogleLogoutListener;
import com.taldatec.abroad.spirit.BrowserActivity;
import com.taldatec.abroad.spirit.SpiritBean;
import com.taldatec.abroad.utils.LKLog;
import com.taldatec.abroad.utils.RSAUtil;
import com.taldatec.abroad.utils.RTools;
import com.taldatec.abroad.utils.SharedPrefUtil;
import com.taldatec.abroad.widget.LeaveDialog;
import com.taldatec.http.Config;
import com.taldatec.http.HttpListener;
import com.taldatec.http.HttpUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LKAccount {
    /**
     * 游客（win7） = 1,游客(FB) = 4,游客(FB  Google)=5,帐号中心FB = 2,帐号中心Google = 3,帐号中心 FB  Google=6
     */
    public static final int GUEST = 0x01;
    public static final int GUEST_FB = 0x04;
    public static final int GUEST_FB_GOOGLE = 0x05;
    public static final int DEFAULT = 0x07;
    public static final int LK_ACCOUNT = 0x08;
    public static final int FACEBOOK = 0x02;
    public static final int GOOGLE = 0x03;
    public static final int FB_GOOGLE = 0x06;
    /**
     * Replaced on every LKInit call and read by the init, logout and quit paths, each of which
     * skips its callback while it is null.
     */
    public static LKAccountListener mAccountListener;
    /**
     * The quit listener reads this field when a button is pressed, so it dismisses whichever
     * dialog the latest LKQuit call created.
     */
    private static LeaveDialog dialog;

    /**
     * sdk初始化接口
     */
    public static void LKInit(Activity activity, LKAccountInfo info, LKAccountListener listener) {
        mAccountListener = listener;
        // info is first dereferenced here, so a null info throws after the listener has already
        // been stored.
        LKLog.i("登录初始化数据："+info.toString());
        AppEnvironment.getInstance().initEnvironment(info);
        FBClient.getInstance().init(activity);
        DBUtil.initDataBase(activity);

        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCHOjIs2536Hq15DJ+Rijp5aZrSxBVbgRqgW+z6\n" +
                "Bu/hZ3izKLRBIw8mLR79NgCi0zPNzVv8ppSVN25PIqbKmY09uI/gHXeyNDqq5nCrpZJ53IOLylZf\n" +
                "JHSS+RGAhA8+B54AMZQyaDyIdkdpG+dQUqqmY1yKPEX6TObt6rtjmG9mqwIDAQAB";
        // The key text goes to RSAUtil as written, including its embedded line breaks.
        RSAUtil.loadPublicKey(publicKey);

        Config.Channel channel = Config.Channel.KOREA;
        switch (info.getRegion()){
            case taiwan:
                channel = Config.Channel.CHINA;
                break;
            case korea:
                channel = Config.Channel.KOREA;
                break;
            case sea_region:
                channel = Config.Channel.JAPAN;
                break;
            case north_america:
                channel = Config.Channel.AMERICA;
                break;
        }
        // Analytics is set up from the application context before the first event is tracked, and
        // onInitFinish fires only after all setup above has returned.
        Analyze.initialize(activity.getApplicationContext());
        Analyze.trackEvent("sdk_init_finish");
        if(mAccountListener!=null){
            mAccountListener.onInitFinish();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginType{

    }

    /**
     * 拉起登录弹窗
     */
    public static void LKLogin(Activity activity, int loginType) {
        // Not gated on login state; the requested type reaches LKAccountActivity only through the
        // loginType extra.
        Analyze.trackEvent("sdk_invoke_login");
        Intent intent = new Intent();
        intent.setClass(activity, LKAccountActivity.class);
        intent.putExtra("loginType",loginType);
        activity.startActivity(intent);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AccountType{}

    /**
     * 绑定
     */
    public static void LKBind(Activity activity, int accountType) {
        // Two gates: the user must be logged in, and the current account type must equal GUEST
        // (1); a logged-in user whose type is FACEBOOK (2) gets the not-guest toast instead.
        if(AppEnvironment.getInstance().isLogin()){
            LKLog.i("LKAccount.LKBind...accountType:"+accountType);
            if(AppEnvironment.getInstance().getAccessUserInfo().getAccountType()==GUEST){
                Intent intent = new Intent();
                intent.setClass(activity, LKAccountActivity.class);
                // Uses the accountType extra key, unlike LKLogin, which sends loginType.
                intent.putExtra("accountType",accountType);
                activity.startActivity(intent);
            }else{
                Toast.makeText(activity, RTools.getString(activity,"lksea_current_not_guest"),Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(activity, RTools.getString(activity,"lksea_guest_not_login"),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 账号中心
     */
    public static void LKUserCenter(Activity activity) {
        if(AppEnvironment.getInstance().isLogin()){
            Intent intent = new Intent(activity, LKUserCenterActivity.class);
            activity.startActivity(intent);
        }else{
            Toast.makeText(activity, RTools.getString(activity,"lksea_guest_not_login"),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 登出
     */
    public static void LKLogout(Activity activity) {
        // runOnUiThread runs the block at once when already on the UI thread, otherwise it queues
        // it there, so callers may log out from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPrefUtil.putBoolean(activity,"autoLogin",false);
                //登出
                FBClient.getInstance().release();
                GooglePresenter googlePresenter = new GooglePresenter();
                // Google logout is asynchronous, and its success callback only logs.
                googlePresenter.doGoogleLogout(activity, new GoogleLogoutListener() {
                    @Override
                    public void logoutSuccess() {
                        LKLog.i("google登出成功");
                    }
                });
                Toast.makeText(activity,RTools.getString(activity,"lksea_logout"),Toast.LENGTH_SHORT).show();
                // The login flag is cleared and onLogoutFinsih is called right after the Google
                // logout starts, without waiting for logoutSuccess.
                AppEnvironment.getInstance().setLogin(false);
                if(mAccountListener!=null){
                    mAccountListener.onLogoutFinsih();
                }
            }
        });
    }

    /**
     * 用户主动退出应用时拉起
     */
    public static void LKQuit(Activity activity) {
        // Confirm dismisses the dialog and calls onQuitFinish; cancel only dismisses. The dialog
        // itself ends nothing, so leaving the app is up to the listener.
        dialog = new LeaveDialog(activity, new LeaveDialog.OnLeaveListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                if(mAccountListener!=null){
                    mAccountListener.onQuitFinish();
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        // Resources.getString takes an int, so RTools.getString yields a resource id that is
        // resolved to text here.
        dialog.setTips(activity.getResources().getString(RTools.getString(activity,"lksea_confirm_exit")));
        dialog.show();
    }

    /**
     * activity相关回调，用于sdk内部联合第三方逻辑处理
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        LKLog.d("handleActivityResult requestCode="+requestCode+", resultCode="+ resultCode+", data="+data);
        // Facebook always receives the result, and exactly one of the two Google clients receives
        // it, chosen by the isUseGoogleGame setting.
        FBClient.getInstance().onActivityResult(requestCode,resultCode,data);
        if(AppEnvironment.getInstance().isUseGoogleGame()){
            GoogleGame.getInstance().onActivityResult(requestCode,resultCode,data);
        }else{
            GoogleAuth.getInstance().onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * 生命周期回调
     */
    public static void onResume(Activity activity){
        FBClient.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity){
        FBClient.getInstance().onPause(activity);
    }

    public static void onDestroy(){
        // Releases the Facebook client in the same way LKLogout does.
        FBClient.getInstance().release();
    }

    /**
     * 进入游戏精灵
     * @param context
     * @param url  精灵接口地址
     * @param bean
     */
    public static void enterGameSpirit(final Context context, String url , final String h5Url, SpiritBean bean){
        // TextUtils.isEmpty is true for both null and "", so either returns before any request is
        // sent.
        if(TextUtils.isEmpty(url)){
            LKLog.i("精灵接口地址不可为空！");
            return;
        }
        // bean is dereferenced here, so a null bean throws before the request is built.
        LKLog.i(bean.toString());
        HashMap<String,String> params = new HashMap<>();
        params.put("passportId",bean.getPassportId());
        params.put("gameId",bean.getGameId());
        params.put("roleName",bean.getRoleName());
        params.put("gatewayName",bean.getGatewayName());
        params.put("avatarName",bean.getAvatarName());
        HttpUtils.post(url, params, new HttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LKLog.i("游客注册获取的数据："+jsonObject.optInt("result"));
                try {
                    // Only result 1 opens the page. Any other value ends the callback with nothing
                    // shown, and a result 1 with no "data" key throws JSONException into the catch
                    // below.
                    if(jsonObject.optInt("result")==1){
                        String token = jsonObject.getString("data");
                        // The token is appended unchanged: an h5Url of "game/h5" with token "abc"
                        // gives "game/h5?token=abc".
                        String spiritUrl = h5Url+"?"+"token="+token;
                        LKLog.i("精灵h5地址："+h5Url);
                        BrowserActivity.start(context,spiritUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LKLog.i("获取token失败");
                    // The Toast is shown on the main thread; the callback thread then ends.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context.getApplicationContext(),"数据解析异常",Toast.LENGTH_SHORT).show());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LKLog.i("获取token失败");
                // The server's message is shown as-is, posted to the main looper and built from
                // the application context.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context.getApplicationContext(),msg,Toast.LENGTH_SHORT).show());
            }
        });
    }
}
