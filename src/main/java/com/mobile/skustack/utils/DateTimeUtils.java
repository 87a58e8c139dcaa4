/*
 * Shifts dates from the device's default time zone toward GMT and measures the gap between two
 * DateTime values. The Date version of convertToGMT removes the zone's raw offset and, by default,
 * the daylight-saving amount, while the DateTime version removes only the raw offset. The
 * difference methods subtract start from end in milliseconds and convert the result with TimeUnit,
 * whose conversions truncate. The remaining helpers are plain TimeUnit unit conversions.
 */
package com.mobile.skustack.utils;

import com.mobile.skustack.date.DateTime;

import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateTimeUtils {
    
    public static Date convertToGMT(final Date date){
        return convertToGMT(date, true);
    }
    
    /**
     * For a zone with a raw offset of +1 hour and one hour of daylight saving, 12:00 becomes
     * 11:00, and if 11:00 falls in daylight time it becomes 10:00. The second shift is kept only
     * when the result is itself still in daylight time; otherwise the raw-offset-only value is
     * returned.
     */
    public static Date convertToGMT(final Date date, final boolean adjustForDst){
        TimeZone timeZone = TimeZone.getDefault();
        long timestamp = date.getTime();
        timestamp -= timeZone.getRawOffset();
        Date gmtNotDst = new Date(timestamp);
        if (timeZone.inDaylightTime(gmtNotDst) && adjustForDst){
            timestamp -= timeZone.getDSTSavings();
            Date gmtDst = new Date(timestamp);
            if (timeZone.inDaylightTime(gmtDst)){
                return gmtDst;
            }
        }
        return gmtNotDst;
    }
    
    public static DateTime convertToGMT(final DateTime dateTime){
        TimeZone timeZone = TimeZone.getDefault();
        // Removes only the raw offset, so daylight saving is not taken into account here, unlike
        // in convertToGMT(Date).
        Date gmtNotDst = new Date(dateTime.getTime() - timeZone.getRawOffset());
        return new DateTime(gmtNotDst);
    }
    
    
    /**
     * Breaks the span into days, hours, minutes and seconds using division and modulo: 90,061,000
     * ms gives 1 day, 1 hour, 1 minute and 1 second, formatted as "1d 1h 1m 1s". Spans under a day
     * leave out the day part, as in "0h 5m 3s".
     */
    public static String getTimeDifferenceFormattedString(final DateTime start, final DateTime end){
        final long diff = getDifferenceMilliSeconds(start, end);
        final long seconds = diff / 1000 % 60;
        final long minutes = diff / 60000 % 60;
        final long hours = diff / 3600000 % 24;
        final long days = diff / 86400000;

        StringBuilder builder = new StringBuilder();
        if (days > 0){
            builder.append(days).append("d ");
        }
        builder.append(hours).append("h ")
               .append(minutes).append("m ")
               .append(seconds).append("s");
        
        return builder.toString();
    }
    
    public static long getDifferenceMilliSeconds(final DateTime start, final DateTime end){
        // The result is positive when end is after start, and the difference methods below all
        // inherit this argument order.
        return (end.getTime() - start.getTime());
    }
    
    public static long getDifferenceSeconds(final DateTime start, final DateTime end){
        return TimeUnit.MILLISECONDS.toSeconds(getDifferenceMilliSeconds(start, end));
    }
    
    public static long getDifferenceMinutes(final DateTime start, final DateTime end){
        return TimeUnit.MILLISECONDS.toMinutes(getDifferenceMilliSeconds(start, end));
    }
    
    public static long getDifferenceHours(final DateTime start, final DateTime end){
        return TimeUnit.MILLISECONDS.toHours(getDifferenceMilliSeconds(start, end));
    }
    
    public static long getDifferenceDays(final DateTime start, final DateTime end){
        return TimeUnit.MILLISECONDS.toDays(getDifferenceMilliSeconds(start, end));
    }
    
    public static long millisToSecs(long milli){
        return TimeUnit.MILLISECONDS.toSeconds(milli);
    }
    
    public static long millisToMins(long milli){
        return TimeUnit.MILLISECONDS.toMinutes(milli);
    }
    
    public static long millisToHours(long milli){
        return TimeUnit.MILLISECONDS.toHours(milli);
    }
    
    public static long millisToDays(long milli){
        return TimeUnit.MILLISECONDS.toDays(milli);
    }
    
    public static long secsToMins(long seconds){
        return TimeUnit.SECONDS.toMinutes(seconds);
    }
    
    public static long minsToHours(long minutes){
        return TimeUnit.MINUTES.toHours(minutes);
    }

    public static long hoursToDays(long hours){
        return TimeUnit.HOURS.toDays(hours);
    }
}
