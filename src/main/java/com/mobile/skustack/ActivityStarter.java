/*
 * Launches an activity from a given one and logs the launch, while an exception from startActivity
 * is caught and logged, never passed to the caller. A lazily created shared instance is handed
 * out, and both public methods end in start, which subclasses override to add work around a
 * launch.
 */
package com.mobile.skustack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mobile.skustack.log.Trace;

/**
 * Starts an activity on top of the current one, which stays open and is not tracked.
 */
public class ActivityStarter
{
	private static ActivityStarter instance;

	public static ActivityStarter getInstance()
	{
		if (instance == null)
			instance = new ActivityStarter();
		return instance;
	}

	/**
	 * Drops only this class's shared instance, so the next getInstance builds a new one.
	 */
	public static void reset()
	{
		instance = null;
	}

	public void startActivity(Activity activity, Class<?> cls)
	{
		start(activity, cls, new Intent(activity, cls));
	}

	/**
	 * The Bundle goes under the key "bundle", as ActivityLauncher does.
	 */
	public void startActivityWithBundleExtra(Activity activity, Class<?> cls, Bundle extras)
	{
		Intent intent = new Intent(activity, cls);
		intent.putExtra("bundle", extras);
		start(activity, cls, intent);
	}

	protected void start(Activity activity, Class<?> cls, Intent intent)
	{
		try {
			activity.startActivity(intent);
			Trace.logAction(activity, getClass().getSimpleName() + ": started the " + cls.getSimpleName()
					+ " from the " + activity.getClass().getSimpleName());
		} catch (Exception e) {
			Trace.printStackTrace(cls, activity, e);
		}
	}
}
