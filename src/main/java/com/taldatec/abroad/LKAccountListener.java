package com.taldatec.abroad;

import com.taldatec.abroad.config.AppEnvironment;

/**
 * Answers of the account SDK: LKAccount's calls and the login screen's outcome.
 */
public interface LKAccountListener {
    void onInitFinish();

    void onLoginSuccess(AppEnvironment.AccessUserInfo account);

    void onLoginFailed(String reason);

    void onLoginCancel();

    void onLogoutFinsih();

    void onQuitFinish();
}
