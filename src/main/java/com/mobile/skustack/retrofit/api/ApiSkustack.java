/*
 * Declares one GET endpoint that looks up a server by team name, sent as the `team` query
 * parameter. Factory.create builds its own OkHttp client with a 10 MiB cache, 30 s timeouts and no
 * interceptors, plus a Retrofit using the project's own GsonConverterFactory. Every create call
 * builds a new client, cache and proxy.
 */
package com.mobile.skustack.retrofit.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.models.responses.ServerByTeamResponse;
import com.mobile.skustack.retrofit.converters.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiSkustack {

    @GET("server-by-team")
    Call<ServerByTeamResponse> getServerFromTeamName(@Query("team") String teamName);



    class Factory {
        public static ApiSkustack create() {

            // The cache holds 10 * 1024 * 1024 = 10,485,760 bytes; each create call opens a new
            // Cache over the same cache directory.
            Cache cache = new Cache(Skustack.context.getCacheDir(), 10 * 1024 * 1024);

            OkHttpClient client = new OkHttpClient().newBuilder()
                    .cache(cache)
                    .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                    .readTimeout(30000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(30000L, TimeUnit.MILLISECONDS).build();

            Gson gson = new GsonBuilder()
                    .create();

            // The converter factory comes from the project's converters package, not from
            // retrofit2's Gson converter.
            retrofit2.Retrofit retrofit = new retrofit2.Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl("https://teams.appmaker.example/api/")
                    .client(client).build();


            return retrofit.create(ApiSkustack.class);
        }
    }
}
