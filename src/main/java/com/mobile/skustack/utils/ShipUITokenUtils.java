/*
 * Keeps one ShipUI access token per user in the app's preferences, stored as JSON under
 * "SHIP_UI_TOKEN_" followed by the current username. fetchNewToken starts a
 * ShipUIGenerateAccessToken request with the user's credentials. saveShipUITokenFromApiResponse
 * turns a response body into a token with rewritten dates and passes it to saveShipUIToken.
 * getShipUITokenPref reads the stored JSON back, clearShipUIToken overwrites it with an empty
 * string, and validateTokenExpiration compares a token's expiry with the current time. Reading,
 * saving and clearing all depend on CurrentUser, and both writers refuse a token whose username
 * differs from the logged-in user's.
 */
package com.mobile.skustack.utils;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.exceptions.UserNotLoggedInException;
import com.mobile.skustack.helpers.ExceptionThrowAndCatch;
import com.mobile.skustack.http.shipui.ShipUIGenerateAccessToken;
import com.mobile.skustack.json_deserializer.ShipUITokenDateDeserializer;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ShipUIToken;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class ShipUITokenUtils {

	
	
	/**
	 * DELETES THE TOKEN FROM SHARED PREFERENCES
	 * 
	 * @return
	 * @throws UserNotLoggedInException
	 */
	public static boolean clearShipUIToken() throws UserNotLoggedInException {
		
		// Throws UserNotLoggedInException to the caller when nobody is logged in, before any check
		// below runs. An empty stored value comes back as null.
		final ShipUIToken shipUITokenPref = ShipUITokenUtils.getShipUITokenPref();
		
		if (shipUITokenPref == null) {
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenUtils.class, "Could not clear the ShipUIToken. shipUIToken == null. No token is saved!", new Object() {});
			return false;
		}
		
		if (Skustack.prefs == null) {
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenUtils.class, "Could not clear the ShipUIToken. Skustack.prefs == null", new Object() {});
			return false;
		}
		
		String currentUser_UserName = CurrentUser.getInstance().getUsername();
		
		String shipUITokenUserName = shipUITokenPref.getUserName();
		
		// Both usernames must be non-empty and equal ignoring case. A mismatch leaves the stored
		// entry untouched and returns false.
		if (currentUser_UserName.isEmpty()) {
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenUtils.class, "Could not clear the ShipUIToken. currentUser_UserName.length() == 0", new Object() {});
			return false;
		}
		
		if (shipUITokenUserName.isEmpty()) {
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenUtils.class, "Could not clear the ShipUIToken. shipUITokenUserName.length() == 0", new Object() {});
			return false;
		}
		
		if (! currentUser_UserName.equalsIgnoreCase(shipUITokenUserName)) {
			
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenUtils.class, ""
					+ "Could not clear the ShipUIToken. The token's username does not match the username of this current user!"
					+ "currentUser_UserName = " + currentUser_UserName + ", shipUITokenUserName = " + shipUITokenUserName
					+ "", new Object() {});
			return false;
		}
		
		// Clearing writes an empty string instead of removing the key, and getShipUITokenPref
		// treats that empty value as no token. The boolean returned is whatever postPrefString
		// reports.
		return Skustack.postPrefString("SHIP_UI_TOKEN_" + currentUser_UserName, "");
	}
	
	
	
	
	
	
	
	
	
	/**
	 * REQUESTS A NEW TOKEN ASYNCHRONOUSLY WITH THE CURRENT USER'S CREDENTIALS
	 * 
	 * @param context
	 */
	public static void fetchNewToken(final Context context) {
		
		final CurrentUser currentUser = CurrentUser.getInstance();
		
		// Without a logged-in user no request is made. The exception is handed to
		// ExceptionThrowAndCatch and the method returns.
		if (! currentUser.isLoggedIn()) {
			ExceptionThrowAndCatch.throwException(new UserNotLoggedInException(), true);
			return;
		}
		
		final String username = currentUser.getUsername();
		final String password = currentUser.getPassword();
		
		// Form fields for an OAuth2 password grant, built from the credentials held by
		// CurrentUser.
		final HashMap<String, Object> params = new HashMapBuilder<String, Object>()
				
				.add("username", username)
				.add("password", password)
				.add("grant_type", "password")
				
				.build();
		
		final ShipUIGenerateAccessToken task = new ShipUIGenerateAccessToken(context, params);
		// This method saves nothing itself and does not wait for the response to arrive.
		task.execute();
	}
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * GET THE TOKEN FROM SHAREDPREFERENCES
	 * 
	 * @return
	 * @throws UserNotLoggedInException
	 */

	public static ShipUIToken getShipUITokenPref() throws UserNotLoggedInException {
		// Checked first so the preference key below is never built from a logged-out user's name.
		if (! CurrentUser.getInstance().isLoggedIn()) throw new UserNotLoggedInException();
		
		final String tokenJsonString = Skustack.getPreferenceString("SHIP_UI_TOKEN_" + CurrentUser.getInstance().getUsername());
		
		// An empty stored value, such as the one clearShipUIToken leaves, is reported as null with
		// a warning instead of being parsed.
		if (tokenJsonString.isEmpty()) {
			Trace.logWarningAndWarningConsoleWithMethodName(Skustack.context, "Did not get the ShipUIToken from the Preferences. tokenJsonString.length() == 0", new Object() {});
			return null;
		}
		
		return new ShipUIToken(tokenJsonString);
	}
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * SAVES THE TOKEN TO SHARED PREFERENCES
	 * 
	 * @param jsonString
	 */
	public static ShipUIToken saveShipUITokenFromApiResponse(final String jsonString) {
		
		try {
			
			/**
			 * The token instance
			 */
			final ShipUIToken gsonToken = new ShipUIToken(jsonString);
			/**
			 * The token serialized back into a json object
			 */
			final JSONObject jsonObj = new JSONObject(new GsonBuilder()
					.registerTypeAdapter(DateTime.class, new ShipUITokenDateDeserializer())
					.create().toJson(gsonToken));
			
			/**
			 * Replace both dates with their custom GMT string form.
			 */
			jsonObj.put(".issued", gsonToken.getIssued().toGMTStringCustom(true));
			// Both date fields are overwritten after Gson serialization. The token rebuilt below,
			// and the JSON that gets stored, therefore carry dates in the toGMTStringCustom(true)
			// form.
			jsonObj.put(".expires", gsonToken.getExpires().toGMTStringCustom(true));
			
			/**
			 * Build the final token from the json object with the 2 rewritten dates.
			 */
			final ShipUIToken finalToken = new ShipUIToken(jsonObj.toString());
			// saveShipUIToken can refuse with only a log entry, for example on a username
			// mismatch, yet the token is still returned. A non-null result therefore does not
			// prove the token was stored.
			ShipUITokenUtils.saveShipUIToken(finalToken);
			return finalToken;
		} catch (Exception e) {
			// Any failure in parsing, serializing or rebuilding ends here, and the method returns
			// null without saving.
			Trace.printStackTrace(ShipUITokenUtils.class, e);
		}
		return null;
	}
	
	
	
	
	
	
	
	/**
	 * SAVES THE TOKEN TO SHARED PREFERENCES
	 * 
	 * @param shipUIToken
	 */
	public static void saveShipUIToken(final ShipUIToken shipUIToken) {
		
		if (shipUIToken == null) {
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenUtils.class, "Could not save this ShipUIToken. shipUIToken == null", new Object() {});
			return;
		}
		
		// Serialized before the other checks, so an empty result is rejected with the token's
		// username in the log.
		final String shipUITokenJson = shipUIToken.toJson();
		
		if (shipUITokenJson.isEmpty()) {
			
			final String shipUITokenUserName = shipUIToken.getUserName();
			
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenUtils.class, ""
					+ "Could not save this ShipUIToken. shipUIToken.toJson().length() == 0\n"
					+ " shipUIToken.getUserName() = " + shipUITokenUserName
					+ "", new Object() {});
			
			return;
		}
		
		if (Skustack.prefs == null) {
			
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenUtils.class, "Could not save this ShipUIToken. Skustack.prefs == null"
					+ "", new Object() {});
			
			return;
		}
		
		String currentUser_UserName = CurrentUser.getInstance().getUsername();
		
		String shipUITokenUserName = shipUIToken.getUserName();
		
		if (currentUser_UserName.isEmpty()) {
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenUtils.class, "Could not save this ShipUIToken. currentUser_UserName.length() == 0", new Object() {});
			return;
		}
		
		if (shipUITokenUserName.isEmpty()) {
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenUtils.class, "Could not save this ShipUIToken. shipUITokenUserName.length() == 0", new Object() {});
			return;
		}
		
		// The token must name the current user ignoring case, and it is written under the current
		// user's own key. For example, a current user "jdoe" accepts a token for "JDOE" and stores
		// it under "SHIP_UI_TOKEN_jdoe".
		if (! currentUser_UserName.equalsIgnoreCase(shipUITokenUserName)) {
			
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenUtils.class, ""
					+ "Could not save this ShipUIToken. The token's username does not match the username of this current user!"
					+ "currentUser_UserName = " + currentUser_UserName + ", shipUITokenUserName = " + shipUITokenUserName
					+ "", new Object() {});
			
			return;
		}
		
		Skustack.postPrefString("SHIP_UI_TOKEN_" + currentUser_UserName, shipUITokenJson);
	}
	
	
	
	
	
	
	/**
	 * @return {@code TRUE} IF THE TOKEN'S EXPIRATION DATE IS STILL IN THE FUTURE
	 * AND HAS NOT YET PASSED.
	 */
	public static boolean validateTokenExpiration(final ShipUIToken shipUIToken) {
		
		try {
			
			final DateTime date_now = new DateTime(new Date());
			// A null token or a null expiry date throws inside the try, which ends in the false
			// return below.
			final boolean ___valid_______date_expires_after_now = shipUIToken.getExpires().after(date_now);
			return ___valid_______date_expires_after_now;
			
		} catch (Exception e) {
			Trace.printStackTrace(ShipUITokenUtils.class, e);
		}
		
		return false;
	}
	
}
