/*
 * Switches an activity window into and out of fullscreen by setting window flags.
 */
package com.mobile.skustack.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ToolbarUtils {

    public static void hide (final Activity a) {
        a.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void show (final Activity a) {
        // FLAG_FULLSCREEN stays set; FLAG_FORCE_NOT_FULLSCREEN overrides it.
        a.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }
}
