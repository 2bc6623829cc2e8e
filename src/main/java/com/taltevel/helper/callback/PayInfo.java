/*
 * Holds the result of a purchase: amount, product id, order id, product name and an attach string,
 * all kept as strings and set once by the constructor.
 */
package com.taltevel.helper.callback;

public class PayInfo {
    private final String amount;
    private final String productId;
    private final String orderId;
    private final String productName;
    /**
     * In PayTest the game's custom info "info" comes back as "attach", right after productName in
     * the onPayFinish data.
     */
    private final String attach;

    public PayInfo(String amount, String productId, String orderId, String productName, String attach) {
        this.amount = amount;
        this.productId = productId;
        this.orderId = orderId;
        this.productName = productName;
        this.attach = attach;
    }

    public String getAmount() {
        return amount;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public String getAttach() {
        return attach;
    }
}
