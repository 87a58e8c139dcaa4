/*
 * Reports whether Wi-Fi is turned on, using the system WifiManager.
 */
package com.mobile.skustack.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.mobile.skustack.log.Trace;

public class WifiUtils {

    public WifiUtils () {

    }

    public static boolean isWifiEnabled (final Context context) {
        boolean isWifiEnabled;
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            // Any exception, including one from a missing WifiManager, is logged and returned as
            // false, so false means either disabled or unknown.
            isWifiEnabled = wm.isWifiEnabled();
            return isWifiEnabled;
        }
        catch (Exception e)
        {
            final String en = "Exception thrown when trying to find is wifi is enabled using WifiManager";
            Trace.printStackTrace(WifiUtils.class, e, en);
        }
        return false;
    }


}
