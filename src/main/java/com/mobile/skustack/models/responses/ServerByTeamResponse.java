/*
 * Gson target for the team lookup reply. Each field maps to the key in its SerializedName, the
 * getters return the values unchanged, and toString prints all of them for logging. Keys absent
 * from the reply leave the String fields null, so a reply that only carries Message gives null for
 * every address.
 */
package com.mobile.skustack.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the team lookup "server-by-team": the addresses of the team's servers, or a message
 * when the team is not found.
 */
public class ServerByTeamResponse
{
    @SerializedName("ID")
    @Expose
    private String id;

    @SerializedName("WebServiceUrl")
    @Expose
    private String webServiceUrl;

    @SerializedName("AlphaServerUrl")
    @Expose
    private String alphaServerUrl;

    @SerializedName("DeltaServerUrl")
    @Expose
    private String deltaServerUrl;

    @SerializedName("ApiUrl")
    @Expose
    private String apiUrl;

    /**
     * A primitive boolean, so a missing or null key reads as false rather than null.
     */
    @SerializedName("IsTerriformerClient")
    @Expose
    private boolean isTerriformerClient;

    @SerializedName("Message")
    @Expose
    private String message;

    public String getID()
    {
        return id;
    }

    public String getWebServiceUrl()
    {
        return webServiceUrl;
    }

    public String getAlphaServerUrl()
    {
        return alphaServerUrl;
    }

    public String getDeltaServerUrl()
    {
        return deltaServerUrl;
    }

    public String getApiUrl()
    {
        return apiUrl;
    }

    public boolean getIsTerriformerClient()
    {
        return isTerriformerClient;
    }

    public String getMessage()
    {
        return message;
    }

    @Override
    public String toString()
    {
        // Uses the JSON key names as labels, so log lines can be matched against the raw reply.
        return "ServerByTeamResponse{ID=" + id
                + ", WebServiceUrl=" + webServiceUrl
                + ", AlphaServerUrl=" + alphaServerUrl
                + ", DeltaServerUrl=" + deltaServerUrl
                + ", ApiUrl=" + apiUrl
                + ", IsTerriformerClient=" + isTerriformerClient
                + ", Message=" + message + "}";
    }
}
