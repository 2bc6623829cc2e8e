package com.taldatec.sdk.pay.google;

import android.app.Activity;
import android.util.Log;

import com.taldatec.sdk.pay.google.listener.ConsumeListener;
import com.taldatec.sdk.pay.google.listener.PurchaseListener;
import com.taldatec.sdk.pay.google.listener.QueryProductsListener;

import java.util.UUID;

/**
 * Stand-in for the Google billing module, a billing service that is not rebuilt here. Every
 * purchase answers unpaid; a product query finds no products; no unfinished order is found.
 */
public class GooglePay {
    private static final String TAG = "GooglePay";
    private static final GooglePay instance = new GooglePay();
    /**
     * Only tests set this, to have purchases complete.
     */
    public static boolean paid;

    public static GooglePay getInstance() {
        return instance;
    }

    public void pay(Activity activity, String productId, String price, String customInfo, String notifyUrl,
                    int payChannel, PurchaseListener listener) {
        Log.i(TAG, "purchase " + productId + " price " + price + " customInfo " + customInfo + " notifyUrl "
                + notifyUrl + " payChannel " + payChannel);
        if (paid) {
            listener.onPurchaseSuccess("GPA." + UUID.randomUUID());
        } else {
            listener.onPurchaseFailed("Purchase of " + productId + " not completed: unpaid");
        }
    }

    public void queryProducts(Activity activity, String productList, QueryProductsListener listener) {
        Log.i(TAG, "query " + productList + ": no products");
        listener.onQuerySuccess("[]");
    }

    public void checkUnFinishedOrder(Activity activity, ConsumeListener listener) {
        Log.i(TAG, "unfinished orders: none");
        listener.onSuccess();
    }
}
