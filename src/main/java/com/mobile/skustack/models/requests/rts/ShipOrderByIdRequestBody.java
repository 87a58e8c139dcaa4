/*
 * Carries an order ID and a marker ID as the JSON body for shipping one order, with Gson writing
 * them under the keys orderId and markerId.
 */
package com.mobile.skustack.models.requests.rts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShipOrderByIdRequestBody {

    @SerializedName("orderId")
    @Expose
    private int orderId;


    @SerializedName("markerId")
    @Expose
    private String markerId;


    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

}
