/*
 * A single static helper that ends the app's activities through Activity.finishAffinity.
 */
package com.mobile.skustack.manager;

import android.app.Activity;

/**
 * Closing the app.
 */
public class SystemManager
{
	/**
	 * Finishes the activity and every activity below it in its task, which closes the app.
	 */
	public static void exitFinishAffinity(Activity activity)
	{
		activity.finishAffinity();
	}
}
