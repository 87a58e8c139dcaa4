/*
 * ProgressBar subclass that adds only setBarColor. That method tints the indeterminate drawable
 * one color for every state, using ColorStateList.valueOf.
 */
package com.mobile.skustack.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate circular progress whose bar color can be set from code.
 */
public class LollipopProgress extends ProgressBar {

	public LollipopProgress(Context context) {
		super(context);
	}

	public LollipopProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LollipopProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setBarColor(int color) {
		// setIndeterminateTintList needs API 21 or later. It affects only the indeterminate
		// drawable, not a determinate progress drawable.
		setIndeterminateTintList(ColorStateList.valueOf(color));
	}
}
