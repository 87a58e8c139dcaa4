/*
 * Persists login credentials, server info and remember-me fields in app preferences and reads them
 * back, mirroring some of the values into LoginManager. The cached password is stored encrypted
 * and decrypted on fetch, while remember-me and API values are stored as given. Server info is
 * kept as a JSON string, and each cacheServerInfo call first copies the current entry to a
 * previous-info key. fetchValidFallbackServerInfo returns the cached entry only when it matches
 * the team, is at most three days old and has both URLs, and it clears a stale or incomplete
 * entry.
 */
package com.mobile.skustack.helpers;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.json.IJsonConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.LoginManager;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Encryptor;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper 
{
	/**
	 * 1000 × 60 × 60 × 24 × 3 = 259,200,000 ms, which is three days.
	 */
	private static final long SERVER_CACHE_MAX_AGE_MS = 1000L * 60L * 60L * 24L * 3L;

	/**
	 * LoginManager is updated only when the preference write reports success.
	 */
	public static boolean cacheUsername(String username)
	{
		boolean result = Skustack.postPref("CACHED_USER_NAME", username);
		if(result)
			LoginManager.setLastLoggedInUsername(username);
		return result;
	}

	/**
	 * The preference holds the encrypted form, but LoginManager receives the plain password.
	 */
	public static boolean cachePassword(String password)
	{
		String encryptedPassword = Encryptor.encryptString(password);

		boolean result = Skustack.postPref("CACHED_PASSWORD", encryptedPassword);
		if(result)
			LoginManager.setLastLoggedInPassword(password);
		return result;
	}

	public static void cacheLoginInfo(String username, String password)
	{
		cacheLoginInfo(new CachedLoginInfo(username, password));
	}

	/**
	 * Both values are trimmed, so a null field throws, is caught and yields false. Both writes run
	 * before the results are combined, so the username can be stored even when the password write
	 * fails.
	 */
	public static boolean cacheLoginInfo(CachedLoginInfo cachedLoginInfo)
	{
		try
		{
			boolean cacheUsernameResult = cacheUsername(cachedLoginInfo.username.trim());
			boolean cachePasswordResult = cachePassword(cachedLoginInfo.password.trim());

			String message = "Login Info cached\n\n%s\n";
			message = String.format(message, cachedLoginInfo);
			Trace.logInfoWithMethodName(message, new Object() {});

			return cacheUsernameResult && cachePasswordResult;
		}
		catch (Exception e)
		{
			Trace.printStackTrace(LoginHelper.class, e);
		}

		return false;
	}

	/**
	 * Clearing writes empty values to both keys and to LoginManager rather than removing them.
	 */
	public static boolean clearLoginInfoCache()
	{
		Trace.logInfoWithMethodName("Clearing Login Info cache", new Object() {});
		return cacheLoginInfo(new CachedLoginInfo());
	}

	/**
	 * Missing keys default to empty strings. Any failure, including a failed decryption, returns
	 * an empty CachedLoginInfo instead of null.
	 */
	public static CachedLoginInfo fetchCachedLoginInfo()
	{
		try
		{
			String username = Skustack.getPreferenceString(
					"CACHED_USER_NAME","");
			ConsoleLogger.infoConsole(LoginHelper.class, "Cached User Name = " + username);

			String encryptedPassword = Skustack.getPreferenceString(
					"CACHED_PASSWORD", "");
			String password = Encryptor.decryptString(encryptedPassword);
			ConsoleLogger.infoConsole(LoginHelper.class, "Cached Password = " + encryptedPassword);

			return new CachedLoginInfo(username, password);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(LoginHelper.class, e);
		}

		return new CachedLoginInfo();
	}

	/**
	 * The blank entry has an empty teamName, so cacheServerInfo leaves its cachedAt at 0, and
	 * isServerCacheExpired treats it as expired.
	 */
	public static boolean clearServerInfoCache()
	{
		Trace.logInfoWithMethodName("Clearing Server Info cache", new Object() {});
		return cacheServerInfo(new ServerInfo());
	}

	/**
	 * This overload sets no apiUrl, so fetchValidFallbackServerInfo will later reject the entry it
	 * stores.
	 */
	public static boolean cacheServerInfo(String teamName, String id, 
			String alphaServerUrl, String deltaServerUrl, String webServiceUrl)
	{
		return cacheServerInfo(new ServerInfo(teamName, id, alphaServerUrl, deltaServerUrl, webServiceUrl));
	}

	/**
	 * The entry currently stored is saved under KEY_PREVIOUS_SERVER_INFO before the new one
	 * overwrites it, so one earlier value is always kept. This also sets cachedAt on the caller's
	 * object.
	 */
	public static boolean cacheServerInfo(ServerInfo serverInfo)
	{
		try
		{
			ServerInfo previousServerInfo = fetchCachedServerInfo();
			Skustack.postPref("KEY_PREVIOUS_SERVER_INFO", previousServerInfo.toJSON().toString());
			if(!serverInfo.teamName.isEmpty())
				serverInfo.cachedAt = System.currentTimeMillis();
			Skustack.postPref("KEY_CACHED_SERVER_INFO", serverInfo.toJSON().toString());

			String message = "Server Info cached\n\n%s\n";
			message = String.format(message, serverInfo);
			Trace.logInfoWithMethodName(message, new Object() {});
			ConsoleLogger.infoConsole(LoginHelper.class, message);

			return true;
		}
		catch(Exception e)
		{
			Trace.printStackTrace(LoginHelper.class, e);
		}

		return false;
	}

	/**
	 * Null, or an entry never given a timestamp (cachedAt of 0 or less), counts as expired. An age
	 * of exactly 259,200,000 ms is still valid, and one more millisecond makes it expired.
	 */
	public static boolean isServerCacheExpired(ServerInfo serverInfo)
	{
		if(serverInfo==null||serverInfo.cachedAt<=0)
			return true;
		return System.currentTimeMillis() - serverInfo.cachedAt > SERVER_CACHE_MAX_AGE_MS;
	}

	/**
	 * Every rejection returns null. The match ignores case and the argument's surrounding spaces,
	 * so a cached "team1" matches " TEAM1 ". A mismatched team leaves the cache untouched, while
	 * an expired or incomplete entry is cleared.
	 */
	public static ServerInfo fetchValidFallbackServerInfo(String teamName)
	{
		try
		{
			if(teamName==null||teamName.trim().isEmpty())
				return null;
			ServerInfo cached = fetchCachedServerInfo();
			if(cached==null||cached.teamName.isEmpty())
				return null;
			if(!cached.teamName.equalsIgnoreCase(teamName.trim()))
				return null;
			if(isServerCacheExpired(cached))
			{
				clearServerInfoCache();
				return null;
			}
			if(cached.webServiceUrl.isEmpty()||cached.apiUrl.isEmpty())
			{
				clearServerInfoCache();
				return null;
			}
			return cached;
		}
		catch(Exception e)
		{
			Trace.printStackTrace(LoginHelper.class, e);
		}
		return null;
	}

	/**
	 * An absent or empty preference yields a default ServerInfo. A missing key inside otherwise
	 * valid JSON is logged by the constructor, so a partly filled object can come back; only text
	 * that is not JSON lands in this catch.
	 */
	public static ServerInfo fetchCachedServerInfo()
	{
		try
		{
			ServerInfo serverInfo = new ServerInfo();

			String serverInfoString = Skustack.getPreferenceString(
					"KEY_CACHED_SERVER_INFO","");

			if(!serverInfoString.isEmpty())
			{
				JSONObject serverInfoJSONObject = new JSONObject(serverInfoString);
				serverInfo = new ServerInfo(serverInfoJSONObject);
			}

			return serverInfo;
		}
		catch(Exception e)
		{
			Trace.printStackTrace(LoginHelper.class, e);
		}

		return new ServerInfo();
	}

	/**
	 * Values come back exactly as stored, with empty strings for missing keys, and no decryption
	 * is applied.
	 */
	public static RememberMeInfo fetchRememberMeInfo()
	{
		try
		{
			String username = Skustack.getPreferenceString("REMEMBER_ME_USER_NAME", "");
			String password = Skustack.getPreferenceString("REMEMBER_ME_PASSWORD", "");
			String teamName = Skustack.getPreferenceString("REMEMBER_ME_TEAM", "");
			String ip = Skustack.getPreferenceString("REMEMBER_ME_IP", "");
			return new RememberMeInfo(username, password, teamName, ip);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(LoginHelper.class, e);
		}

		return new RememberMeInfo();
	}

	/**
	 * Unlike cacheUsername, this updates LoginManager whatever the preference write returns.
	 */
	public static void rememberUsername(String username)
	{
		Skustack.postPref("REMEMBER_ME_USER_NAME", username);
		LoginManager.setLastLoggedInUsername(username);
	}

	public static void rememberPassword(String password)
	{
		Skustack.postPref("REMEMBER_ME_PASSWORD", password);
		LoginManager.setLastLoggedInPassword(password);
	}

	public static void rememberTeamName(String teamName)
	{
		Skustack.postPref("REMEMBER_ME_TEAM", teamName);
		LoginManager.setLastLoggedInTeam(teamName);
	}
	
	public static void rememberIP(String ip)
	{
		Skustack.postPref("REMEMBER_ME_IP", ip);
		LoginManager.setLastLoggedInTeam(ip);
	}
	
	public static void cacheApiUsername(String username)
	{
		Skustack.postPref("CACHED_API_USER_NAME", username);
	}
	
	public static void cacheApiPassword(String password)
	{
		Skustack.postPref("CACHED_API_PASSWORD", password);
	}
	
	public static void cacheApiTeamName(String teamName)
	{
		Skustack.postPref("CACHED_API_TEAM", teamName);
	}

	/**
	 * Trimming makes any null argument throw here, uncaught. The log message uses the untrimmed
	 * values.
	 */
	public static void rememberLoginInfo(String username, String password,
			String teamName, String ip)
	{
		rememberUsername(username.trim());
		rememberPassword(password.trim());
		rememberTeamName(teamName.trim());
		rememberIP(ip.trim());

		String encryptedPassword = Encryptor.encryptString(password);

		String message = "Remember me: \nUsername: " + username + "\nPassword: " 
				+ encryptedPassword + "\nTeam: " + teamName + "\nIP (debug mode): " + ip;

		Trace.logInfo(message);
	}

	/**
	 * Writes to the CACHED_API_* keys only and does not update LoginManager.
	 */
	public static void cacheExactShipLoginInfo(String username, String password,
			String teamName)
	{
		cacheApiUsername(username.trim());
		cacheApiPassword(password.trim());
		cacheApiTeamName(teamName.trim());

		String encryptedPassword = Encryptor.encryptString(password);

		String message = "Cached ExactShip login info: \nUsername: " + username + "\nPassword: " 
				+ encryptedPassword + "\nTeam: " + teamName;

		Trace.logInfo(message);
	}
	
	/**
	 * Holds a team's server endpoints and converts them to and from JSON. The strings default to
	 * empty and expiration defaults to the creation time.
	 */
	public static class ServerInfo implements IJsonConvertable
	{
		public static final String KEY_TeamName = "teamName";
		public static final String KEY_ID = "ID";
		public static final String KEY_AlphaServerUrl = "AlphaServerUrl";
		public static final String KEY_DeltaServerUrl = "DeltaServerUrl";
		public static final String KEY_WebServiceUrl = "WebServiceUrl";
		public static final String KEY_ApiUrl = "ApiUrl";
		public static final String KEY_Expiration = "Expiration";
		public static final String KEY_IsTerriformerClient = "IsTerriformerClient";
		/**
		 * These names are the JSON keys shared by initFromJSON and toJSON; renaming one stops
		 * already-cached entries from being read.
		 */
		public static final String KEY_CACHED_AT = "CachedAt";
		
		public String teamName = "";
		public String id = "";
		public String alphaServerUrl = "";
		public String deltaServerUrl = "";
		public String apiUrl = "";
		public String webServiceUrl = "";
		public DateTime expiration = new DateTime(new Date());
		public boolean isTerriformerClient;
		/**
		 * Milliseconds since the epoch at which cacheServerInfo stored the entry, or 0 if it never
		 * did.
		 */
		public long cachedAt = 0L;
		
		public ServerInfo(){}
		
		
		public ServerInfo(JSONObject jsonObject)
		{
			initServersFromJSON(jsonObject);
		}
		
		public ServerInfo(String teamName, String id, 
				String alphaServerUrl, String deltaServerUrl, 
				String webServiceUrl)
		{
			this.id = id;
			this.teamName = teamName;
			this.alphaServerUrl = alphaServerUrl;
			this.deltaServerUrl = deltaServerUrl;
			this.webServiceUrl = webServiceUrl;
		}
		
		public ServerInfo(String teamName, String id, 
				String alphaServerUrl, String deltaServerUrl, 
				String webServiceUrl, String apiUrl)
		{
			this(teamName, id, alphaServerUrl, deltaServerUrl, webServiceUrl);
			this.apiUrl = apiUrl;
		}

		public void initServersFromJSON(String jsonString)
		{
			try
			{
				initServersFromJSON(new JSONObject(jsonString));
			}
			catch (Exception e)
			{
				Trace.printStackTrace(getClass(), e);
			}
		}

		/**
		 * Swallows all errors. A missing required key stops parsing at that key, so earlier fields
		 * are set and later ones keep their previous values.
		 */
		public void initServersFromJSON(JSONObject jsonObjectServers)
		{
			try
			{
				initFromJSON(jsonObjectServers);
			}
			catch (JSONException e)
			{
				Trace.printStackTrace(getClass(), e, "Error parsing the JSONObject for " +
						"server info");
			}
			catch (Exception e)
			{
				Trace.printStackTrace(getClass(), e);
			}
		}

		/**
		 * teamName, ID, AlphaServerUrl, DeltaServerUrl, ApiUrl and WebServiceUrl are required,
		 * because getString throws when any of them is absent. Expiration, IsTerriformerClient and
		 * CachedAt are optional.
		 */
		@Override
		public void initFromJSON(JSONObject jsonObject) throws JSONException
		{
			if(jsonObject==null)
			{
				Trace.logErrorWithMethodName("Error initializing ServerInfo from JSON. "
						+ "jsonObject == NULL", new Object() {});
				return;
			}

			this.teamName = jsonObject.getString(KEY_TeamName);
			this.id = jsonObject.getString(KEY_ID);
			this.alphaServerUrl = jsonObject.getString(ServerInfo.KEY_AlphaServerUrl);
			this.deltaServerUrl = jsonObject.getString(KEY_DeltaServerUrl);
			this.apiUrl = jsonObject.getString(KEY_ApiUrl);
			String webService = jsonObject.getString(KEY_WebServiceUrl);
			if(webService.equalsIgnoreCase("http://tt.ws.service.example"))
			{
			}
			else if(webService.contains("tt.ws.service.example"))
			{
			}
			else if(webService.contains("http://192.168.1.24/"))
			{
			}
			this.webServiceUrl = webService;

			try
			{
				if(jsonObject.has(KEY_Expiration))
				{
					long expirationLong = jsonObject.getLong(KEY_Expiration);
					Date expirationDate = new Date(expirationLong);

					// Subtract 1900 from the parsed year
					expirationDate.setYear(expirationDate.getYear() - 1900);

					this.expiration = new DateTime(expirationDate);
				}
				else
				{
					String TAG = "ServerInfo.initFromJSON(JSONObject jsonObject)";
					String message = "jsonObject.has(KEY_Expiration) == FALSE";
					ConsoleLogger.errorConsole(getClass(), TAG + ": " + message);
				}

				// These two reads sit inside the same try as the expiration read, so a failure
				// there skips them and they keep their current values. A missing CachedAt reads as
				// 0, which counts as expired.
				this.isTerriformerClient = jsonObject.optBoolean(KEY_IsTerriformerClient, false);
				this.cachedAt = jsonObject.optLong(KEY_CACHED_AT, 0L);
			}
			catch (Exception e)
			{
				Trace.printStackTrace(getClass(), e, "Failed to get and set KEY_Expiration from the JSONObject");
			}
		}

		/**
		 * Writes every field that initFromJSON reads. A null expiration is written as the
		 * NullDateTime time.
		 */
		@Override
		public JSONObject toJSON() throws JSONException
		{
			JSONObject jsonObject = new JSONObject();
			
			jsonObject.put(KEY_TeamName, teamName);
			jsonObject.put(KEY_ID, id);
			jsonObject.put(KEY_AlphaServerUrl, alphaServerUrl);
			jsonObject.put(KEY_DeltaServerUrl, deltaServerUrl);
			jsonObject.put(KEY_WebServiceUrl, webServiceUrl);
			jsonObject.put(KEY_ApiUrl, apiUrl);
			jsonObject.put(KEY_IsTerriformerClient, isTerriformerClient);
			jsonObject.put(KEY_CACHED_AT, cachedAt);
			
			try
			{
				long expirationLong = (expiration!=null) ? expiration.getTime() : new DateTime.NullDateTime().getTime();
				jsonObject.put(KEY_Expiration, expirationLong);
			}
			catch (Exception e)
			{
				Trace.printStackTrace(getClass(), e, "Failed to put KEY_Expiration into the JSONObject");
			}
			
			return jsonObject;
		}


		/**
		 * The output leaves out isTerriformerClient and cachedAt. If formatting the expiration
		 * fails, the string ends with "Expiration = ".
		 */
		@Override
		public String toString()
		{
			StringBuilder str = new StringBuilder();
			str.append("ServerInfo: ID = ").append(id);
			str.append(", TeamName = ").append(teamName);
			str.append(", AlphaServerUrl = ").append(alphaServerUrl);
			str.append(", DeltaServerUrl = ").append(deltaServerUrl);
			str.append(", WebServiceUrl = ").append(webServiceUrl);
			str.append(", ApiUrl = ").append(apiUrl);
			try
			{
				str.append(", Expiration = ");
				str.append((expiration!=null) ? expiration.toMDYStringWithMilitaryTime()
						: new DateTime.NullDateTime().toMDYStringWithMilitaryTime());
			}
			catch(Exception e)
			{
				Trace.printStackTrace(getClass(), e);
			}

			return str.toString();
		}
	}
	public static class RememberMeInfo
	{
		public String username;
		public String password;
		public String teamName;
		public String ip;

		public RememberMeInfo()
		{
			username = "";
			password = "";
			teamName = "";
			ip = "";
		}

		public RememberMeInfo(String username, String password, String teamName, String ip)
		{
			this.username = username;
			this.password = password;
			this.teamName = teamName;
			this.ip = ip;
		}

		@Override
		public String toString()
		{
			return "RememberMeInfo: username = " + username + ", password = " 
					+ password + ", teamName = " + teamName; 
		}
	}
	
	/**
	 * The no-argument form holds empty strings and is what clearLoginInfoCache stores. toString
	 * prints the password in encrypted form.
	 */
	public static class CachedLoginInfo
	{
		public String username;
		public String password;

		public CachedLoginInfo()
		{
			this.username = "";
			this.password = "";
		}
		public CachedLoginInfo(String username, String password)
		{
			this.username = username;
			this.password = password;
		}

		@Override
		public String toString()
		{
			return "CachedLoginInfo: username = " + username + ", password = "
					+ Encryptor.encryptString(this.password);
		}
	}
}
