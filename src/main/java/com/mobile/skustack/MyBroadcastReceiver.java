/*
 * A broadcast receiver whose onReceive ignores every intent; it also defines the
 * ACTION_MARK_AS_READ action string.
 */
package com.mobile.skustack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver{

    public static final String ACTION_MARK_AS_READ = "ACTION_MARK_AS_READ";

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
