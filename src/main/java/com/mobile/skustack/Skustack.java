/*
 * The Application subclass whose onCreate fills static fields that the rest of the app reads: the
 * application context, the default SharedPreferences and the installed version name. It also keeps
 * a locked list of live activities whose last entry counts as the top one. Typed preference
 * readers and writers are built on one generic pair. App settings are written to preferences and
 * then to the AppSettings cache. The resource and drawable helpers all resolve through the stored
 * context, so every static helper here depends on onCreate having run first.
 */
package com.mobile.skustack;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.ServerManager;
import com.mobile.skustack.ui.TintedDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * The Application: holds the app-wide context, the default SharedPreferences, the Bluetooth
 * printer, the list of live activities and the resource helpers used everywhere.
 */
public class Skustack extends Application
{
	/**
	 * Null until onCreate runs, and every resource helper below resolves through it.
	 */
	public static Context context;
	public static SharedPreferences prefs;
	/**
	 * Starts as the build's version name and is replaced in onCreate with the installed package's.
	 */
	public static String versionName = BuildConfig.VERSION_NAME;

	public static boolean showLogCatMsgs = BuildConfig.DEBUG;
	public static boolean isTraceLogEnabled = true;

	public static String default_full_server_url_local = "http://localhost";
	public static String default_webservice_port = ":8080";

	public static BluetoothAdapter mBluetoothAdapter;
	public static BluetoothDevice mBluetoothPrinter;

	/**
	 * Every access below locks on the list itself, so additions, removals and reads never
	 * interleave.
	 */
	private static final List<Activity> activities = new ArrayList<>();

	public static class Support
	{
		public static final String[] LOG_RECIPIENTS = { "support@vendor.example" };
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// The context must be stored first, because the preferences and the version lookup both
		// use it.
		context = getApplicationContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		versionName = App.getVersionName(context);
		// From here on, an exception that no thread catches goes to CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
	}

	public static Context getContext()
	{
		return context;
	}

	//-----------------------------------------------------------------------------
	//      #### ACTIVITIES ####
	//-----------------------------------------------------------------------------
	public static void addActivity(Activity activity)
	{
		synchronized (activities) {
			activities.add(activity);
		}
	}

	public static void removeActivity(Activity activity)
	{
		synchronized (activities) {
			// Removes one matching entry; an activity that was never added leaves the list
			// unchanged.
			activities.remove(activity);
		}
	}

	public static void removeAllActivities()
	{
		synchronized (activities) {
			activities.clear();
		}
	}

	/**
	 * The most recently created activity that is not yet destroyed, or null.
	 */
	public static Activity getTopActivity()
	{
		synchronized (activities) {
			// The entry added last is returned. Adding A, then B, then removing B leaves A on top.
			return activities.isEmpty() ? null : activities.get(activities.size() - 1);
		}
	}

	/**
	 * The theme of the top activity as declared in the manifest (the application's theme when the
	 * activity declares none), or 0 when there is no activity.
	 */
	public static int getCurrentActivityThemeId()
	{
		Activity activity = getTopActivity();
		if (activity == null)
			return 0;
		try {
			int theme = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
			return theme != 0 ? theme : activity.getApplicationInfo().theme;
		} catch (PackageManager.NameNotFoundException e) {
			// An activity the package manager cannot resolve gets the application's theme, the
			// same as one that declares no theme.
			Trace.printStackTrace(Skustack.class, e);
			return activity.getApplicationInfo().theme;
		}
	}

	//-----------------------------------------------------------------------------
	//      #### BLUETOOTH ####
	//-----------------------------------------------------------------------------
	public static void setBluetoothPrinter(BluetoothDevice device)
	{
		// Stored as given, including null.
		mBluetoothPrinter = device;
	}

	//-----------------------------------------------------------------------------
	//      #### PREFERENCES ####
	//-----------------------------------------------------------------------------

	/**
	 * Saves a String, Integer, Float, Boolean, Long or Set<String> value; other types are not
	 * saved. Returns whether the value was written.
	 */
	@SuppressWarnings("unchecked")
	public static boolean postPref(String key, Object value)
	{
		// Exactly one typed put is made per call. A boxed int goes to putInt, and a Set is stored
		// as a string set with its elements taken as Strings. A null value or any other type
		// returns false with nothing written.
		SharedPreferences.Editor editor = prefs.edit();
		if (value instanceof String)
			editor.putString(key, (String) value);
		else if (value instanceof Integer)
			editor.putInt(key, (Integer) value);
		else if (value instanceof Float)
			editor.putFloat(key, (Float) value);
		else if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else if (value instanceof Long)
			editor.putLong(key, (Long) value);
		else if (value instanceof Set)
			editor.putStringSet(key, (Set<String>) value);
		else
			return false;
		// commit writes synchronously and reports whether the write to storage succeeded.
		return editor.commit();
	}

	public static boolean postPrefString(String key, String value)
	{
		return postPref(key, value);
	}

	public static boolean postPrefInt(String key, int value)
	{
		return postPref(key, value);
	}

	public static boolean postPrefBoolean(String key, boolean value)
	{
		return postPref(key, value);
	}

	/**
	 * The stored value when it is of the given type, otherwise the default.
	 */
	public static <T> T getPreference(String key, T defaultValue, Class<T> type)
	{
		// Because the value is read from the map of all entries and its type is checked, a value
		// stored under another type yields the default instead of a ClassCastException. For
		// example, an Integer 5 read with getPreferenceString gives "", and a Long read with
		// getPreferenceInt gives the default.
		Object value = prefs.getAll().get(key);
		return type.isInstance(value) ? type.cast(value) : defaultValue;
	}

