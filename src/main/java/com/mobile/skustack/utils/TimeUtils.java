/*
 * Thin deprecated wrappers over TimeUnit for a date difference and unit conversions; each result
 * is truncated toward zero.
 */
package com.mobile.skustack.utils;

import com.mobile.skustack.date.DateObj;

import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public TimeUtils () {}

    @Deprecated
    public static long getSecondsDiff (DateObj start, DateObj end) {
        long startTime = start.getTime();
        long endTime = end.getTime();
        long diff = endTime - startTime;
        // Truncates the gap: 1999 ms gives 1, and an end before the start gives a negative count.
        return TimeUnit.MILLISECONDS.toSeconds(diff);
    }

    // ---------------------------------------- unit conversions

    @Deprecated
    public static long secsToMillis (final long secs) {
        return TimeUnit.SECONDS.toMillis(secs);
    }

    @Deprecated
    public static long secsToMins (final long seconds) {
        return TimeUnit.SECONDS.toMinutes(seconds);
    }

    @Deprecated
    public static long minsToHours(final long minutes) {
        return TimeUnit.MINUTES.toHours(minutes);
    }
}
