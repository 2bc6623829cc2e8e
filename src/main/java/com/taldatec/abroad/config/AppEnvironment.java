/*
 * Holds process-wide login state that the login screen writes and others read: the init settings,
 * the login flag and the current account. All callers share one instance.
 */
package com.taldatec.abroad.config;

import com.taldatec.abroad.LKAccountInfo;

/**
 * Created eagerly, so getInstance never returns null; the fields stay null or false until set.
 */
public class AppEnvironment {
    private static final AppEnvironment instance = new AppEnvironment();
    /**
     * Null until initEnvironment runs.
     */
    private LKAccountInfo info;
    private boolean login;
    /**
     * Null until a login succeeds; readers such as the user centre assume it is set.
     */
    private AccessUserInfo accessUserInfo;

    public static AppEnvironment getInstance() {
        return instance;
    }

    public void initEnvironment(LKAccountInfo info) {
        this.info = info;
    }

    public boolean isUseGoogleGame() {
        // A missing info reads as false, so Google sign-in rather than Games is used before init.
        return info != null && info.isUseGoogleGame();
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public AccessUserInfo getAccessUserInfo() {
        return accessUserInfo;
    }

    public void setAccessUserInfo(AccessUserInfo accessUserInfo) {
        this.accessUserInfo = accessUserInfo;
    }

    /**
     * The signed-in account; accountType is one of LKAccount's GUEST, FACEBOOK and GOOGLE.
     */
    public static class AccessUserInfo {
        /**
         * For a bound guest, this keeps the guest's id after the bind.
         */
        private final String userId;
        private final String token;
        private final int accountType;
        private final String nickname;

        public AccessUserInfo(String userId, String token, int accountType, String nickname) {
            this.userId = userId;
            this.token = token;
            this.accountType = accountType;
            this.nickname = nickname;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public int getAccountType() {
            return accountType;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
