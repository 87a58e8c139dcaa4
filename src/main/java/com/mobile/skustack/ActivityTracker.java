/*
 * Uses ActivityStarter's launch and logging, then pushes the launching activity onto
 * ActivityLauncher.activityStack after the launch attempt; it keeps its own lazily created
 * instance, separate from ActivityStarter's.
 */
package com.mobile.skustack;

import android.app.Activity;
import android.content.Intent;

/**
 * Like ActivityStarter, and also pushes the current activity on ActivityLauncher's stack, so
 * going back returns to it.
 */
public class ActivityTracker extends ActivityStarter
{
	private static ActivityTracker instance;

	public static ActivityTracker getInstance()
	{
		if (instance == null)
			instance = new ActivityTracker();
		return instance;
	}

	@Override
	protected void start(Activity activity, Class<?> cls, Intent intent)
	{
		super.start(activity, cls, intent);
		ActivityLauncher.activityStack.push(activity);
	}
}
