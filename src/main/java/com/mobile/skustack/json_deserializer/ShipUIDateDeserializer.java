/*
 * A Gson deserializer that hands the element's string form straight to the DateTime constructor,
 * which does all the parsing.
 */
package com.mobile.skustack.json_deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mobile.skustack.date.DateTime;

import java.lang.reflect.Type;

/**
 * Reads ShipUI dates such as "2024-03-05T14:30:00" (date, 'T', time) as a DateTime.
 */
public class ShipUIDateDeserializer implements JsonDeserializer<DateTime> {
    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        // getAsString throws for a JSON object or array, so a date field must be a plain string.
        return new DateTime(json.getAsString());
    }
}
