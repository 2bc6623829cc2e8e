package com.taldatec.sdk.pay.google.listener;

/**
 * Stand-in for the Google billing module: the outcome of consuming unfinished orders.
 */
public interface ConsumeListener {
    void onSuccess();

    void onFailed(int code, String msg);
}
