/*
 * Gson request body for connecting to a wall for a picklist, carrying the picklist ID, the client
 * device version and a preferred color.
 */
package com.mobile.skustack.models.requests.putToLight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConnectToWallBody
{
    //<editor-fold desc="fields">
    @Expose
    @SerializedName("picklistId")
    private int picklistId;

    @Expose
    @SerializedName("clientDeviceVersion")
    private String clientDeviceVersion;

    @Expose
    @SerializedName("preferredColor")
    private String preferredColor;
    //</editor-fold>

    //<editor-fold desc="constructors">
    public ConnectToWallBody()
    {
        // Both strings start as "Unknown", so an unset value is sent as that text rather than as
        // null. picklistId stays 0 until setPicklistId is called.
        clientDeviceVersion = "Unknown";
        preferredColor = "Unknown";
    }
    //</editor-fold>

    //<editor-fold desc="getters and setters">
    public int getPicklistId()
    {
        return picklistId;
    }

    public void setPicklistId(int picklistId)
    {
        this.picklistId = picklistId;
    }

    public String getClientDeviceVersion()
    {
        return clientDeviceVersion;
    }

    public void setClientDeviceVersion(String clientDeviceVersion)
    {
        this.clientDeviceVersion = clientDeviceVersion;
    }

    public String getPreferredColor()
    {
        return preferredColor;
    }

    public void setPreferredColor(String preferredColor)
    {
        this.preferredColor = preferredColor;
    }
    //</editor-fold>
}
