/*
 * Gson model of a server entry: each field is bound to a capitalized JSON key through
 * @SerializedName, so the JSON key names, not the Java field names, must match the payload. It
 * holds a team name, an ID and a server ID, a client flag and three URL strings, exposed through
 * plain getters and setters with no validation or defaults. Keys missing from the parsed JSON
 * leave their fields null, including the boxed Boolean flag, so every getter can return null.
 */
package com.mobile.skustack.models.skustackBasic;

import com.google.gson.annotations.SerializedName;

public class Server {
    @SerializedName("ID")
    String ID;
    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @SerializedName("TeamName")
    String teamName;
    @SerializedName("IsTerriformerClient")
    Boolean isTerriformerClient;

    public Boolean getTerriformerClient() {
        return isTerriformerClient;
    }

    public void setTerriformerClient(Boolean terriformerClient) {
        isTerriformerClient = terriformerClient;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getAlphaServerUrl() {
        return alphaServerUrl;
    }

    public void setAlphaServerUrl(String alphaServerUrl) {
        this.alphaServerUrl = alphaServerUrl;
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

    public void setWebServiceUrl(String webServiceUrl) {
        this.webServiceUrl = webServiceUrl;
    }

    @SerializedName("ServerID")
    String serverID;
    @SerializedName("AlphaServerUrl")
    String alphaServerUrl;
    @SerializedName("DeltaServerUrl")
    String deltaServerUrl;
    @SerializedName("WebServiceUrl")
    String webServiceUrl;
}
