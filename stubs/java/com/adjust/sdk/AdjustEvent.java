package com.adjust.sdk;

/**
 * Stand-in for Adjust: one event, with revenue where given.
 */
public class AdjustEvent {
    final String token;
    double revenue;
    String currency;

    public AdjustEvent(String token) {
        this.token = token;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
