/*
 * Fetches an access token off the UI thread with OkHttp. doInBackground serialises a GetTokenBody
 * with Gson, posts it as JSON and reads a GetTokenResponse from the reply. Any failure is logged,
 * toasted on the UI thread and turned into an empty string, so an empty result is the only sign
 * that the request failed.
 */
package com.mobile.skustack.exactship.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.requests.putToLight.GetTokenBody;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.CreateTicket.GetTokenResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the user's credentials to a token endpoint and returns the access token.
 * execute(url, username, password); a failure is toasted and gives an empty token.
 */
public class TokenAPITask extends AsyncTask<String, Void, String>
{
	private static final MediaType JSON = MediaType.parse( "application/json; charset=utf-8" );

	/**
	 * Weak so that a running request does not keep a closed activity alive; when the activity is
	 * gone, the error is only logged.
	 */
	private final WeakReference<Activity> activityRef;

	public TokenAPITask( Activity activity )
	{
		this.activityRef = new WeakReference<>( activity );
	}

	@Override
	protected String doInBackground( String... params )
	{
		try
		{
			GetTokenBody body = new GetTokenBody();
			// params must hold at least three entries; fewer throw ArrayIndexOutOfBoundsException,
			// which the catch turns into an empty token.
			body.setUsername( params[1] );
			body.setPassword( params[2] );

			Gson gson = new Gson();
			Request request = new Request.Builder()
				.url( params[0] )
				.post( RequestBody.create( JSON, gson.toJson( body ) ) )
				.build();

			// Try-with-resources closes the response, releasing its connection, on every exit
			// path.
			try ( Response response = new OkHttpClient().newCall( request ).execute() )
			{
				// A non-2xx status or a missing body becomes an IOException whose message, for
				// example "Token request failed: HTTP 401", is what the toast shows.
				if ( !response.isSuccessful() || response.body() == null )
					throw new IOException( "Token request failed: HTTP " + response.code() );
				GetTokenResponse tokenResponse = gson.fromJson( response.body().string(), GetTokenResponse.class );
				return tokenResponse != null && tokenResponse.getAccessToken() != null ? tokenResponse.getAccessToken() : "";
			}
		}
		catch ( final Exception e )
		{
			Trace.printStackTrace( getClass(), e );
			final Activity activity = activityRef.get();
			if ( activity != null )
				activity.runOnUiThread( () -> ToastMaker.error( activity, e.getMessage() ) );
			return "";
		}
	}
}
