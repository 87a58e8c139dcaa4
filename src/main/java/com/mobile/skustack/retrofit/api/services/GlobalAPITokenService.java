/*
 * Declares the token endpoints as relative paths. No factory is defined here, so the base URL and
 * converter come from whichever Retrofit instance creates the proxy.
 */
package com.mobile.skustack.retrofit.api.services;

import com.mobile.skustack.models.requests.putToLight.ValidateTokenBody;
import com.mobile.skustack.models.requests.rts.GetRTSTokenRequestBody;
import com.mobile.skustack.webservice.CreateTicket.GetTokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Token calls against the global API: fetching, refreshing and validating
 * a user's token.
 */
public interface GlobalAPITokenService
{
    @POST("token/validate")
    Call<Void> validate(@Body ValidateTokenBody body);

    /**
     * Refresh sends only the Authorization header, with no body, and returns Call<Void>, so the
     * caller learns the outcome only from the HTTP status.
     */
    @PUT("token/refresh")
    Call<Void> refresh(@Header("Authorization") String authHeader);

    @POST("token/")
    Call<GetTokenResponse>getToken(@Body GetRTSTokenRequestBody body);

}
