/*
 * Holds one coupon applied to an order as Gson maps it from JSON, pairing an order ID with a
 * coupon code and the amount saved; the accessors only get and set those fields, and a missing key
 * leaves 0 or null.
 */
package com.mobile.skustack.models.json.order;

import com.google.gson.annotations.SerializedName;

public class OrderCoupon {

    @SerializedName("OrderID")
    private int orderID;
    @SerializedName("CouponCode")
    private String couponCode;
    /**
     * SavedAmount is a double, so an amount with cents such as 4.99 is held as sent.
     */
    @SerializedName("SavedAmount")
    private double savedAmount;

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public double getSavedAmount() {
        return savedAmount;
    }

    public void setSavedAmount(double savedAmount) {
        this.savedAmount = savedAmount;
    }
}
