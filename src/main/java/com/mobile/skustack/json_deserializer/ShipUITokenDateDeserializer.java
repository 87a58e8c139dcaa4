/*
 * Gson deserializer that parses a GMT date string into a DateTime and then moves that value by the
 * device time zone's offset.
 */
package com.mobile.skustack.json_deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mobile.skustack.date.DateTime;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class ShipUITokenDateDeserializer implements JsonDeserializer<DateTime> {
    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        String dateStr = json.getAsString();

        // The expected text is a three-letter day name, a comma, the day, month name, year and
        // time, then a literal GMT. Locale.US means English day and month names are expected
        // whatever the device language. A new formatter is made on each call because
        // SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        try {
            DateTime dateTime = new DateTime(format.parse(dateStr));
            // shift the parsed GMT time into the device's local time zone
            long timeZoneOffset = TimeZone.getDefault().getOffset(dateTime.getTime());
            // The offset comes from TimeZone.getOffset at that instant, so daylight saving is
            // included. For example, in a zone at plus two hours the millisecond value grows by
            // 7,200,000.
            dateTime.setTime(dateTime.getTime() + timeZoneOffset);
            return dateTime;
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that cannot be parsed yields null instead of an exception, so the target field
            // ends up null.
            return null;
        }
    }
}
