/*
 * Base retrofit callback whose two overrides only log: the request URL with the HTTP status code
 * on a response, or the URL with the throwable on a failure. Subclasses build on top of them.
 */
package com.mobile.skustack.retrofit;

import com.mobile.skustack.utils.ConsoleLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A retrofit Callback that logs each response and failure; subclasses call super and then handle
 * the result.
 */
public class RetrofitCallback<T> implements Callback<T>
{
	@Override
	public void onResponse(Call<T> call, Response<T> response)
	{
		// Runs for error status codes as well, because retrofit hands non-2xx replies to
		// onResponse, not onFailure.
		ConsoleLogger.infoConsole(getClass(), "onResponse: " + call.request().url() + " statusCode = " + response.code());
	}

	@Override
	public void onFailure(Call<T> call, Throwable t)
	{
		ConsoleLogger.errorConsole(getClass(), "onFailure: " + call.request().url() + " " + t);
	}
}
