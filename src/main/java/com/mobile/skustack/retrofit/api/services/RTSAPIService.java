/*
 * Declares two authenticated endpoints, one listing installations and one shipping an order by ID;
 * both take the Authorization header from the caller.
 */
package com.mobile.skustack.retrofit.api.services;

import com.mobile.skustack.models.responses.RestResponse;
import com.mobile.skustack.models.rts.Installation;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RTSAPIService
{
    @GET("installations")
    Call<RestResponse<Installation>> listInstallations(@Header("Authorization") String authHeader);

    /**
     * markerId fills the path and orderId the query, e.g. m and 42 give
     * shipping/m/ship-by-id?orderId=42.
     */
    @POST("shipping/{markerId}/ship-by-id")
    Call<Void> shipOrderByID(@Header("Authorization") String authHeader, @Path("markerId") String markerId, @Query("orderId") int orderId);
}
