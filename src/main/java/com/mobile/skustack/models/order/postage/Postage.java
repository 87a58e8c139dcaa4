/*
 * Gson target for the carrier and mail service of a quoted postage. It has no setters, so only
 * deserialization fills the two fields, and toString joins them for logs.
 */
package com.mobile.skustack.models.order.postage;

import com.google.gson.annotations.SerializedName;

/**
 * The carrier and mail service a PostagePrice is quoted for.
 */
public class Postage {

    @SerializedName("Carrier")
    private String carrier;

    @SerializedName("MailService")
    private String mailService;

    @Override
    public String toString() {
        return "carrier= " + carrier + ", mailService= " + mailService;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getMailService() {
        return mailService;
    }
}
