package com.taltevel.helper.base;

import com.unity3d.player.UnityPlayer;

/**
 * Sends each result to the given GameObject's method of the same name, as the JSON message
 * {"code": code, "data": payload}.
 */
public class UnitySendMessage {

    /**
     * Codes as the game reads them: 1 success, -1 failed, 2 cancel.
     */
    public enum State {
        SUCCESS(1), FAILED(-1), CANCEL(2);

        private final int code;

        State(int code) {
            this.code = code;
        }
    }

    private static void send(String gameObj, String method, int code, String payload) {
        UnityPlayer.UnitySendMessage(gameObj, method, "{\"code\":" + code + ",\"data\":" + payload + "}");
    }

    public void onInitFinish(State state, String gameObj, String payload) {
        send(gameObj, "onInitFinish", state.code, payload);
    }

    public void onLoginFinish(State state, String gameObj, String payload) {
        send(gameObj, "onLoginFinish", state.code, payload);
    }

    public void onLogoutFinish(State state, String gameObj, String payload) {
        send(gameObj, "onLogoutFinish", state.code, payload);
    }

    public void onSwitchAccountFinish(State state, String gameObj, String payload) {
        send(gameObj, "onSwitchAccountFinish", state.code, payload);
    }

    public void onExitFinish(State state, String gameObj, String payload) {
        send(gameObj, "onExitFinish", state.code, payload);
    }

    public void onPayFinish(String gameObj, int code, String payload) {
        send(gameObj, "onPayFinish", code, payload);
    }
}
