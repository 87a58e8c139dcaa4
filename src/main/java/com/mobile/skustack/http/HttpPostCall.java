package com.mobile.skustack.http;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.enums.HttpBodyType;
import com.mobile.skustack.enums.HttpContentType;
import com.mobile.skustack.factory.HttpURLConnectionFactory;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * POST task that sends an HttpBody and hands the response text on to parseResponse.
 */
@SuppressWarnings("unused")
public abstract class HttpPostCall extends APITask{
	
	public static final String REQUEST_METHOD 		 = "POST";
	public static final int READ_TIMEOUT	 		 = 60000;
	public static final int CONNECTION_TIMEOUT 		 = 60000;

	private HttpBody body;
	/**
	 * These timeouts and the two fields below are stored but never used in this class's request
	 * path.
	 */
	private int readTimeout = READ_TIMEOUT;
	private int connectionTimeout = CONNECTION_TIMEOUT;
	private HttpBodyType bodyType;
	private HttpContentType contentType;
	protected Map<String, String> headers = new HashMap<>();
	private Exception postException;

	public HttpPostCall(Context context, HttpBody body, Map<String, Object> extras ){
		// APITask receives the body's live params map, so it sees the same parameters that are
		// serialised.
		super( context, body.getParams(), extras );
		this.body = body;
	}

	public HttpPostCall(Context context,
						HttpBody body ){
		this( context, body, new HashMap<>() );
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
	}

	@Override
	protected String doInBackground( Object... params ){
		try{
			// The URL is a fixed literal, and the same literal is passed to the factory; only url
			// is used in the log.
			URL url = new URL("https://ws.example/token");
			HttpURLConnection connection = HttpURLConnectionFactory.getInstance()
					.createPostConnection("https://ws.example/token", headers );

			// A null here, meaning the body failed to build, makes writeBytes throw; the catch
			// then returns null.
			String bodyString = body.getBodyString();

			DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
			// writeBytes keeps only the low byte of each char, so any text outside Latin-1 is
			// changed.
			wr.writeBytes(bodyString);
			wr.flush();
			wr.close();

			/*<---BEGIN SNIPPET Print log message to show what URL, parameters, and response code--->*/
			int responseCode = connection.getResponseCode();
			StringBuilder sb = new StringBuilder();
			sb.append( "Sending 'POST' request to URL : " );
			sb.append( url.toString() );
			sb.append( "\nPost parameters : " );
			sb.append( body.getBodyStringForTrace() );
			sb.append( "\nResponse Code : " );
			sb.append( responseCode );
			Trace.logActionAndInfoConsoleWithMethodName( getContext(), sb.toString(), new Object(){} );
			/*<---END SNIPPET Print log message to show what URL, parameters, and response code--->*/

			/*<---BEGIN SNIPPET Read response and return response as a String--->*/
			BufferedReader in = new BufferedReader(
					new InputStreamReader(connection.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();

			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
			in.close();
			return response.toString();
			/*<---END SNIPPET Read response and return response as a String--->*/
		}
		catch( Exception e ){
			e.printStackTrace();
			// A failure returns null; the exception is kept so onPostExecute can take the
			// Exception branch.
			postException = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute( Object response ){
		super.onPostExecute( response );
		if( response == null && postException != null ){
			response = postException;
		}
		// The dialog is dismissed only when autoDismissLoadingDialog is set; subclasses that turn
		// it off must dismiss it themselves.
		if( response instanceof String){
			parseResponse(response);
			if( autoDismissLoadingDialog ){
				dismissLoadingDialog();
			}
		}
		else if( response instanceof Exception){
			parseException((Exception)response);
			dismissLoadingDialog();
			setCompletionStatus( -1 );
			if( callType == CallType.Refresh){
				refreshActivity();
			}
		}
		// Runs on every path, including a null response that matches neither branch.
		setIsLoadingItems(false);
	}

	/**
	 * Body param string values that are identified as Base64 Strings aren't very useful in logs,
	 * so they are shortened before being inserted into the body string that will be used for logging purposes
	 * @param paramValue body param string value
	 * @return paramValue body param string value that is shortened if it's detected to be a Base64 String
	 */
	private final String truncateBase64ForTrace( String paramValue ){
		if( paramValue.length() > 1000 && StringUtils.isBase64( paramValue ) ){
			paramValue = StringUtils.cutStringAtLength( paramValue, 1000, true );
		}
		return paramValue;
	}
	@Override
	public void logStartWebservice(){}

	@Override
	public void logEndWebservice(){}

	@Override
	public void logCancelWebservice(){}

	/**
	 * Logs a call to a webservice to the trace info log and the console
	 * @param context The android Context
	 * @param webserviceName The name of the webservice being called
	 * @param params Parameters being used for the call
	 */
	private void logWebserviceCallToActionLog( Context context, String webserviceName, String params ){
		StringBuilder sb = new StringBuilder();
		sb.append( "\nAttempting call to API endpoint " );
		sb.append( webserviceName );
		sb.append( "\n\nParameters: " );
		sb.append( params );
		Trace.logInfo( context, sb.toString() );
		ConsoleLogger.showInPage( getClass(), sb.toString() );
	}

	public HttpBodyType getBodyType() {
		return bodyType;
	}

	public void setBodyType(HttpBodyType bodyType) {
		this.bodyType = bodyType;
	}

	public HttpContentType getContentType() {
		return contentType;
	}

	public void setContentType(HttpContentType contentType) {
		this.contentType = contentType;
	}
}
