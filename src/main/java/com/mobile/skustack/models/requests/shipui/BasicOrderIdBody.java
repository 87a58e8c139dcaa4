/*
 * Gson writes the single long field under the key "OrderId"; the id is fixed at construction.
 */
package com.mobile.skustack.models.requests.shipui;

import com.google.gson.annotations.SerializedName;

/**
 * Body that names a single order by its id.
 */
public class BasicOrderIdBody {
    @SerializedName("OrderId")
    private long orderId;

    public BasicOrderIdBody(long orderId) {
        this.orderId = orderId;
    }
}
