/*
 * Static helpers that change how an activity's status bar looks. They toggle fullscreen and
 * translucent window flags, set the bar's color directly or from a resource, and look for
 * vendor-specific View constants that make the bar transparent. Several methods catch any
 * exception and only print its stack trace, so a failed change never reaches the caller.
 * setColorAndMakeFullScreen combines hiding the action bar, full-screen layout and resource-based
 * coloring in one call.
 */
package com.mobile.skustack;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mobile.skustack.helpers.ActionBarHelper;

import java.lang.reflect.Field;

public class StatusBarUtils {

    /**
     * Returns the status bar height in pixels, or 0 if it cannot be resolved.
     *
     * @param activity
     * @return
     */
    public static int getStatusBarHeight(Activity activity) {
        try {
            {
                // Looks up the platform's own "status_bar_height" dimension by name. getIdentifier
                // returns 0 when no such resource exists, so the size is read only for a positive
                // ID.
                int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    return activity.getResources().getDimensionPixelSize(resourceId);
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void hide(Activity activity){
        // Passing the flag as its own mask makes setFlags set just that bit and leave every other
        // window flag untouched.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void show(Activity activity){
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Hides the action bar, lays the content out full screen and
     * sets the status bar color from a color resource.
     *
     * @param activity
     * @param colorID
     */
    public static void setColorAndMakeFullScreen(Activity activity, int colorID){
        ActionBarHelper.hideActionBar(activity);
        try {

            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw behind the status bar. This
            // step and the coloring sit in separate try blocks, so a failure in one still lets the
            // other run.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception e){
            e.printStackTrace();
        }
        try  {
            StatusBarUtils.hackStatusBarColorByResource(activity, colorID);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void changeColor(final Activity activity, String color) {
        try {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException otherwise. The throw happens before any color is set, so a
            // bad string leaves the bar as it was.
            changeColor(activity, Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void changeColor(final Activity activity, int color) {
        try {
            activity.getWindow().setStatusBarColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * Apply color to top status bar.
     *
     * @param activity
     * @param colorID
     * @return
     */
    public static View hackStatusBarColorByResource(Activity activity, int colorID) {
        try {
            if (activity.getWindow() != null) {
                // setStatusBarColor only takes effect when the window draws system bar
                // backgrounds, so that flag is added before the color is set.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static View hackStatusBarColor(Activity activity, int color) {
        try {
            if (activity.getWindow() != null) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean applyColoredStatusBarByResource(Activity activity, int colorID) {
        Window window = activity.getWindow();
        if (window != null) {
            View v = window.getDecorView();
            if (v != null) {
                // A result of 0 means no supported vendor library was found; the method then
                // returns false without touching the decor view.
                int statusBarFlag = resolveTransparentStatusBarFlag(activity);

                if (statusBarFlag != 0) {
                    v.setSystemUiVisibility(statusBarFlag);
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean applyColoredStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        if (window != null) {
            View v = window.getDecorView();
            if (v != null) {
                int statusBarFlag = resolveTransparentStatusBarFlag(activity);

                if (statusBarFlag != 0) {
                    v.setSystemUiVisibility(statusBarFlag);
                    return true;
                }
            }
        }
        return false;
    }

    public static int resolveTransparentStatusBarFlag(Context context) {

        /* look for vendor (TouchWiz / Sony navigation bar) shared libraries */
        String[] packageNameArray = context.getPackageManager().getSystemSharedLibraryNames();
        // A null library list is treated like a device with no vendor support.
        if (packageNameArray == null)
            return 0;
        String statusBarConstantName = null;
        // Every library name is checked, and a later match overwrites an earlier one, so the last
        // matching name in the array decides which constant is used.
        for (String packageName : packageNameArray)
            if (packageName.equals("touchwiz"))
                statusBarConstantName = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
            else if (packageName.startsWith("com.sonyericsson.navigationbar"))
                statusBarConstantName = "SYSTEM_UI_FLAG_TRANSPARENT";

        if (statusBarConstantName == null)
            return 0;
        try {
            // The constant is looked up by name through reflection. Only an int field is read, as
            // a static value with a null receiver. A missing field or a failed access is swallowed
            // and the method falls through to 0.
            Field field = View.class.getField(statusBarConstantName);
            if (field.getType() == Integer.TYPE)
                return field.getInt(null);
        } catch (Exception ignore) {
        }
        return 0;
    }

    /**
     * Turns the translucent status bar flag on or off.
     * @param activity
     * @param on
     */
    public static void setTranslucentStatus(Window activity, boolean on) {

        // Changes to these params only take effect once they are handed back through setAttributes
        // at the end.
        android.view.WindowManager.LayoutParams winParams = activity.getAttributes();

        if (on) {
            winParams.flags |=
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        } else {
            // AND with the inverted mask clears only the translucent bit and leaves all other
            // flags as they were.
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        activity.setAttributes(winParams);
    }
}
