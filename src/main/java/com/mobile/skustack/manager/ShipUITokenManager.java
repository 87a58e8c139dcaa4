/*
 * Caches and persists a per-user ShipUIToken in app preferences as JSON, under a key built from
 * the username. getShipUIToken needs a logged-in user and rebuilds the token from the stored
 * string on each call, replacing the cached field. saveShipUITokenFromApiResponse parses an API
 * JSON string and round-trips it through Gson with a custom date deserializer. It then rewrites
 * the ".issued" and ".expires" values as GMT strings and passes the result to saveShipUIToken,
 * which stores it only after a series of checks. isTokenExpirationValid compares a token's expiry
 * with the current time.
 */
package com.mobile.skustack.manager;

import com.google.gson.GsonBuilder;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.exceptions.UserNotLoggedInException;
import com.mobile.skustack.json_deserializer.ShipUITokenDateDeserializer;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ShipUIToken;
import com.mobile.skustack.user.CurrentUser;

import java.util.Date;

import org.json.JSONObject;

public class ShipUITokenManager
{
	private static ShipUITokenManager instance;

	private ShipUIToken shipUIToken;

	public static ShipUITokenManager getInstance()
	{
		if (instance == null)
		{
			instance = new ShipUITokenManager();
		}

		return instance;
	}

	/**
	 * Throws UserNotLoggedInException and clears the cached token when no user is logged in.
	 * Otherwise it returns null when nothing is stored under that user's key, or else a token
	 * parsed fresh from preferences, which also replaces the cached field.
	 */
	public ShipUIToken getShipUIToken() throws UserNotLoggedInException
	{
		CurrentUser currentUser = CurrentUser.getInstance();

		if (!currentUser.isLoggedIn())
		{
			this.shipUIToken = null;
			throw new UserNotLoggedInException();
		}

		String shipUITokenKey = this.getShipUITokenPreferenceKey(currentUser.getUsername());
		String shipUITokenJson = Skustack.getPreferenceString(shipUITokenKey);

		// An empty preference string is treated as no token saved for this user.
		if (shipUITokenJson.isEmpty() == true)
		{
			shipUIToken = null;
		}
		else
		{
			shipUIToken = new ShipUIToken(shipUITokenJson);
		}

		return shipUIToken;
	}

	/**
	 * Saves the given ShipUITokenJson as ShipUIToken object using ShipUITokenDateDeserializer
	 */
	public ShipUIToken saveShipUITokenFromApiResponse(String shipUITokenJson)
	{
		// Any exception from parsing, serialization or the JSON edits is logged and makes the
		// method return null, and nothing is saved in that case.
		try
		{
			/** Create [ShipUIToken] object from the [shipUITokenJson] String */
			ShipUIToken shipUIToken = new ShipUIToken(shipUITokenJson);

			// Serializes the parsed token back to JSON with Gson, using
			// ShipUITokenDateDeserializer for DateTime fields, so that org.json can edit the
			// result before it is parsed again.
			JSONObject shipUITokenJsonObj = new JSONObject(new GsonBuilder()
					.registerTypeAdapter(DateTime.class, new ShipUITokenDateDeserializer())
					.create().toJson(shipUIToken));

			// Overwrites the ".issued" and ".expires" keys with the toGMTStringCustom(true) form,
			// so the second token is built from dates in that string form rather than from the
			// Gson output.
			shipUITokenJsonObj.put(".issued", shipUIToken.getIssued().toGMTStringCustom(true));
			shipUITokenJsonObj.put(".expires", shipUIToken.getExpires().toGMTStringCustom(true));

			// The token built from the edited JSON, not the first one, is the one that is saved
			// and returned.
			ShipUIToken shipUIToken2 = new ShipUIToken(shipUITokenJsonObj.toString());

			// saveShipUIToken can reject the token while only logging, yet this method still
			// returns it, so a non-null result does not prove the token was stored.
			this.saveShipUIToken(shipUIToken2);

			return shipUIToken2;
		}
		catch (Exception e)
		{
			Trace.printStackTrace(ShipUITokenManager.class, e);
		}

		return null;
	}

