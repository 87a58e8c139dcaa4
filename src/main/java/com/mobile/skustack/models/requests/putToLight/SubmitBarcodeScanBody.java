/*
 * Gson request body for submitting a scanned barcode. It carries a session token, the barcode, how
 * the barcode was entered, an order ID and a flag allowing drop-ship requested status.
 */
package com.mobile.skustack.models.requests.putToLight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitBarcodeScanBody
{
    //<editor-fold desc="fields">
    @Expose
    @SerializedName("sessionToken")
    private String sessionToken;

    @Expose
    @SerializedName("barcode")
    private String barcode;

    @Expose
    @SerializedName("barcodeInputMethod")
    private String barcodeInputMethod;

    /**
     * Serialized as "orderId", although the Java field is orderID.
     */
    @Expose
    @SerializedName("orderId")
    private int orderID;

    @Expose
    @SerializedName("allowDropShipRequestedStatus")
    private boolean allowDropShipRequestedStatus;
    //</editor-fold>

    //<editor-fold desc="constructors">
    public SubmitBarcodeScanBody()
    {
        // An unset barcode and input method go out as "Unknown", and an unset token goes out as an
        // empty string. orderID starts at 0 and the flag at false.
        sessionToken = "";
        barcode = "Unknown";
        barcodeInputMethod = "Unknown";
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

    public String getBarcode()
    {
        return barcode;
    }

    public void setBarcode(String barcode)
    {
        this.barcode = barcode;
    }

    /**
     * This accessor pair reads and writes barcodeInputMethod, the value serialized under
     * "barcodeInputMethod".
     */
    public String getPreferredColor()
    {
        return barcodeInputMethod;
    }

    public void setPreferredColor(String barcodeInputMethod)
    {
        this.barcodeInputMethod = barcodeInputMethod;
    }

    public int getOrderID()
    {
        return orderID;
    }

    public void setOrderID(int orderID)
    {
        this.orderID = orderID;
    }

    public boolean isAllowDropShipRequestedStatus()
    {
        return allowDropShipRequestedStatus;
    }

    public void setAllowDropShipRequestedStatus(boolean allowDropShipRequestedStatus)
    {
        this.allowDropShipRequestedStatus = allowDropShipRequestedStatus;
    }
    //</editor-fold>
}
