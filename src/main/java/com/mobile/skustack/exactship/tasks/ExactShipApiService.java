package com.mobile.skustack.exactship.tasks;

import com.mobile.skustack.exactship.dtos.api.OrderRequest;
import com.mobile.skustack.exactship.dtos.api.OrderValidationResponse;
import com.mobile.skustack.exactship.dtos.api.ValidationRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * A set of asynchronous API endpoints used to request data
 * from the service built by {@link BasicHttpClient#buildService(Class, String, String)}.
 */
public interface ExactShipApiService
{
    /**
     * Schedule an async request to the exactship endpoint:
     * PUT /exactship/api/order-warehouse
     *
     * @param orders The orders to PUT
     *
     * @return Call&lt;Void&gt;
     * @see Call#enqueue(retrofit2.Callback)
     */
    @PUT("order-warehouse")
    @Headers("Content-Type: application/json")
    Call<Void> updateOrderItemWarehouse(@Body List<OrderRequest> orders);

    /**
     * Schedule an async request to the exactship endpoint:
     * POST /exactship/api/order-validation/many
     *
     * @param body The validation request
     *
     * @return Call&lt;{@link OrderValidationResponse}&gt;
     * @see Call#enqueue(retrofit2.Callback)
     */
    @POST("order-validation/many")
    @Headers("Content-Type: application/json")
    Call<OrderValidationResponse> validateRequest(@Body ValidationRequest body);

}