	public static String getPreferenceString(String key)
	{
		// A missing or non-String entry reads as an empty string.
		return getPreferenceString(key, "");
	}

	public static String getPreferenceString(String key, String defaultValue)
	{
		return getPreference(key, defaultValue, String.class);
	}

	public static int getPreferenceInt(String key)
	{
		// A missing or non-Integer entry reads as 0.
		return getPreferenceInt(key, 0);
	}

	public static int getPreferenceInt(String key, int defaultValue)
	{
		return getPreference(key, defaultValue, Integer.class);
	}

	public static boolean getPreferenceBoolean(String key, boolean defaultValue)
	{
		return getPreference(key, defaultValue, Boolean.class);
	}

	/**
	 * Whether the request for this permission was recorded as granted under the permission's name.
	 */
	public static boolean getPermissionsRequestPreference(String permission)
	{
		// An absent or non-boolean entry counts as not granted.
		return getPreferenceBoolean(permission, false);
	}

	//-----------------------------------------------------------------------------
	//      #### APP SETTINGS ####
	//-----------------------------------------------------------------------------
	// App settings are preferences under their setting key; posting one also updates the
	// AppSettings cache.

	public static boolean getAppSettingBooleanPreference(String key, boolean defaultValue)
	{
		return getPreferenceBoolean(key, defaultValue);
	}

	public static int getAppSettingIntegerPreference(String key, int defaultValue)
	{
		return getPreferenceInt(key, defaultValue);
	}

	public static boolean postAppSettingPref(String key, int value)
	{
		return postAppSetting(key, value);
	}

	public static boolean postAppSettingPref(String key, boolean value)
	{
		return postAppSetting(key, value);
	}

	public static boolean postAppSettingBooleanPref(String key, boolean value)
	{
		return postAppSetting(key, value);
	}

	private static boolean postAppSetting(String key, Object value)
	{
		// The AppSettings cache is updated only after a successful commit, so a failed write
		// leaves the cache untouched.
		boolean posted = postPref(key, value);
		if (posted)
			AppSettings.settings.put(key, value);
		return posted;
	}

	//-----------------------------------------------------------------------------
	//      #### RESOURCES ####
	//-----------------------------------------------------------------------------
	public static String getStringFromResources(int id)
	{
		return context.getResources().getString(id);
	}

	public static String[] getStringArrayFromResources(int id)
	{
		return context.getResources().getStringArray(id);
	}

	public static List<String> getStringArrayAsListFromResources(int id)
	{
		// Copied into an ArrayList because Arrays.asList returns a fixed-size list; this lets
		// callers add and remove entries.
		return new ArrayList<>(Arrays.asList(getStringArrayFromResources(id)));
	}

	public static int getIntFromResources(int id)
	{
		return context.getResources().getInteger(id);
	}

	public static float getDimensionFromResources(int id)
	{
		return context.getResources().getDimension(id);
	}

	public static int getColorFromResources(int id)
	{
		return ContextCompat.getColor(context, id);
	}

	public static int getColorFromResources(int id, int defaultColor)
	{
		// Any exception from the lookup, such as a missing colour id, is logged and replaced by
		// the given default.
		try {
			return getColorFromResources(id);
		} catch (Exception e) {
			Trace.printStackTrace(Skustack.class, e);
			return defaultColor;
		}
	}

	/** A drawable's id, or a colour (PopupHelper passes getColor(R.color.transparent)) as a ColorDrawable. */
	public static Drawable getDrawableFromResources(int id)
	{
		try {
			// Only a missing resource is turned into a ColorDrawable; other exceptions propagate.
			return ContextCompat.getDrawable(context, id);
		} catch (Resources.NotFoundException e) {
			return new ColorDrawable(id);
		}
	}

	public static Drawable getDrawableFromResourcesCompat(Context context, int id)
	{
		return ContextCompat.getDrawable(context, id);
	}

	/**
	 * The drawable coloured with a colour filter, so it keeps its own class (a LayerDrawable stays
	 * one).
	 */
	public static Drawable getDrawableFromResourcesCompat(Context context, int id, int color)
	{
		// mutate gives this drawable its own state, so the colour filter does not recolour other
		// drawables loaded from the same resource. SRC_IN keeps the drawable's alpha shape and
		// fills it with the colour.
		Drawable drawable = ContextCompat.getDrawable(context, id).mutate();
		drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		return drawable;
	}

	public static TintedDrawable getTintedDrawableFromResourcesCompat(int id, int color)
	{
		// Uses the application context stored in onCreate.
		return getTintedDrawableFromResourcesCompat(context, id, color);
	}

	public static TintedDrawable getTintedDrawableFromResourcesCompat(Context context, int id, int color)
	{
		return tintDrawable(context, ContextCompat.getDrawable(context, id), color);
	}

	public static TintedDrawable tintDrawable(Context context, Drawable drawable, int color)
	{
		return new TintedDrawable(drawable, color);
	}

	//-----------------------------------------------------------------------------
	//      #### BUILD ####
	//-----------------------------------------------------------------------------

	/**
	 * Debug builds pointed at the tea time server only.
	 */
	public static boolean isOnlyShowForTeaTimeDebugVersion()
	{
		// The build flag is checked first, so release builds never call ServerManager.
		return BuildConfig.DEBUG && ServerManager.getInstance().isTeaTimeServer();
	}
}
