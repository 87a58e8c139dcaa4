/*
 * Parses a ship failure from JSON by letting Gson build a temporary instance and copying its
 * message and stack trace into this one. toJson writes the same two fields back as pretty-printed
 * JSON.
 */
package com.mobile.skustack.models.responses.rts;

import com.google.gson.GsonBuilder;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;

import org.json.JSONObject;

/**
 * Why an order failed to ship, read from the ShipFailed event's JSON through Gson.
 */
public class ShipFailureError implements IGson, ICopyable<ShipFailureError>
{
    private String message;

    private String stackTrace;

    public ShipFailureError() {}

    public ShipFailureError(JSONObject obj)
    {
        fromJson(obj.toString());
    }

    @Override
    public void copy(ShipFailureError clone)
    {
        this.message = clone.message;
        this.stackTrace = clone.stackTrace;
    }

    @Override
    public String toJson()
    {
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }

    @Override
    public void fromJson(String json)
    {
        // Gson cannot fill an existing object, so it makes a new one whose fields copy moves over;
        // keys missing from the JSON leave the matching fields null.
        ShipFailureError clone = new GsonBuilder().create().fromJson(json, ShipFailureError.class);
        copy(clone);
    }

    public String getMessage()
    {
        return message;
    }

    public String getStackTrace()
    {
        return stackTrace;
    }
}
