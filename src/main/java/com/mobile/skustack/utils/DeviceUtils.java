/*
 * Reads device identifiers and checks the platform version. getDeviceId prefers the ANDROID_ID
 * secure setting. When that is empty, it builds a UUID from telephony values if
 * Skustack.getPermissionsRequestPreference approves READ_PHONE_STATE; otherwise it returns an
 * empty string. The isBuild methods compare Build.VERSION.SDK_INT with a given API level.
 */
package com.mobile.skustack.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mobile.skustack.Skustack;

import java.util.UUID;

public class DeviceUtils {
    
    public static String getDeviceId(final Context context){
        String deviceId = getDeviceId_Secure(context);
        // getDeviceId_Secure turns null into an empty string, so the empty check is what selects
        // the telephony fallback; the null test never triggers.
        if (deviceId != null && deviceId.length() == 0){
            deviceId = getDeviceId_TelephonyManager(context);
        }
        return deviceId;
    }
    
    public static String getDeviceId_Secure(final Context context){
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Turns a missing or empty ANDROID_ID into an empty string so callers only need to test
        // its length.
        if (id == null || id.length() == 0){
            id = "";
        }
        return id;
    }
    
    
    
    public static final String getDeviceId_TelephonyManager(final Context context){

        if (Skustack.getPermissionsRequestPreference(Manifest.permission.READ_PHONE_STATE)){
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Concatenating with "" turns a null result into the text "null", so the hashCode
            // calls below never see a null reference.
            final String tmDevice = "" + tm.getDeviceId();
            final String tmSerial = "" + tm.getSimSerialNumber();
            final String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

            // The UUID's high 64 bits come from the ANDROID_ID hash, and its low bits combine the
            // device-id hash shifted left 32 bits with the SIM serial hash by bitwise OR. Because
            // String.hashCode is deterministic, the same inputs always give the same UUID string.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
            String deviceId = deviceUuid.toString();
            return deviceId;
        }else{
            String deviceId = "";
            return deviceId;
        }
    }
    
    
    /*
     * Gets the serial of the built in chip, if it exists,
     * or returns it as an empty string if not.
     */
    public static String getSerial(){
        final String serial;
        if (Build.SERIAL != null){
            serial = Build.SERIAL;
        }else{
            serial = "";
        }
        return serial;
    }
    

    
    public static boolean isBuildGreaterThan(final int buildValue){
        return android.os.Build.VERSION.SDK_INT > buildValue;
    }
    
    public static boolean isBuildGreaterThanOrEqual(final int buildValue){
        return android.os.Build.VERSION.SDK_INT >= buildValue;
    }
    
    public static boolean isBuildLessThanOrEqual(final int buildValue){
        return android.os.Build.VERSION.SDK_INT <= buildValue;
    }
    
    /**
     * The same as SDK_INT < buildValue, so it returns false when the build equals buildValue.
     */
    public static boolean isBuildLessThan(final int buildValue){
        if (isBuildGreaterThanOrEqual(buildValue)){
            return false;
        }
        return true;
    }
    
}
