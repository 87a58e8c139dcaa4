/*
 * Asks the server-by-team endpoint for a team's server info, then either shows the fetched URL in
 * the settings screen or carries on into a login. The constructor picks fetch-only mode when the
 * context is a GeneralSettingsActivity, and onPreExecute shows a loading message that matches the
 * mode. onPostExecute parses the JSON reply, caches the server info and calls LoginManager.login
 * with the username and password extras. Failure paths close the dialog and send a SplashActivity
 * context on to the login screen.
 */
package com.mobile.skustack.http;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.LoginActivity;
import com.mobile.skustack.activities.SplashActivity;
import com.mobile.skustack.activities.settings.GeneralSettingsActivity;
import com.mobile.skustack.helpers.LoginHelper;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.LoginManager;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.WifiUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetServerUrlFromTeamName extends JSONGet{

	public static boolean wasCalled = false;

	private boolean isFetchOnly = false;

	public 	GetServerUrlFromTeamName( Context context, Map<String,
			Object> params, Map<String, Object> extras ){
		super( context, "server-by-team", params, extras );

		// The dialog is not closed automatically after the response; each branch below closes it
		// itself, and a successful login start leaves it open.
		this.autoDismissLoadingDialog = false;
		isFetchOnly = ( context instanceof GeneralSettingsActivity );
	}

	public GetServerUrlFromTeamName( Context context, Map<String, Object> params ){
		this( context, params, new HashMap<>() );
	}
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		if( !isFetchOnly ){
			// Set before the dialog opens; the dismissLoadingDialog override resets it to false.
			LoginActivity.isLoadingDialogRunning = true;
			initLoadingDialog( context.getString( R.string.logging_into_skustack ) );
		}
		else{
			initLoadingDialog( context.getString( R.string.Fetching_Webservice_URL ) );
		}
	}

	@Override
	protected void onPostExecute( String response ){
		super.onPostExecute( response );
		try{
			JSONObject jsonObject = new JSONObject( response );
			// A reply with an ID means the team was found; anything else goes to the branch that
			// reads Success and Message.
			if( jsonObject.has( "ID" ) ){
				String team         = getStringParam( "team" );
				String username     = getStringExtra( "username" );
				String password     = getStringExtra( "password" );
				ConsoleLogger.infoConsole( getClass(), getClass().getSimpleName() + ":  getStringParam(\"team\") = " + team );
				// A missing WebServiceUrl key makes getString throw JSONException, which is
				// handled by the JSON catch below.
				String webServiceUrl	= jsonObject.getString( "WebServiceUrl" );
				if( webServiceUrl != null && webServiceUrl.length() > 0 ){
					// The team is written into the response before ServerInfo is built from it, so
					// the cached info carries the team that was asked for.
					jsonObject.put( "teamName", team );
					LoginHelper.ServerInfo serverInfo = new LoginHelper.ServerInfo( jsonObject );
					String serverInfoString = serverInfo.toString();
					Trace.logInfoWithMethodName( context, "Successfully fetched server info\n\n" +
																  "@Params: team = " + team + "\n@Extras: " +
																  "username = " + username + ", password = "
																  + "****" + "\n" + serverInfoString,
							new Object(){});
					// Cached in both modes, before the fetch-only return.
					LoginHelper.cacheServerInfo(serverInfo);
					try{
						if( isFetchOnly ){
							// we are simply fetching server info for GeneralSettingsActivity,
							// we are not logging in or anything
							GeneralSettingsActivity activity = ( GeneralSettingsActivity )context;
							activity.setServerUrlViewText( serverInfo.webServiceUrl, true );
							dismissLoadingDialog();
							ToastMaker.success( context, context.getString( R.string.Fetch_Success_Msg ) );
							return;
						}
					}
					catch( ClassCastException e ){
						Trace.printStackTrace( getClass(), e );
						dismissLoadingDialog();
						return;
					}
					// A false return closes the dialog and shows a generic error; on true the
					// dialog is left for the login flow.
					if( !LoginManager.login( context, username, password, team, new Warehouse() ) ){
						dismissLoadingDialog();
						ToastMaker.genericErrorCheckLogFiles();
					}
				}
				else{
					// This branch dismisses the loading dialog and returns a SplashActivity to the
					// login screen.
					dismissLoadingDialog();
					Trace.logErrorWithMethodName( context, "(webServiceUrl != null && " + "webServiceUrl.length" +
							"() > 0) == false." , new Object(){} );
					ToastMaker.genericErrorCheckLogFiles( context );
					goToLoginActivityIfNeeded();
				}
			}
			else{
				dismissLoadingDialog();
				String extraMsg = "";
				// If Message is present it becomes the toast text, otherwise the full log text is
				// shown. For example, Message "Team not found" logs "Team not found.
				// GetServerUrlFromTeamName returned with Success = false." and shows the toast
				// "Team not found".
				if( jsonObject.has( "Success" ) ){
					if( jsonObject.has( "Message" ) ){
						extraMsg = jsonObject.getString( "Message" );
					}
					StringBuilder sb = new StringBuilder( extraMsg );
					sb.append( ". GetServerUrlFromTeamName returned with Success = false." );
					Trace.logErrorWithMethodName( context, sb.toString(), new Object(){} );
					ToastMaker.error( extraMsg.length() > 0 ? extraMsg : sb.toString() );
				}
				else{
					Trace.logErrorWithMethodName( context, "GetServerUrlFromTeamName failed. " +
							"jsonObject.has(\"Success\") = FALSE", new Object(){} );
					ToastMaker.error( "GetServerUrlFromTeamName failed. jsonObject.has" +
							"(\"Success\") = FALSE" );
				}
				goToLoginActivityIfNeeded();
			}
		}
		catch( JSONException e ){
			dismissLoadingDialog();
			ToastMaker.error( context, context.getString( R.string.webServiceURL_error ) );
			Trace.printStackTrace( getClass(), context, e, "The response from GetServerUrlFromTeamName " +
					"did not come back in JSON format." );
			ConsoleLogger.infoConsole( getClass(), "JSONException" );
			goToLoginActivityIfNeeded();
		}
		catch( NullPointerException e ){
			ConsoleLogger.infoConsole( getClass(), "NullPointerException" );
			dismissLoadingDialog();
			if( !WifiUtils.isWifiEnabled( context ) ){
				ToastMaker.error( context, context.getString( R.string.verify_wifi ) );
				Trace.printStackTrace( getClass(), context, e, "The response from " +
						"GetServerUrlFromTeamName came back NULL. This might mean that the " +
						"Wifi isn't enabled so the HTTP call didn't work properly. Check " +
						"Wifi 1st and make sure it's on and working." );
				goToLoginActivityIfNeeded();
			}
			else{
				parseException( e );
			}
		}
		catch (Exception e) {
			ConsoleLogger.infoConsole( getClass(), "Exception" );
			dismissLoadingDialog();
			parseException( e );
		}
	}

	/**
	 * Adds the login-screen redirect to the parent's handling, so every call to parseException,
	 * including those from the catches above, ends with it.
	 */
	@Override
	protected void parseException( Exception e ){
		super.parseException( e );
		goToLoginActivityIfNeeded();
	}
	
	/**
	 * The isLoadingDialogRunning flag is cleared in step with each dismissal this class makes.
	 */
	@Override
	public void dismissLoadingDialog(){
		super.dismissLoadingDialog();
		LoginActivity.isLoadingDialogRunning = false;
	}
	
	/**
	 * Only a SplashActivity is redirected; any other context stays where it is.
	 */
	private void goToLoginActivityIfNeeded(){
		if( context instanceof SplashActivity ){
			((SplashActivity)context).goToLoginActivity();
		}
	}
}
