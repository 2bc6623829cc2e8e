package com.taldatec.http;

import org.json.JSONObject;

/**
 * Called on HttpUtils' background thread.
 */
public interface HttpListener {
    void onSuccess(JSONObject jsonObject);

    void onFailure(int code, String msg);
}
