/*
 * Gson request body carrying a session token and the barcode of the sort box to swap to, with both
 * fields marked @Expose for serialization.
 */
package com.mobile.skustack.models.requests.putToLight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SwapRelatedSortBoxBody
{
    //<editor-fold desc="fields">
    @Expose
    @SerializedName("sessionToken")
    private String sessionToken;

    @Expose
    @SerializedName("targetSortBoxBarcode")
    private String targetSortBoxBarcode;
    //</editor-fold>

    //<editor-fold desc="constructors">
    public SwapRelatedSortBoxBody()
    {
        // An unset token is sent as an empty string and an unset target barcode as "Unknown",
        // rather than as null, unless a setter stores null.
        sessionToken = "";
        targetSortBoxBarcode = "Unknown";
    }
    //</editor-fold>

    //<editor-fold desc="getters and setters">
    public String getSessionToken()
    {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken)
    {
        this.sessionToken = sessionToken;
    }

    public String getTargetSortBoxBarcode()
    {
        return targetSortBoxBarcode;
    }

    public void setTargetSortBoxBarcode(String targetSortBoxBarcode)
    {
        this.targetSortBoxBarcode = targetSortBoxBarcode;
    }
    //</editor-fold>
}
