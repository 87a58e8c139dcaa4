/*
 * OkHttp interceptor that, at BASIC, logs the method and url before passing the request on. It
 * then logs the status, message, final url and elapsed time, or the failure.
 */
package com.mobile.skustack.retrofit;

import com.mobile.skustack.utils.ConsoleLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each HTTP request and response line to the console, at the level set (NONE by default).
 */
public class HttpLoggingInterceptorCustom implements Interceptor
{
	public enum Level
	{
		/** No logs. */
		NONE,
		/** The request line and the response line with its duration; no headers or bodies. */
		BASIC
	}

	/**
	 * volatile, so a level set from another thread is seen by the next intercept.
	 */
	private volatile Level level = Level.NONE;

	public HttpLoggingInterceptorCustom setLevel(Level level)
	{
		this.level = level;
		return this;
	}

	public Level getLevel()
	{
		return level;
	}

	@Override
	public Response intercept(Chain chain) throws IOException
	{
		Request request = chain.request();
		// At NONE the request passes straight through with no timing or logging.
		if (level == Level.NONE)
			return chain.proceed(request);

		ConsoleLogger.infoConsole(getClass(), "--> " + request.method() + " " + request.url());
		long startNs = System.nanoTime();
		Response response;
		try {
			response = chain.proceed(request);
		} catch (IOException e) {
			ConsoleLogger.errorConsole(getClass(), "<-- HTTP FAILED: " + e);
			// Rethrown after logging, so the caller still gets the failure.
			throw e;
		}
		// Elapsed nanoseconds cut down to whole milliseconds: 250,400,000 ns logs as 250ms.
		long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
		// response.request() is the request that produced the reply, so its url can differ from
		// the one logged first when redirects were followed.
		ConsoleLogger.infoConsole(getClass(), "<-- " + response.code() + " " + response.message() + " "
				+ response.request().url() + " (" + tookMs + "ms)");
		return response;
	}
}
