/*
 * Declares order and shipping endpoints: paging orders, fetching one order, validating an address,
 * getting rates and shipping orders. Every path starts with api/, so the base URL must end just
 * above that segment. All five methods carry the same @Retry(1) marker.
 */
package com.mobile.skustack.retrofit.api.services;

import com.mobile.skustack.models.order.Order;
import com.mobile.skustack.models.order.ShippingRate;
import com.mobile.skustack.models.requests.shipui.BasicOrderIdBody;
import com.mobile.skustack.models.requests.shipui.GetOrdersBody;
import com.mobile.skustack.models.requests.shipui.ShipOrdersByIdsBody;
import com.mobile.skustack.models.responses.shipui.GetOrdersResponse;
import com.mobile.skustack.models.responses.shipui.ShipOrdersByIdsResponse;
import com.mobile.skustack.models.responses.shipui.ValidateAddressResponse;
import com.mobile.skustack.retrofit.retry.Retry;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ShipUIService
{

    @Retry(1)
    @POST("api/orders")
    Call<GetOrdersResponse> getOrders(@Body GetOrdersBody body);

    /**
     * orderId is a long here, while getRates takes its order IDs as Integer values.
     */
    @Retry(1)
    @GET("api/orders/{orderId}")
    Call<Order> getOrder(@Path("orderId") long orderId);

    @Retry(1)
    @POST("api/shipping/validateaddress")
    Call<ValidateAddressResponse> validateAddress(@Body BasicOrderIdBody body);

    /**
     * The body is a bare JSON array of order IDs, e.g. [101, 102], not a wrapper object.
     */
    @Retry(1)
    @POST("api/shipping/rates")
    Call<List<ShippingRate>> getRates(@Body List<Integer> orderIds);

    @Retry(1)
    @POST("api/shipping/shiporders/ids")
    Call<ShipOrdersByIdsResponse> shipOrders(@Body ShipOrdersByIdsBody body);
}
