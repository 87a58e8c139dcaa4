/*
 * Reads typed values from an Android Bundle without throwing. Each getter returns the caller's
 * default for a null bundle or key, otherwise uses the Bundle's own getter with that default, and
 * logs and returns the default if that call throws. The overloads without a default supply false,
 * a space, zero or an empty string.
 */
package com.mobile.skustack.helpers;

import android.os.Bundle;

import com.mobile.skustack.log.Trace;

public class BundleParseHelper {

    public static boolean getBoolean(Bundle bundle, String key) {
        return getBoolean(bundle, key, false);
    }
    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        // Checked before the try, so a missing bundle, such as an activity started without extras,
        // gives the default straight away.
        if(bundle == null || key == null) {
            return defaultValue;
        }
        try {
            // Bundle itself returns the default when the key is absent or holds a value of another
            // type.
            return bundle.getBoolean(key, defaultValue);
        } catch (Exception e) {
            Trace.printStackTrace(BundleParseHelper.class, e);
        }
        return defaultValue;
    }

    public static char getChar(Bundle bundle, String key) {
        // The fallback is a space character.
        return getChar(bundle, key, ' ');
    }
    public static char getChar(Bundle bundle, String key, char defaultValue) {
        if(bundle == null || key == null) {
            return defaultValue;
        }
        try {
            return bundle.getChar(key, defaultValue);
        } catch (Exception e) {
            Trace.printStackTrace(BundleParseHelper.class, e);
        }
        return defaultValue;
    }

    public static double getDouble(Bundle bundle, String key) {
        // The int literal 0 widens to 0.0 for the double overload.
        return getDouble(bundle, key, 0);
    }
    public static double getDouble(Bundle bundle, String key, double defaultValue) {
        if(bundle == null || key == null) {
            return defaultValue;
        }
        try {
            return bundle.getDouble(key, defaultValue);
        } catch (Exception e) {
            Trace.printStackTrace(BundleParseHelper.class, e);
        }
        return defaultValue;
    }

    public static float getFloat(Bundle bundle, String key) {
        return getFloat(bundle, key, 0);
    }
    public static float getFloat(Bundle bundle, String key, float defaultValue) {
        if(bundle == null || key == null) {
            return defaultValue;
        }
        try {
            return bundle.getFloat(key, defaultValue);
        } catch (Exception e) {
            Trace.printStackTrace(BundleParseHelper.class, e);
        }
        return defaultValue;
    }

    public static int getInt(Bundle bundle, String key) {
        return getInt(bundle, key, 0);
    }
    public static int getInt(Bundle bundle, String key, int defaultValue) {
        if(bundle == null || key == null) {
            return defaultValue;
        }
        try {
            return bundle.getInt(key, defaultValue);
        } catch (Exception e) {
            Trace.printStackTrace(BundleParseHelper.class, e);
        }
        return defaultValue;
    }

    public static long getLong(Bundle bundle, String key) {
        return getLong(bundle, key, 0L);
    }
    public static long getLong(Bundle bundle, String key, long defaultValue) {
        if(bundle == null || key == null) {
            return defaultValue;
        }
        try {
            return bundle.getLong(key, defaultValue);
        } catch (Exception e) {
            Trace.printStackTrace(BundleParseHelper.class, e);
        }
        return defaultValue;
    }

    public static String getString(Bundle bundle, String key) {
        // An empty string as the default lets callers use the result without a null check.
        return getString(bundle, key, "");
    }
    public static String getString(Bundle bundle, String key, String defaultValue) {
        if(bundle == null || key == null) {
            return defaultValue;
        }
        try {
            // Bundle also returns the default when the key maps to a null value, so a non-null
            // default never yields null here.
            return bundle.getString(key, defaultValue);
        } catch (Exception e) {
            Trace.printStackTrace(BundleParseHelper.class, e);
        }
        return defaultValue;
    }
}
