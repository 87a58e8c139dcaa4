/*
 * Gson body listing the IDs of the orders to ship and whether business rules apply. The single-ID
 * constructors wrap the ID in a one-element list, and every constructor that omits the flag passes
 * true.
 */
package com.mobile.skustack.models.requests.shipui;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.utils.builders.ArrayListBuilder;

import java.util.List;

public class ShipOrdersByIdsBody {
    @SerializedName("OrderIds")
    private List<Integer> orderIds;

    @SerializedName("ApplyBusinessRules")
    private boolean applyBusinessRules;

    /**
     * Leaves orderIds null and applyBusinessRules false, unlike the other constructors, which
     * default the flag to true.
     */
    public ShipOrdersByIdsBody() {

    }

    /**
     * For example, new ShipOrdersByIdsBody(42) sends OrderIds [42] with ApplyBusinessRules true.
     */
    public ShipOrdersByIdsBody(int orderId) {
        this(orderId, true);
    }

    public ShipOrdersByIdsBody(int orderId, boolean applyBusinessRules) {
        this(new ArrayListBuilder<Integer>().add(orderId).build(), applyBusinessRules);
    }

    public ShipOrdersByIdsBody(List<Integer> orderIds) {
        this(orderIds, true);
    }

    public ShipOrdersByIdsBody(List<Integer> orderIds, boolean applyBusinessRules) {
        this.orderIds = orderIds;
        this.applyBusinessRules = applyBusinessRules;
    }

    public List<Integer> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(List<Integer> orderIds) {
        this.orderIds = orderIds;
    }

    public boolean isApplyBusinessRules() {
        return applyBusinessRules;
    }

    public void setApplyBusinessRules(boolean applyBusinessRules) {
        this.applyBusinessRules = applyBusinessRules;
    }
}
