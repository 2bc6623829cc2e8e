/*
 * Wraps the login type the game asked for.
 */
package com.taltevel.helper.model;

public class LoginParams {

    public enum LoginType {
        /**
         * PluginTest's "qq" login is answered with failure: "QQ login is not supported".
         */
        COMMON, QQ, WX
    }

    private final LoginType loginType;

    public LoginParams(LoginType loginType) {
        this.loginType = loginType;
    }

    public LoginType getLoginType() {
        return loginType;
    }
}
