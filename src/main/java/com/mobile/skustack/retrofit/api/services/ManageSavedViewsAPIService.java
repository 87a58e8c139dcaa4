/*
 * Fetches a page of saved views from the Delta server and provides a factory for a configured
 * client. Factory.create builds an OkHttp client with a disk cache in the app cache directory and
 * 30-second timeouts. It hands that client to Retrofit with a Gson converter and the Delta server
 * URL plus /api/, then returns the generated proxy. Every create call builds a new client and
 * cache, and it reads Skustack.context and the server URL at call time.
 */
package com.mobile.skustack.retrofit.api.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.manager.ServerManager;
import com.mobile.skustack.retrofit.converters.GsonConverterFactory;
import com.mobile.skustack.webservice.cyclecount.GetSavedViewsResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ManageSavedViewsAPIService
{

    /**
     * Paging uses pageSize and pageNumber, e.g. 20 and 3 are sent as pageSize=20&pageNumber=3.
     * customized and entityType are plain ints passed through unchanged, alongside clientID and
     * userID.
     */
    @GET("SavedViews/Manage/GetSavedViews")
    Call<GetSavedViewsResponse> getSavedViews(@Header("Authorization") String authHeader,
                                          @Query("clientID") int clientID,
                                          @Query("userID") int userID,
                                          @Query("customized") int customized,
                                          @Query("pageSize") int pageSize,
                                          @Query("pageNumber") int pageNumber,
                                          @Query("entityType") int entityType);



    /**
     * Factory class for convenient creation of the {@link ManageSavedViewsAPIService} interface.
     */
    class Factory
    {
        public static ManageSavedViewsAPIService create()
        {

            // 10 MB response cache
            Cache cache_value = new Cache(Skustack.context.getCacheDir(), 10485760);
            // Timeouts are in milliseconds: 30 * 1000 = 30000, i.e. 30 seconds each for connect,
            // read and write.
            int timeout_value = 30 * 1000;
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .cache(cache_value)
                    .connectTimeout(timeout_value, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout_value, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout_value, TimeUnit.MILLISECONDS)
                    .build();

            Gson gson = new GsonBuilder().create();
            // The trailing slash on the base URL is needed because Retrofit rejects base URLs
            // without one, and it lets SavedViews/... resolve beneath /api/.
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(ServerManager.getInstance().getDeltaServerUrl() + "/api/")
                    .client(client)
                    .build();
            // The returned proxy sends nothing until a Call it produces is executed or enqueued.
            return retrofit.create(ManageSavedViewsAPIService.class);
        }
    }
}
