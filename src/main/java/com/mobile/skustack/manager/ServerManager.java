/*
 * Stores the server URLs chosen at login in one shared instance and derives service endpoint URLs
 * from the stored web service URL. initServersFromJSON reads five fields from a JSON object and
 * passes them through initServers, which copies the URLs into the instance. Getters then read
 * those URLs. clear drops the instance, so the next getInstance starts over with empty URLs.
 */
package com.mobile.skustack.manager;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.helpers.LoginHelper;
import com.mobile.skustack.log.Trace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds our server-specific information (alpha server url, delta server url, web service url)
 * set during the login process using this singleton class
 */
public class ServerManager
{
	// DEFAULT VARIABLES
    public static String SC_WS_URL = "";
	public static String NAMESPACE = "http://api.vendor.example/";

	// INSTANCE VARIABLES
	private static ServerManager instance;
    private String alphaServerUrl = "";
    private String deltaServerUrl = "";
	private String webServiceUrl = "";



	public static ServerManager getInstance()
	{
		if (instance == null) {
			instance = new ServerManager();
		}
		return instance;
	}
	
	public void clear()
	{
		// Resets only the static reference; callers that still hold the old object keep its URLs.
		instance = null;
	}
	


	/**
	 * Extract the server information from a JSONObject
	 * @param clientJSON
	 */
	public void initServersFromJSON(JSONObject clientJSON)
	{
		try
		{
			// A missing key makes getString throw before initServers runs, so the stored URLs stay
			// as they were and the error is only logged.
			initServers(clientJSON.getString("teamName"), clientJSON.getString("ID"), clientJSON.getString("AlphaServerUrl"), clientJSON.getString("DeltaServerUrl"), clientJSON.getString("WebServiceUrl"));
		}
		catch (JSONException e) {
			Trace.printStackTrace(getClass(), e, "Error parsing the JSON OBject for server info");
		}
		catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
		
	}
	
	
	/**
	 * Builds a ServerInfo from the given values and initializes the servers with it
	 */
	public void initServers(String teamName, String clientID, String alphaServerUrl, String deltaServerUrl, String webServiceUrl) {
		LoginHelper.ServerInfo serverInfo = new LoginHelper.ServerInfo(teamName, clientID, alphaServerUrl, deltaServerUrl, webServiceUrl);
		initServers(serverInfo);
	}
	public void initServers(LoginHelper.ServerInfo serverInfo)
	{
		// An exception partway through leaves earlier fields set and later ones unchanged. For
		// example, a null webServiceUrl stops the method after alphaServerUrl is set, and the
		// error is only logged.
		try {
			String teamName = serverInfo.teamName;
			String clientID = serverInfo.id;
			this.alphaServerUrl = serverInfo.alphaServerUrl;
			serverInfo.webServiceUrl.equalsIgnoreCase(Skustack.default_full_server_url_local + Skustack.default_webservice_port);
			deltaServerUrl = serverInfo.deltaServerUrl;
			serverInfo.webServiceUrl.equalsIgnoreCase("http://tt.ws.vendor.example");

			this.webServiceUrl = serverInfo.webServiceUrl;
			Trace.logInfoWithMethodName("ServerManager server info initialized" +
				"\n\n" + serverInfo, new Object(){});
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}



	public String getAlphaServerUrl() {
		return alphaServerUrl;
	}
	public String getDeltaServerUrl() {
		return deltaServerUrl;
	}
	public void setDeltaServerUrl(String deltaServerUrl) {
		this.deltaServerUrl = deltaServerUrl;
	}
	public String getWebServiceUrl() {
		return webServiceUrl;
	}
	public String getSCServiceWebServiceUrl() {
		// Appends a fixed service path to the stored web service URL, and
		// getPOServicesWebServiceUrl does the same with its own path.
		return webServiceUrl + "/scservice.asmx";
	}
	public String getPOServicesWebServiceUrl() {
		return webServiceUrl + "/poservices.asmx";
	}
	public boolean isTeaTimeServer() {
		try
		{
			// Matches substrings of the stored URL, and any exception is logged and treated as
			// false.
			return webServiceUrl.contains("tt.ws.vendor.example") || webServiceUrl.contains("tt.ws.test.vendor.example");
		}
		catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
		// if exception thrown, assumed this is not a tea time server
		return false;
	}

}
