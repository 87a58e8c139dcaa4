/*
 * Reads typed values out of loosely typed maps by casting map.get, logging any failure through
 * Trace and returning a fallback instead: false, -1, -1f, the caller's default for ints (-1 when
 * none is given), or "" for strings.
 */
package com.mobile.skustack.utils;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;

import java.util.Map;

public class MapUtils {


    public static boolean getBoolean(Map<?, ?> map, Object key) {
        try {
            // A missing key or null value fails unboxing with a NullPointerException, and a value
            // of another boxed type fails the cast, e.g. an Integer read through getDouble throws
            // ClassCastException and yields -1.
            return (boolean) map.get(key);
        } catch (Exception e) {
            Trace.printStackTrace(MapUtils.class, Skustack.context, e);
            return false;
        }
    }

    public static double getDouble(Map<?, ?> map, Object key) {
        try {
            return (double) map.get(key);
        } catch (Exception e) {
            Trace.printStackTrace(MapUtils.class, Skustack.context, e);
            return -1;
        }
    }

    public static float getFloat(Map<?, ?> map, Object key) {
        try {
            return (float) map.get(key);
        } catch (Exception e) {
            Trace.printStackTrace(MapUtils.class, Skustack.context, e);
            return -1f;
        }
    }

    /**
     * returns the int stored under the key if it's successful, else: -1
     */
    public static int getInt(Map<?, ?> map, Object key) {
        return getInt(map, key, -1);
    }

    /**
     * returns the int stored under the key, else the default value
     */
    public static int getInt(Map<?, ?> map, Object key, int defaultValue) {
        try {
            return (int) map.get(key);
        } catch (Exception e) {
            Trace.printStackTrace(MapUtils.class, Skustack.context, e);
            return defaultValue;
        }
    }

    public static String getString(Map<?, ?> map, Object key) {
        try {
            // A null value casts without error, so it comes back as null rather than "".
            return (String) map.get(key);
        } catch (Exception e) {
            Trace.printStackTrace(MapUtils.class, Skustack.context, e);
            return "";
        }
    }
}
