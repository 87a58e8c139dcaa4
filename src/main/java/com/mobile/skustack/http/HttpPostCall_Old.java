package com.mobile.skustack.http;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Older POST task that builds a form-urlencoded body from the params map inline instead of using
 * HttpBody.
 */
@SuppressWarnings("unused")
public abstract class HttpPostCall_Old extends APITask {

	public static final String REQUEST_METHOD 		 = "POST";
	public static final int READ_TIMEOUT	 		 = 60000;
	public static final int CONNECTION_TIMEOUT 		 = 60000;

	private Exception callException;
	
	public HttpPostCall_Old( Context context, Map<String, Object> params ){
		this( context, params, new HashMap<String, Object>() );
	}

	public HttpPostCall_Old( Context context, Map<String, Object> params, Map<String, Object> extras ){
		super( context, params, extras );
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
	}

	@Override
	protected String doInBackground( Object... arg0 ){
		try{
			// The URL is a fixed literal containing a double slash before "token".
			URL url = new URL("https://ws.example//token");
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setConnectTimeout( CONNECTION_TIMEOUT  );
			connection.setReadTimeout( READ_TIMEOUT );
			connection.setRequestMethod( REQUEST_METHOD );


			StringBuilder postParameters 		= new StringBuilder();
			// Same parameters as postParameters, but with large Base64 values shortened for logging
			StringBuilder postParametersForTrace = new StringBuilder();

             
			/*<---BEGIN SNIPPET Create a for loop that dynamically adds HTTP parameters to StringBuilder objects --->*/
			if( params != null && params.size() > 0 ){
				// Entries are removed while iterating, so iteration runs over a copy and the
				// task's params stay whole.
				Map<String, Object> paramsCopy = new HashMap<String, Object>( params );
				Iterator<Map.Entry<String, Object>> entries = paramsCopy.entrySet().iterator();				

				int paramCounter = 0;
				while( entries.hasNext() ){
					Map.Entry<String, Object> entry = entries.next();
					String key = entry.getKey();
					// A null value throws here; the exception is then reported by onPostExecute.
					String paramValue = entry.getValue().toString();
					if( paramCounter > 0 ){
						postParameters.append( "&" );
						postParametersForTrace.append( "&" );
					}
					postParameters.append( URLEncoder.encode( key, "UTF-8" ) );
					postParametersForTrace.append( key );
					postParameters.append( "=" );
					postParametersForTrace.append( "=" );
					// The real value is appended before it is masked, so only the logged copy is
					// changed.
					postParameters.append( URLEncoder.encode( paramValue, "UTF-8" ) );
					// Masking comes first, so a password is never tested for Base64.
					if( "password".equalsIgnoreCase( key ) ){
						paramValue = "****";
					}
					else if( paramValue.length() > 1000 && StringUtils.isBase64( paramValue ) ){
						ConsoleLogger.infoConsole( getClass(), "Parameter " + key + " is Base64" );
						paramValue = truncateBase64ForTrace( paramValue );
					}
					postParametersForTrace.append( paramValue );

					// Since a new POST param has been added, we have to increment this
					paramCounter++;
					// Remove the current param from the copy before looping to the next parameter
					entries.remove();
				}
			}
			else{
				postParametersForTrace.append( "params == null" );
			}
			
			/*<---END SNIPPET Create a for loop that dynamically adds HTTP parameters to StringBuilder objects --->*/
			String urlParameters = postParameters.toString();
			connection.setDoOutput( true );
			// Opening the output stream connects, so the parameters are logged after connecting
			// but before any body bytes are written.
			DataOutputStream wr = new DataOutputStream( connection.getOutputStream() );

			/*<---BEGIN SNIPPET Print Trace and/or ConsoleLog messages that contain the parameters that will affect the call before calling webservice--->*/
			StringBuilder sb = new StringBuilder();
			sb.append( "Sending 'POST' request to URL : " );
			sb.append( url.toString() );
			sb.append( "\nPost parameters : " );
			sb.append( postParametersForTrace.toString() );
			Trace.logActionAndInfoConsoleWithMethodName( getContext(), sb.toString(), new Object() {} );
			/*<---END SNIPPET Print Trace and/or ConsoleLog messages that contain the parameters that will affect webservice call--->*/
			
			/*<---BEGIN SNIPPET Write URL parameters to connection--->*/
			wr.writeBytes( urlParameters );
			wr.flush();
			wr.close();
			/*<---END SNIPPET Write URL parameters to connection--->*/

			/*<---BEGIN SNIPPET Print log message to show the response code--->*/
			int responseCode = connection.getResponseCode();
			sb = new StringBuilder();
			sb.append( "Response Code : " );
			sb.append( responseCode );
			Trace.logActionAndInfoConsoleWithMethodName( getContext(), sb.toString(), new Object() {} );
			/*<---END SNIPPET Print log message to show the response code--->*/
			

			/*<---BEGIN SNIPPET Read response and return response as a String--->*/
			BufferedReader in = new BufferedReader( new InputStreamReader(connection.getInputStream()) );
			String inputLine;
			StringBuffer response = new StringBuffer();
			
			while( (inputLine = in.readLine()) != null ){
				response.append( inputLine );
				
			}
			in.close();
			return response.toString();			
			/*<---END SNIPPET Read response and return response as a String--->*/
		}
		catch( Exception e ){
			e.printStackTrace();
			// Failures return null; the exception is kept so onPostExecute can report it.
			callException = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute( Object response ){
		super.onPostExecute( response );
		if( response == null && callException != null ){
			response = callException;
		}
		if( response instanceof String ){
			parseResponse( response );
			if( autoDismissLoadingDialog ){
				dismissLoadingDialog();
			}
		}
		else if( response instanceof Exception ){
			parseException( ( Exception )response );
			dismissLoadingDialog();
			setCompletionStatus( -1 );
			if( callType == CallType.Refresh ){
				refreshActivity();
			}
		}
		// Runs on every path, including a null response.
		setIsLoadingItems( false );
	}

	private final String truncateBase64ForTrace( String paramValue ){
		if( paramValue.length() > 1000 && StringUtils.isBase64( paramValue ) ){
			paramValue = StringUtils.cutStringAtLength( paramValue, 1000, true );
		}
		return paramValue;
	}
	@Override
	public void logStartWebservice(){
		
	}
	
	@Override
	public void logEndWebservice(){

	}
	
	@Override
	public void logCancelWebservice(){
		
	}
	
	private void logWebserviceCallToActionLog( Context context, String webserviceName, String params ){
		StringBuilder sb = new StringBuilder();
		sb.append( "\nAttempting call to API endpoint " );
		sb.append( webserviceName );
		sb.append( "\n\nParameters: " );
		sb.append( params );
		Trace.logInfo( context, sb.toString() );
		ConsoleLogger.showInPage( getClass(), sb.toString() );
	}
	
	
}
