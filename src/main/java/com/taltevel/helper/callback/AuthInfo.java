/*
 * Holds the account a login produced: the channel's user id, its token, a numeric user type and a
 * nickname. Each value is fixed by the constructor and read back through a getter.
 */
package com.taltevel.helper.callback;

public class AuthInfo {
    private final String channelUserId;
    private final String token;
    private final int userType;
    private final String nickname;

    public AuthInfo(String channelUserId, String token, int userType, String nickname) {
        this.channelUserId = channelUserId;
        this.token = token;
        this.userType = userType;
        this.nickname = nickname;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getToken() {
        return token;
    }

    public int getUserType() {
        return userType;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order. ControllerTest expects a message to the game
        // that starts with "AuthInfo{channelUserId=", so keep this prefix.
        return "AuthInfo{channelUserId=" + channelUserId + ", token=" + token + ", userType=" + userType
                + ", nickname=" + nickname + "}";
    }
}
