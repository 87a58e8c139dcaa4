/*
 * Filled through three setters and serialized under UserID, ClientID and Settings; setSettings
 * keeps the map passed in, so later changes to it show up when serialized.
 */
package com.mobile.skustack.webservice.devices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Body of DeviceSettings/SyncFromDevice: every stored preference of the device, keyed by its
 * preference name, for one user of one client.
 */
public class UpdateDeviceSettingsRequest
{
    @SerializedName("UserID")
    @Expose
    private int userID;

    @SerializedName("ClientID")
    @Expose
    private int clientId;

    /**
     * The wildcard lets values of any type share the map; each is serialized by its runtime type.
     */
    @SerializedName("Settings")
    @Expose
    private Map<String, ?> settings;

    public void setUserID(int userID)
    {
        this.userID = userID;
    }

    public void setClientId(int clientId)
    {
        this.clientId = clientId;
    }

    public void setSettings(Map<String, ?> settings)
    {
        this.settings = settings;
    }
}
