/*
 * A plain mutable holder shared by reference between a toast and its builder; by default it gives
 * a two-second bar at the bottom.
 */
package com.mobile.skustack.ui.toast;

import android.view.Gravity;

/**
 * What a CustomToast shows and how: its text, colors, icon, place and time on screen.
 */
public class CustomToastStyle {

	public String text = "";
	public int duration = 2000;
	public int gravity = Gravity.BOTTOM;
	public int color;
	public int textColor;
	/**
	 * 0 means no icon, because createView adds an icon only for other values.
	 */
	public int iconResource;
	/** 0 shows and hides the toast at once; any other value fades it in and out. */
	public int animations;
}
