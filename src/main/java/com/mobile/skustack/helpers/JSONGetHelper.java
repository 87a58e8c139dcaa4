/*
 * Starts a server-URL lookup for a team. The team goes into the parameter map and the credentials
 * into the header map, and both maps are handed to GetServerUrlFromTeamName. The method returns
 * right after execute, so any result comes back only through that class.
 */
package com.mobile.skustack.helpers;

import android.content.Context;

import com.mobile.skustack.http.GetServerUrlFromTeamName;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;
import java.util.Map;

public class JSONGetHelper 
{
	public static void getServerUrlFromTeamName(Context context, 
			String username, String password, String team)
	{
		Map<String, Object> paramsMap = new HashMap<String, Object>();

		ConsoleLogger.infoConsole(JSONGetHelper.class, 
				"getServerUrlFromTeamName(Context context, String username, "
				+ "String password, String team");
		ConsoleLogger.infoConsole(JSONGetHelper.class, "team = " + team);
		paramsMap.put("team", team);
		
		Map<String, Object> headerMap = new HashMap<String, Object>();
		
		headerMap.put("username", username);
		headerMap.put("password", password);
		
		GetServerUrlFromTeamName getServerUrl = new GetServerUrlFromTeamName(
				context, paramsMap, headerMap);
		getServerUrl.execute();
	}
}
