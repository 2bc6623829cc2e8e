/*
 * Runs one login or bind and then finishes. Without an "accountType" extra, it either logs in the
 * stored account at once when auto-login is on, or shows the buttons chosen by "loginType". A
 * guest logs in locally, while Facebook and Google go through FBClient or GooglePresenter and
 * answer through SignInListener. Each success passes through loginSuccess, which updates
 * AppEnvironment, DBUtil and the auto-login flag before the listener is told.
 */
package com.taldatec.abroad.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.qualera.R;
import com.taldatec.abroad.LKAccount;
import com.taldatec.abroad.account.presenter.GooglePresenter;
import com.taldatec.abroad.analyze.Analyze;
import com.taldatec.abroad.config.AppEnvironment;
import com.taldatec.abroad.config.AppEnvironment.AccessUserInfo;
import com.taldatec.abroad.db.DBUtil;
import com.taldatec.abroad.facebook.utils.FBClient;
import com.taldatec.abroad.utils.SharedPrefUtil;

import java.util.UUID;

/**
 * The login screen for "loginType", or, started with "accountType", the bind of the current guest
 * account to Facebook or Google. Every outcome goes to LKAccount.mAccountListener.
 */
public class LKAccountActivity extends Activity implements View.OnClickListener, SignInListener {
    /**
     * 0 means a plain login; any other value is the account type that the current guest is being
     * bound to.
     */
    private int bindType;
    /**
     * Kept from signIn so that onSignIn, which only gets ids and a token, can stamp the account
     * with the type that was asked for.
     */
    private int signInType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, so the screen falls through to the login path.
        bindType = getIntent().getIntExtra("accountType", 0);
        if (bindType != 0) {
            // A bind skips the layout and auto-login, so the screen has no content view while the
            // sign-in runs.
            signIn(bindType);
            return;
        }
        AccessUserInfo stored = DBUtil.getLastAccount();
        // Auto-login needs both the flag, which loginSuccess sets, and a saved account, which it
        // also writes; otherwise the buttons are shown.
        if (SharedPrefUtil.getBoolean(this, "autoLogin") && stored != null) {
            loginSuccess(stored);
            return;
        }
        // Without a "loginType" extra, the DEFAULT set of buttons is shown.
        int type = getIntent().getIntExtra("loginType", LKAccount.DEFAULT);
        setContentView(R.layout.lk_account);
        // Each show call lists the login types that reveal its button; for example, FB_GOOGLE
        // hides guest and shows Facebook and Google.
        show(R.id.lk_guest, type, LKAccount.GUEST, LKAccount.GUEST_FB, LKAccount.GUEST_FB_GOOGLE, LKAccount.DEFAULT);
        show(R.id.lk_facebook, type, LKAccount.FACEBOOK, LKAccount.GUEST_FB, LKAccount.GUEST_FB_GOOGLE,
                LKAccount.FB_GOOGLE, LKAccount.DEFAULT);
        show(R.id.lk_google, type, LKAccount.GOOGLE, LKAccount.GUEST_FB_GOOGLE, LKAccount.FB_GOOGLE, LKAccount.DEFAULT);
    }

    /**
     * Hides the button first and shows it only when type is one of shownFor. The click listener is
     * set whether or not the button is visible.
     */
    private void show(int id, int type, int... shownFor) {
        View button = findViewById(id);
        button.setVisibility(View.GONE);
        for (int t : shownFor) {
            if (t == type) {
                button.setVisibility(View.VISIBLE);
            }
        }
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lk_guest) {
            // A new guest login reuses the most recently saved guest's user id, so the same device
            // keeps one guest identity.
            AccessUserInfo guest = DBUtil.getGuest();
            // Only when no guest was ever saved does the guest get a fresh random id.
            String userId = guest == null ? UUID.randomUUID().toString() : guest.getUserId();
            // The token is a new random UUID on every guest login.
            loginSuccess(new AccessUserInfo(userId, UUID.randomUUID().toString(), LKAccount.GUEST, null));
        } else {
            // Any button other than guest is Facebook or Google.
            signIn(v.getId() == R.id.lk_facebook ? LKAccount.FACEBOOK : LKAccount.GOOGLE);
        }
    }

    /**
     * Records the type before starting; FACEBOOK goes to FBClient, and any other type goes to
     * GooglePresenter.
     */
    private void signIn(int type) {
        signInType = type;
        if (type == LKAccount.FACEBOOK) {
            FBClient.getInstance().login(this, this);
        } else {
            new GooglePresenter().login(this, this);
        }
    }

    @Override
    public void onSignIn(String userId, String token, String nickname) {
        // Only in bind mode is the returned id replaced, so a plain Facebook or Google login keeps
        // the provider's id.
        if (bindType != 0) {
            // The guest account keeps its id and becomes an account of the bound type.
            userId = AppEnvironment.getInstance().getAccessUserInfo().getUserId();
        }
        loginSuccess(new AccessUserInfo(userId, token, signInType, nickname));
    }

    /**
     * Used for both login and bind: a short toast, then onLoginFailed, then the screen closes.
     */
    @Override
    public void onSignInFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (LKAccount.mAccountListener != null) {
            LKAccount.mAccountListener.onLoginFailed(msg);
        }
        finish();
    }

    /**
     * The order matters: AppEnvironment is updated first, so the listener already sees the new
     * account and login state when it is called.
     */
    private void loginSuccess(AccessUserInfo account) {
        AppEnvironment.getInstance().setAccessUserInfo(account);
        AppEnvironment.getInstance().setLogin(true);
        // Saving makes this the newest row, which is what the next auto-login and guest lookup
        // read.
        DBUtil.saveAccount(account);
        SharedPrefUtil.putBoolean(this, "autoLogin", true);
        // Binds and logins are counted as separate Adjust events.
        Analyze.trackEvent(bindType != 0 ? "sdk_bind_success" : "sdk_login_success");
        if (LKAccount.mAccountListener != null) {
            LKAccount.mAccountListener.onLoginSuccess(account);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Cancel is reported before the screen closes; a bind started without a layout reaches
        // this too.
        if (LKAccount.mAccountListener != null) {
            LKAccount.mAccountListener.onLoginCancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google sign-in is started from this activity with startActivityForResult, so its result
        // arrives here and is passed on to LKAccount.
        LKAccount.handleActivityResult(requestCode, resultCode, data);
    }
}
