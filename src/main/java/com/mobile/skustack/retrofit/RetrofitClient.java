package com.mobile.skustack.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mobile.skustack.Skustack;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one OkHttp client shared by all calls and a fresh Retrofit on every call; the static field
 * only keeps the last Retrofit built, so callers never share a Retrofit between different base URLs.
 */
public class RetrofitClient {

    private static Retrofit retrofit = null;
    private static OkHttpClient client = null;

    public static synchronized Retrofit getClient(String baseUrl){
        if (client == null) {
        // Response cache of 10 * 1024 * 1024 = 10,485,760 bytes in the app cache directory.
        Cache cache = new Cache(Skustack.context.getCacheDir(), 10* 1024 * 1024);

        // set your desired log level
        HttpLoggingInterceptorCustom logging = new HttpLoggingInterceptorCustom();
        logging.setLevel(HttpLoggingInterceptorCustom.Level.NONE);
        OkHttpClient.Builder httpClient = new OkHttpClient()
                .newBuilder()
                .addInterceptor(new Interceptor() {
                    // Replaces any Content-Type header on every request with text/plain, whatever
                    // the body converter produced.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        Request request = original.newBuilder()
                                .header("Content-Type", "text/plain")
                                .build();
                        return chain.proceed(request);
                    }
                });

        // add logging as last interceptor
        httpClient.addInterceptor(logging)
                .cache(cache);

        // Milliseconds, so connect, read and write each allow 30 seconds.
        long TIMEOUT = 30000;

        client = httpClient
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(    TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(    TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
        }

        final Gson gson = new GsonBuilder()
                .create();

        // Overwrites the shared field, so the value a previous caller received is no longer the
        // one stored here.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        return retrofit;
    }
}
