/*
 * Maps the put-to-light wall server's endpoints onto Retrofit calls. Most calls take the caller's
 * Authorization header explicitly, but getToken, validate and isPickToLightSupported send none, so
 * they can be used before a token is held. Calls declared as Call<Void> report their outcome only
 * through the HTTP status. The token paths match those in GlobalAPITokenService, so the same
 * server paths are reachable through either interface, depending on which base URL built the
 * proxy.
 */
package com.mobile.skustack.retrofit.api.services;

import com.mobile.skustack.models.PickToLight.SortBoxItem;
import com.mobile.skustack.models.PickToLight.SortBoxWithItems;
import com.mobile.skustack.models.PickToLight.UserSession;
import com.mobile.skustack.models.PickToLight.WallWithSummary;
import com.mobile.skustack.models.requests.putToLight.ConnectToWallBody;
import com.mobile.skustack.models.requests.putToLight.GetTokenBody;
import com.mobile.skustack.models.requests.putToLight.SubmitBarcodeScanBody;
import com.mobile.skustack.models.requests.putToLight.SwapRelatedSortBoxBody;
import com.mobile.skustack.models.requests.putToLight.ValidateTokenBody;
import com.mobile.skustack.webservice.CreateTicket.GetTokenResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Light wall (put-to-light) calls: walls, sessions, sort boxes and their items,
 * plus the token calls used to authenticate against it.
 */
public interface LightWallAPIService
{
    /**
     * sort_box_item_id fills {id}, e.g. 12 gives
     * lightwall/sort-box-items/12/sort-box/swap/by-barcode.
     */
    @PATCH("lightwall/sort-box-items/{id}/sort-box/swap/by-barcode")
    Call<SortBoxItem> swapRelatedSortBox(@Header("Authorization") String authHeader, @Path("id") int sort_box_item_id, @Body SwapRelatedSortBoxBody body);

    @POST("lightwall/walls/{id}/sessions")
    Call<UserSession> connectToWall(@Header("Authorization") String authHeader, @Path("id") int id, @Body ConnectToWallBody body);

    /**
     * The session is identified by its token string in the path, which Retrofit URL-encodes; this
     * is separate from the Authorization header.
     */
    @DELETE("lightwall/sessions/{token}")
    Call<Void> deleteSession(@Header("Authorization") String authHeader, @Path("token") String token);

    @DELETE("lightwall/sort-box-items/{id}")
    Call<Void> deleteSortBoxItem(@Header("Authorization") String authHeader, @Path("id") int id);

    @GET("lightwall/warehouses/{id}/walls")
    Call<List<WallWithSummary>> getWallsForWarehouse(@Header("Authorization") String authHeader, @Path("id") int warehouseId, @Query("workflow") String workflow);

    /**
     * units goes on the query string, e.g. item 7 with 2 units gives
     * lightwall/sort-box-items/7/confirm?units=2.
     */
    @PATCH("lightwall/sort-box-items/{id}/confirm")
    Call<Void> confirmBarcode(@Header("Authorization") String authHeader, @Path("id") int sortBoxItemId, @Query("units") int units);

    @PATCH("lightwall/sort-box-items/{id}/cancel")
    Call<Void> cancelBarcode(@Header("Authorization") String authHeader, @Path("id") int id);

    @POST("token/validate")
    Call<Void> validate(@Body ValidateTokenBody body);

    @PUT("token/refresh")
    Call<Void> refresh(@Header("Authorization") String authHeader);

    /**
     * The barcode is URL-encoded into a single path segment, so characters such as / do not split
     * it into extra segments.
     */
    @GET("lightwall/sort-boxes/by-barcode/{barcode}")
    Call<List<SortBoxWithItems>> getSortBoxesByBarcode(@Header("Authorization") String authHeader, @Path("barcode") String barcode);

    @GET("lightwall/walls/{id}/sort-boxes")
    Call<List<SortBoxWithItems>> getSortBoxesByWallID(@Header("Authorization") String authHeader, @Path("id") int wallID);

    @GET("lightwall/server/features/pick-to-light")
    Call<Boolean> isPickToLightSupported();

    /**
     * recent and priority are query strings, while the scan itself travels in the body; Retrofit
     * leaves a null recent or priority off the URL.
     */
    @POST("lightwall/sort-box-items")
    Call<SortBoxItem> submitBarcodeScan(@Header("Authorization") String authHeader, @Query("recent") String recent, @Query("priority") String priority, @Body SubmitBarcodeScanBody body);

    @POST("token/")
    Call<GetTokenResponse>getToken(@Body GetTokenBody body);

    @GET("lightwall/sessions")
    Call<List<UserSession>> getSessions(@Header("Authorization") String authHeader);

    @GET("lightwall/sort-boxes/{id}")
    Call<SortBoxWithItems> getSortBox(@Header("Authorization") String authHeader, @Path("id") int id);

    @GET("lightwall/settings/license-plate-barcode-kind")
    Call<String> getLicensePlateBarcodeKind(@Header("Authorization") String authHeader);

    /**
     * Declared as Call<Void>, so any response body is discarded and only the status code reaches
     * the caller.
     */
    @GET("lightwall/sort-box-items/{id}")
    Call<Void> getScannedItem(@Header("Authorization") String authHeader, @Path("id") int id);
}
