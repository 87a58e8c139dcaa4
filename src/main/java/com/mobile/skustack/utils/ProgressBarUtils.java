/*
 * Tints a progress bar's indeterminate drawable by multiplying it with the given color; the
 * determinate drawable is left unchanged.
 */
package com.mobile.skustack.utils;

import android.graphics.PorterDuff;
import android.widget.ProgressBar;

public class ProgressBarUtils {

	
	public static void setProgressColor(ProgressBar pb, final int color)
	{
		pb.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
	}
	
}
