/*
 * Declares the scale device endpoints: listing an account's devices, obtaining an API key from
 * team credentials, and reading a device's last state. getApiKey sends no Authorization header, so
 * it can be called before any key is held. The other two calls expect the caller to supply that
 * header.
 */
package com.mobile.skustack.retrofit.api.services;

import com.mobile.skustack.models.scale4d.ApiKey;
import com.mobile.skustack.models.scale4d.Device;
import com.mobile.skustack.models.scale4d.LastState;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Scale4DAPIService
{
    @GET("accounts/devices")
    Call<List<Device>> getDevicesForAccount(@Header("Authorization") String authHeader);


    /**
     * All three credentials go on the query string, and Retrofit omits any that is null.
     */
    @GET("accounts/sellercloud")
    Call<ApiKey> getApiKey(@Query("team") String team,
                           @Query("username") String username,
                           @Query("password") String password);

    /**
     * serialNumber fills the path, and every other argument is a query parameter that Retrofit
     * leaves off the URL when it is null. The Java parameter is named _package because package is
     * a reserved word, but it is still sent as package.
     */
    @GET("devices/{serialNumber}/last-state")
    Call<LastState> getScaleLastState(@Header("Authorization") String authHeader,
                                      @Path("serialNumber") String serialNumber,
                                      @Query("weightUnit") String weightUnit,
                                      @Query("dimensionUnit") String dimensionUnit,
                                      @Query("appName") String appName,
                                      @Query("appVersion") String appVersion,
                                      @Query("feature") String feature,
                                      @Query("requesterEmail") String requesterEmail,
                                      @Query("order") String order,
                                      @Query("package") String _package,
                                      @Query("product") String product,
                                      @Query("rma") String rma,
                                      @Query("reference") String reference);
}
