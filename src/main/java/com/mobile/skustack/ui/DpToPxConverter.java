/*
 * Converts density-independent pixels to physical pixels using the activity's screen density.
 */
package com.mobile.skustack.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DpToPxConverter
{
	public static int convertDpToPixel(Activity activity, float dp)
	{
		Resources resources = activity.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		int densityDpi = metrics.densityDpi;
 		// 160 dpi is the baseline density: at 480 dpi, 10dp gives 10 * 3 = 30px, and the int cast
 		// truncates, so 0.9px becomes 0.
 		float px = dp * (densityDpi / 160f);
		return (int) px;
	}
}
