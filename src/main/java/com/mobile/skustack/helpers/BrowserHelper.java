package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mobile.skustack.log.Trace;

/** Helper for launching the browser with a <a href> value */
public class BrowserHelper {

    public static void launchBrowser(Activity activity, String url) {
        try {
            String validUrlString = url;
            if((! url.startsWith("http://")) && (! url.startsWith("https://"))) {
                validUrlString = "http://" + validUrlString;
            }
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(validUrlString)));
        } catch (Exception e) {
            Trace.printStackTrace(BrowserHelper.class, e, "Error launching browser");
        }
    }

}
