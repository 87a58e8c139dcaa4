/*
 * Carries one package's shipping outcome, which Gson fills from JSON keys: tracking numbers,
 * charges, the label and extra documents. It declares no accessors, so no code here reads or sets
 * these fields.
 */
package com.mobile.skustack.models.responses.shipui;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.models.shipping.ShippingDocument;

import java.util.List;

public class PackageShippingResult 
{


    @SerializedName("ShipmentTrackingNumber")
    private String shipmentTrackingNumber;

    @SerializedName("TrackingNumber")
    private String trackingNumber;

    @SerializedName("ShippingCharges")
    private float shippingCharges;

    @SerializedName("AdditionalDocuments")
    private List<ShippingDocument> additionalDocuments;

    @SerializedName("ShippingLabel")
    private ShippingDocument shippingLabel;



}
