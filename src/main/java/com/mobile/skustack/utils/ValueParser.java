/*
 * Parses strings into booleans and numbers, and an int back into a string, returning a default
 * chosen by the caller instead of throwing. The one-argument numeric forms default to -1. For
 * boolean, double, float and long, null or empty input skips parsing and returns the default, and
 * parse failures are logged through Trace.
 */
package com.mobile.skustack.utils;

import com.mobile.skustack.log.Trace;

public class ValueParser {


    public static boolean parseBoolean (final String str) {
        return parseBoolean(str, false);
    }

    public static boolean parseBoolean (final String str, final boolean defaultValue) {
        try {
            if (str != null && str.length() != 0) {
                // Boolean.parseBoolean never throws and returns true only for 'true' in any letter
                // case, so parseBoolean("yes", true) returns false, not the default.
                return Boolean.parseBoolean(str);
            }
        }
        catch (Exception e) {
            Trace.printStackTrace(ValueParser.class, e);
        }
        return defaultValue;
    }

    public static Double parseDouble (final String str) {
        return parseDouble(str, -1D);
    }

    public static Double parseDouble (final String str, final double defaultValue) {
        try {
            if (str != null && str.length() != 0) {
                return Double.parseDouble(str);
            }
        }
        catch (Exception e) {
            Trace.printStackTrace(ValueParser.class, e);
            // A malformed number such as '1.2.3' ends here with the default, the same value as the
            // fall-through return below.
            return defaultValue;
        }
        return defaultValue;
    }

    public static Float parseFloat (final String str) {
        return parseFloat(str, -1F);
    }

    public static Float parseFloat (final String str, final float defaultValue) {
        try {
            if (str != null && str.length() != 0) {
                return Float.parseFloat(str);
            }
        }
        catch (Exception e) {
            Trace.printStackTrace(ValueParser.class, e);
            return defaultValue;
        }
        return defaultValue;
    }

    public static int parseInt(String str) {
        return parseInt(str, -1);
    }

    public static Integer parseInt (String str, final int defaultValue) {
        // Integer parsing is left entirely to IntegerUtils; parseInt(String) unboxes the Integer
        // it returns.
        return IntegerUtils.parseInt(str, defaultValue);
    }

    public static long parseLong (final String str) {
        return parseLong(str, -1L);
    }

    public static long parseLong (final String str, final long defaultValue) {
        try {
            if (str != null && str.length() != 0) {
                // The string goes through StringUtils.trimAll before parsing, unlike in the double
                // and float parsers, which parse it as given.
                return Long.parseLong(StringUtils.trimAll(str));
            }
        }
        catch (Exception e) {
            Trace.printStackTrace(ValueParser.class, e);
        }
        return defaultValue;
    }

    public static String parseString (int val) {
        return parseString(val, "");
    }

    public static String parseString (int val, String defaultVal) {
        try {
            return String.valueOf(val);
        }
        catch (Exception e) {
            Trace.printStackTrace(ValueParser.class, e);
        }
        return defaultVal;
    }
}
