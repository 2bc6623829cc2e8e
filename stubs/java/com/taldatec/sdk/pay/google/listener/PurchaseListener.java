package com.taldatec.sdk.pay.google.listener;

/**
 * Stand-in for the Google billing module: a purchase's outcome.
 */
public interface PurchaseListener {
    void onPurchaseSuccess(String orderId);

    void onPurchaseFailed(String msg);
}
