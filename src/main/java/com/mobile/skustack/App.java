/*
 * Static helpers that read the installed package's version name and the screen's logical density,
 * and map that density onto a named bucket using the thresholds in ScreenManager.
 */
package com.mobile.skustack;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ScreenManager;

/**
 * Facts about the installed app and the device screen it runs on.
 */
public class App
{
	/**
	 * The versionName of the installed package, or BuildConfig.VERSION_NAME when it can't be read.
	 */
	public static String getVersionName(Context context)
	{
		// A null versionName and a package the PackageManager cannot find both fall back to the
		// build's own version name instead of returning null.
		try {
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return versionName != null ? versionName : BuildConfig.VERSION_NAME;
		} catch (PackageManager.NameNotFoundException e) {
			Trace.printStackTrace(App.class, e);
			return BuildConfig.VERSION_NAME;
		}
	}

	public static float getDensity(Context context)
	{
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * The density bucket name (ldpi ... xxxhdpi) for the screen's logical density.
	 */
	public static String getDensityName(Context context)
	{
		// The thresholds are tested from the highest down and the first one the density reaches
		// wins, so a density below the MDPI threshold falls through to LDPI.
		float density = getDensity(context);
		if (density >= ScreenManager.DENSITY_THRESHOLD_XXXHDPI)
			return ScreenManager.DENSITY_NAME_XXXHDPI;
		if (density >= ScreenManager.DENSITY_THRESHOLD_XXHDPI)
			return ScreenManager.DENSITY_NAME_XXHDPI;
		if (density >= ScreenManager.DENSITY_THRESHOLD_XHDPI)
			return ScreenManager.DENSITY_NAME_XHDPI;
		if (density >= ScreenManager.DENSITY_THRESHOLD_HDPI)
			return ScreenManager.DENSITY_NAME_HDPI;
		if (density >= ScreenManager.DENSITY_THRESHOLD_MDPI)
			return ScreenManager.DENSITY_NAME_MDPI;
		return ScreenManager.DENSITY_NAME_LDPI;
	}
}
