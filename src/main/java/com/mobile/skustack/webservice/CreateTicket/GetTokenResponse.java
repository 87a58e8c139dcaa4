/*
 * Gson fills the four strings from a token reply; the date getters parse them with Joda-Time on
 * every call, and callers read whichever expiry field the issuing call sets.
 */
package com.mobile.skustack.webservice.CreateTicket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * Bearer token answered by the token calls (Delta "Token", light-wall and global "token/"). The
 * two expiry times are ISO-8601 strings; Delta tokens carry "expires", the others "validTo".
 */
public class GetTokenResponse
{
    @SerializedName("accessToken")
    @Expose
    private String accessToken;

    @SerializedName("tokenType")
    @Expose
    private String tokenType;

    @SerializedName("validTo")
    @Expose
    private String validTo;

    @SerializedName("expires")
    @Expose
    private String expires;

    public String getAccessToken()
    {
        return accessToken;
    }

    public String getTokenType()
    {
        return tokenType;
    }

    /**
     * null when the reply had no "validTo".
     */
    public DateTime getValidToDateTime()
    {
        // A string that isn't valid ISO-8601 throws IllegalArgumentException here, not at
        // deserialization.
        return validTo != null ? new DateTime(validTo) : null;
    }

    /**
     * null when the reply had no "expires".
     */
    public DateTime getExpiresDateTime()
    {
        return expires != null ? new DateTime(expires) : null;
    }

    @Override
    public String toString()
    {
        // accessToken is left out, so the token itself never appears in this text.
        return "GetTokenResponse{tokenType=" + tokenType + ", validTo=" + validTo + ", expires=" + expires + "}";
    }
}
