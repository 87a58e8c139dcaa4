/*
 * Carries the rates returned for one order: the order id, a list of postage prices and an error.
 * It converts itself to and from JSON with a Gson instance built on each call. fromJson parses
 * into a temporary object, then copy moves its fields into this one, so an existing instance is
 * filled in place.
 */
package com.mobile.skustack.models.order;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;
import com.mobile.skustack.models.ShipUIError;
import com.mobile.skustack.models.order.postage.PostagePrice;
import com.mobile.skustack.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShippingRate implements IGson, ICopyable<ShippingRate> {

    @SerializedName("OrderId")
    private long orderId;

    @SerializedName("PostagePrices")
    private List<PostagePrice> postagePrices = new ArrayList<>();

    @SerializedName("Error")
    private ShipUIError error;


    /** copies the values of the given ShippingRate into this object */
    @Override
    public void copy(ShippingRate shippingRate) {
        setOrderId(shippingRate.getOrderId());
        setPostagePrices(shippingRate.getPostagePrices());
        setError(shippingRate.getError());
    }

    @Override
    public void fromJson(String json) {
        Gson gson = new GsonBuilder().create();
        ShippingRate shippingRate = gson.fromJson(json, ShippingRate.class);
        copy(shippingRate);
    }

    @Override
    public String toJson() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public List<PostagePrice> getPostagePrices() {
        return postagePrices;
    }

    public void setPostagePrices(List<PostagePrice> postagePrices) {
        this.postagePrices = postagePrices;
    }

    public ShipUIError getError() {
        return error;
    }

    public void setError(ShipUIError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return  "OrderId= " + orderId + ", "
                + "PostagePrices= " + StringUtils.toStringWrapper(postagePrices) + ", "
                + "Error= " + StringUtils.toStringWrapper(error);
    }
}
