/*
 * Holds an access token with its type, lifetime, user name and issued and expiry times, and
 * converts it to and from JSON with Gson. Reading JSON goes through ShipUITokenBuilder, which
 * parses a fresh instance with ShipUITokenDateDeserializer registered for DateTime, then copies
 * that instance's fields into this one through copy. Writing serialises the fields with the same
 * builder, then replaces the ".issued" and ".expires" entries with strings from
 * DateTime.toGMTStringCustom(false). toString returns that JSON, and any failure while writing
 * yields an empty string.
 */
package com.mobile.skustack.models;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;
import com.mobile.skustack.interfaces.IGsonConvertable;
import com.mobile.skustack.json_deserializer.ShipUITokenDateDeserializer;
import com.mobile.skustack.log.Trace;

import org.json.JSONObject;

public class ShipUIToken implements IGson, ICopyable<ShipUIToken>
{
    public ShipUIToken() {}
    /**
     * Parses the JSON into a temporary token and copies its fields in; the JSONObject constructor
     * below also ends up here, through toString.
     */
    public ShipUIToken(String json)
    {
        fromJson(json);
    }
    public ShipUIToken(JSONObject json)
    {
        this(json.toString());
    }

    @Override
    public void copy(ShipUIToken token)
    {
        // Copies through the getters, so a null user name in the source arrives here as an empty
        // string; the other values are taken as they are, and both tokens then share the same
        // DateTime objects.
        setAccessToken(token.getAccessToken());
        setTokenType(token.getTokenType());
        setExpiresIn(token.getExpiresIn());
        setUserName(token.getUserName());
        setIssued(token.getIssued());
        setExpires(token.getExpires());
    }


    //region IGson Members
    @Override
    public void fromJson(String json)
    {
        copy(new ShipUITokenBuilder().fromJson(json));
    }
    @Override
    public String toJson()
    {
        try
        {
            // Gson's output is rebuilt as a JSONObject so the two date keys can be overwritten
            // with the custom GMT strings; because the result is produced by obj.toString(), the
            // pretty printing does not survive.
            JSONObject obj = new JSONObject(new ShipUITokenBuilder().toJson(this));
            obj.put(".issued", issued.toGMTStringCustom(false));
            obj.put(".expires", expires.toGMTStringCustom(false));
            return obj.toString();
        }
        catch (Exception e)
        {
            // Any exception, including a JSON error, is traced and turned into an empty string, so
            // callers of toJson and toString never see it thrown.
            Trace.printStackTrace(getClass(), e);
            return "";
        }
    }
    /**
     * A non-static inner class, so each instance needs an outer ShipUIToken; fromJson and toJson
     * create one from this.
     */
    public class ShipUITokenBuilder implements IGsonConvertable<ShipUIToken>
    {
        @Override
        public ShipUIToken fromJson(String json)
        {
            return new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new ShipUITokenDateDeserializer())
                .create().fromJson(json, ShipUIToken.class);
        }
        @Override
        public String toJson(ShipUIToken token)
        {
            return new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new ShipUITokenDateDeserializer())
                .setPrettyPrinting().create().toJson(token);
        }
    }
    //region public String toString()
    @Override
    public String toString()
    {
        return toJson();
    }
    //endregion public String toString()
    //endregion IGson Members


    //region Properties
    @SerializedName("access_token")
    private String accessToken = "";
    public String getAccessToken()
    {
        return accessToken;
    }
    public void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
    }

    @SerializedName("token_type")
    private String tokenType = "";
    public String getTokenType()
    {
        return tokenType;
    }
    public void setTokenType(String tokenType)
    {
        this.tokenType = tokenType;
    }

    @SerializedName("expires_in")
    private long expiresIn;
    public long getExpiresIn()
    {
        return expiresIn;
    }
    public void setExpiresIn(long expiresIn)
    {
        this.expiresIn = expiresIn;
    }

    @SerializedName("userName")
    private String userName = "";
    public String getUserName()
    {
        // A null value, such as an explicit JSON null, reads back as an empty string; otherwise
        // surrounding spaces are dropped.
        if (userName != null)
        {
            return userName.trim();
        }
        return "";
    }
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    @SerializedName(".issued")
    private DateTime issued;
    public DateTime getIssued()
    {
        return issued;
    }
    public void setIssued(DateTime issued) {
        this.issued = issued;
    }

    @SerializedName(".expires")
    private DateTime expires;
    public DateTime getExpires()
    {
        return expires;
    }
    public void setExpires(DateTime expires)
    {
        this.expires = expires;
    }
    //endregion Properties
}
