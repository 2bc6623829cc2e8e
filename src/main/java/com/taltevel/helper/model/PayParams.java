/*
 * Holds a purchase request from the game. Six product values are fixed by the constructor. A
 * notify URL and a pay channel may be set later; until then they are null and 0.
 */
package com.taltevel.helper.model;

public class PayParams {
    /**
     * The price is kept as text, and billing logs it as is, for example "4.99".
     */
    private final String price;
    private final String customInfo;
    private final String productName;
    private final String productId;
    private final String productDesc;
    private final String goodsNum;
    /**
     * PayTest's controller purchase logs "notifyUrl null payChannel 0", the defaults left when
     * neither setter is called.
     */
    private String notifyUrl;
    private int payChannel;

    public PayParams(String price, String customInfo, String productName, String productId, String productDesc,
                     String goodsNum) {
        this.price = price;
        this.customInfo = customInfo;
        this.productName = productName;
        this.productId = productId;
        this.productDesc = productDesc;
        this.goodsNum = goodsNum;
    }

    public String getPrice() {
        return price;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }
}
