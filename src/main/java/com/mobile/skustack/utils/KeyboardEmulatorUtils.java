/*
 * Opens the installed app named by PACKAGE_NAME from an activity, or shows a short error toast
 * when it cannot be launched.
 */
package com.mobile.skustack.utils;

import android.app.Activity;
import android.content.Intent;

import com.mobile.skustack.R;
import com.mobile.skustack.ui.ToastMaker;

public class KeyboardEmulatorUtils
{
    public static final String PACKAGE_NAME = "com.rscja.keyboardhelper";

    public static void launch(Activity callingActivity)
    {
        // getLaunchIntentForPackage returns null when the package is absent or has no launchable
        // activity, which routes to the toast.
        Intent intent = callingActivity.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
        if (intent != null)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callingActivity.startActivity(intent);
        }
        else
        {
            ToastMaker.makeShortToast(callingActivity, ResourceUtils.getString(R.string.keyboard_emulator_error));
        }
    }
}
