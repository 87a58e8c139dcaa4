/*
 * An OkHttp interceptor that rebuilds each outgoing request with an Authorization header and
 * passes it on down the chain.
 */
package com.mobile.skustack.exactship.tasks;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the Authorization header, token followed by tokenKey (e.g. "Bearer " + the access token),
 * to every request.
 */
public class TokenInterceptor implements Interceptor
{
	private final String token;
	private final String tokenKey;

	public TokenInterceptor( String token, String tokenKey )
	{
		this.token = token;
		this.tokenKey = tokenKey;
	}

	@Override
	public Response intercept( Chain chain ) throws IOException
	{
		// header() replaces any Authorization value already set. The two strings are joined with
		// nothing between them, so any separator must be part of one of them.
		Request request = chain.request()
			.newBuilder()
			.header( "Authorization", token + tokenKey )
			.build();
		return chain.proceed( request );
	}
}
