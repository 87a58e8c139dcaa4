/*
 * Declares the Retrofit endpoints for fetching a token, syncing device settings, attaching a file
 * and creating a support ticket, and builds a client for them. Factory.create puts together an
 * OkHttp client with a 10 MB disk cache in the app cache directory, 30-second connect, read and
 * write timeouts and a basic logging interceptor. It then binds that client to a Gson-converting
 * Retrofit instance rooted at the server URL plus "/api/". The authorized calls take the whole
 * Authorization header value as a plain string, so callers must pass it in already formatted.
 */
package com.mobile.skustack.webservice.CreateTicket;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mobile.skustack.Register.SkuResponse;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.manager.ServerManager;
import com.mobile.skustack.retrofit.HttpLoggingInterceptorCustom;
import com.mobile.skustack.retrofit.converters.GsonConverterFactory;
import com.mobile.skustack.webservice.devices.UpdateDeviceSettingsRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface APIService
{
    @GET("api/client")
    Call<SkuResponse> getTeamName(@Body UserPass userPass);

    @Headers("Content-Type: application/json")
    @POST("Token")
    Call<GetTokenResponse> getToken(@Body UserPass userPass);

    /**
     * The result type is Void, so any response body is discarded and only the HTTP outcome reaches
     * the caller.
     */
    @Headers("Content-Type: application/json")
    @POST("DeviceSettings/DeviceSettings/SyncFromDevice")
    Call<Void> syncDeviceSettings(@Header("Authorization") String token, @Body UpdateDeviceSettingsRequest body);

    @POST("Support/AttachFile")
    Call<CreateTicketFullResponse> attachFile(@Header("Authorization") String token, @Body AttachFileRequest body);

    @POST("Support/CreateTicketForCustomerSupport")
    Call<CreateTicketFullResponse> createticket(@Header("Authorization") String token, @Body CreateTicketBody body);

    class Factory
    {
        /**
         * Each call builds a new cache, client and Retrofit instance. The server URL is read at
         * call time, so a changed server applies only to services created afterwards.
         */
        public static APIService create()
        {
            int cacheSize = 10 * 1024 * 1024; // 10 MB
            Cache cache;
            cache = new Cache(Skustack.context.getCacheDir(), cacheSize);

            HttpLoggingInterceptorCustom interceptor = new HttpLoggingInterceptorCustom();
            interceptor.setLevel(HttpLoggingInterceptorCustom.Level.BASIC);

            OkHttpClient client = new OkHttpClient().newBuilder()
                    .cache(cache)
                    .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                    .addInterceptor(interceptor)
                    .build();

            final Gson gson = new GsonBuilder()
                    .create();

            Retrofit retrofit;
            // Relative endpoint paths resolve under the "/api/" suffix; for example "Token"
            // becomes the server URL followed by "/api/Token".
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(ServerManager.getInstance().getDeltaServerUrl() + "/api/")
                    .client(client)
                    .build();

            return retrofit.create(APIService.class);
        }
    }
}
