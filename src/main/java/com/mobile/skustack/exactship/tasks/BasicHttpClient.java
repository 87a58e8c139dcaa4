package com.mobile.skustack.exactship.tasks;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.helpers.LoginHelper;
import com.mobile.skustack.retrofit.converters.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * A simple HTTP client that provides a quick and easy abstraction
 * for calling APIs.
 *
 */
public class BasicHttpClient
{
	/**
	 * Build a Retrofit service for an API endpoint interface
	 *
	 * @param service An API endpoint interface
	 * @param token The token passed to the {@link TokenInterceptor}
	 * @param tokenKey The token key passed to the {@link TokenInterceptor}
	 * @return The service implementation
	 */
	public static <T> T buildService( Class<T> service, String token, String tokenKey )
	{
		// A new Cache object is built on every call over the same cache directory, capped at 10 *
		// 1024 * 1024 = 10,485,760 bytes.
		Cache cache = new Cache( Skustack.context.getCacheDir(), 10 * 1024 * 1024 ); // 10MB Cache

		// Every request made through the returned service passes through TokenInterceptor, and
		// connect, read and write each time out after 30 seconds.
		OkHttpClient okHttpClient = new OkHttpClient()
			.newBuilder()
			.cache( cache )
			.addInterceptor( new TokenInterceptor( token, tokenKey ) )
            .connectTimeout( 30, TimeUnit.SECONDS )
            .readTimeout( 30, TimeUnit.SECONDS )
            .writeTimeout( 30, TimeUnit.SECONDS )
			.build();


		Gson gson = new GsonBuilder()
            .create();

		// The base URL is read from the cached server info at build time, so a service built
		// before that info changes keeps the old URL.
		Retrofit retrofit = new Retrofit.Builder()
				.addConverterFactory( GsonConverterFactory.create( gson ) )
                .baseUrl( LoginHelper.fetchCachedServerInfo().apiUrl + "/exactship/api/" )
				.client( okHttpClient )
				.build();

		return retrofit.create( service );
	}
}
