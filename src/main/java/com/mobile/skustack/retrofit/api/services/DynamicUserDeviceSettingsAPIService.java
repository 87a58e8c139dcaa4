/*
 * Reads and saves per-user device settings through the Delta server's REST API, and supplies a
 * factory that builds a ready client for it. Factory.create assembles an OkHttp client with a disk
 * cache and uniform timeouts. It wraps that client in Retrofit with a Gson converter and a base
 * URL from ServerManager, then returns a proxy for the two endpoints. Each create call builds a
 * new client and reads Skustack.context and the server URL at that moment, so the context must be
 * non-null and the URL current before calling it.
 */
package com.mobile.skustack.retrofit.api.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.manager.ServerManager;
import com.mobile.skustack.models.requests.dynamicUserDeviceSettings.SaveDynamicUserDeviceSettingsBody;
import com.mobile.skustack.models.responses.RestResponse;
import com.mobile.skustack.models.settings.DynamicUserDeviceSetting;
import com.mobile.skustack.retrofit.converters.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DynamicUserDeviceSettingsAPIService
{
    /**
     * The query names carry a request. prefix, so userID 5 and clientID 2 are sent as
     * request.userID=5&request.clientID=2.
     */
    @GET("DeviceSettings/DeviceSettings/GetDynamicUserDeviceSettings")
    Call<RestResponse<DynamicUserDeviceSetting>> getDynamicDeviceUserSettings(@Header("Authorization") String authHeader,
                                                                              @Query("request.userID") int userID,
                                                                              @Query("request.clientID") int clientID);

    /**
     * The caller's header and the body are passed through unchanged, and the Boolean result is
     * decoded from the response by the Gson converter.
     */
    @POST("DeviceSettings/DeviceSettings/SaveDynamicUserDeviceSettings")
    Call<Boolean> saveDynamicUserDeviceSettings(@Header("Authorization") String authHeader, @Body SaveDynamicUserDeviceSettingsBody body);




    /**
     * Factory class for convenient creation of the {@link DynamicUserDeviceSettingsAPIService} interface.
     */
    class Factory
    {
        public static DynamicUserDeviceSettingsAPIService create()
        {

            // 10 MB response cache
            Cache cache_value = new Cache(Skustack.context.getCacheDir(), 10485760);
            // Timeouts are in milliseconds: 30 * 1000 = 30000, i.e. 30 seconds, applied separately
            // to connect, read and write.
            int timeout_value = 30 * 1000;
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .cache(cache_value)
                    .connectTimeout(timeout_value, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout_value, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout_value, TimeUnit.MILLISECONDS)
                    .build();

            Gson gson = new GsonBuilder().create();
            // The base URL is the Delta server URL plus /api/. Retrofit rejects base URLs without
            // a trailing slash, and the slash makes the relative DeviceSettings/... paths resolve
            // beneath /api.
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(ServerManager.getInstance().getDeltaServerUrl() + "/api/")
                    .client(client)
                    .build();
            // Retrofit generates the proxy, and no request is made until a Call it returns is
            // executed or enqueued.
            return retrofit.create(DynamicUserDeviceSettingsAPIService.class);
        }
    }
}