	/**
	 * Runs a chain of guards, each of which logs an error and returns without saving: null token,
	 * empty JSON, null Skustack.prefs, empty current username, empty token username, or usernames
	 * that differ ignoring case ("Alice" and "alice" count as a match). Only when all of them pass
	 * are the cached field updated and the JSON written.
	 */
	public void saveShipUIToken(ShipUIToken shipUIToken)
	{
		if (shipUIToken == null)
		{
			String errorMsg = "Could not save this ShipUIToken. shipUIToken == null";
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenManager.class, errorMsg, new Object() {});

			return;
		}

		String shipUITokenJson = shipUIToken.toJson();

		if (shipUITokenJson.isEmpty())
		{
			String shipUITokenUserName = shipUIToken.getUserName();
			String errorMsg = "Could not save this ShipUIToken. shipUIToken.toJson().length() == 0" + "\n shipUIToken.getUserName() = " + shipUITokenUserName;
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenManager.class, errorMsg, new Object() {});

			return;
		}

		if (Skustack.prefs == null)
		{
			String errorMsg = "Could not save this ShipUIToken. Skustack.prefs == null";
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenManager.class, errorMsg, new Object() {});

			return;
		}

		String currentUser_UserName = CurrentUser.getInstance().getUsername();
		String shipUITokenUserName = shipUIToken.getUserName();

		if (currentUser_UserName.isEmpty())
		{
			String errorMsg = "Could not save this ShipUIToken. currentUser_UserName.length() == 0";
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenManager.class, errorMsg, new Object() {});

			return;
		}

		if (shipUITokenUserName.isEmpty())
		{
			String errorMsg = "Could not save this ShipUIToken. shipUITokenUserName.length() == 0";
			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenManager.class, errorMsg, new Object() {});

			return;
		}

		if (!currentUser_UserName.equalsIgnoreCase(shipUITokenUserName))
		{
			String errorMsg = "Could not save this ShipUIToken. The token's username does not match the username of this current user!" +
					"currentUser_UserName = " + currentUser_UserName + ", shipUITokenUserName = " + shipUITokenUserName;

			Trace.logErrorAndErrorConsoleWithMethodName(ShipUITokenManager.class, errorMsg, new Object() {});

			return;
		}

		/** setting member-variable */
		this.shipUIToken = shipUIToken;

		// The key uses the current user's name, so it is the same key that getShipUIToken reads.
		String shipUITokenPreferenceKey = this.getShipUITokenPreferenceKey(currentUser_UserName);
		Skustack.postPrefString(shipUITokenPreferenceKey, shipUITokenJson);
	}

	/**
	 * Each user gets a separate key; for example, username "jdoe" gives "SHIP_UI_TOKEN_jdoe".
	 */
	public String getShipUITokenPreferenceKey(String shipUITokenUserName)
	{
		return "SHIP_UI_TOKEN_" + shipUITokenUserName;
	}

	/**
	 * Returns true only when the token's expiry is strictly after the current time. Any exception,
	 * such as from a null token or a null expiry, is logged and yields false.
	 */
	public boolean isTokenExpirationValid(ShipUIToken shipUIToken)
	{
		DateTime currentDateTime = null;

		try
		{
			/** get current time */
			currentDateTime = new DateTime(new Date());

			DateTime shipUITokenExpirationDate = shipUIToken.getExpires();

			/** check if expiration date is AFTER the current date */
			boolean expirationIsAfterCurrentTime = (shipUITokenExpirationDate.after(currentDateTime));

			return expirationIsAfterCurrentTime;
		}
		catch (Exception e)
		{
			Trace.printStackTrace(ShipUITokenManager.class, e);
		}
		return false;
	}
}
