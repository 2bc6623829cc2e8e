package com.taldatec.sdk.pay.google.listener;

/**
 * Stand-in for the Google billing module: a product query's outcome.
 */
public interface QueryProductsListener {
    void onQuerySuccess(String products);

    void onQueryFailed(String msg);
}
