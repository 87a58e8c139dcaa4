/*
 * Colors an Android Switch by state. setColor forwards to the tint-list variant, which tints the
 * existing thumb and track, while the other variant replaces the thumb with flat color drawables.
 * Both list their states as checked, disabled, then an empty catch-all, and the first match wins,
 * so a checked switch that is also disabled shows the checked color.
 */
package com.mobile.skustack.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Switch;

public class SwitchUtils {

	public static void setColor(Switch view, int checkedColor, int disabledColor, int uncheckedColor) {
		setColor_PostLollipop(view, checkedColor, disabledColor, uncheckedColor);
	}

	/**
	 * Parameters here come in the order checked, unchecked, disabled, which differs from
	 * setColor's order of checked, disabled, unchecked.
	 */
	public static void setColor_PreLollipop(Switch view, int checkedColor, int uncheckedColor, int disabledColor) {
		int checked = checkedColor;
		int disabled = disabledColor;
		int unChecked = uncheckedColor;
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(checked));
		stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(disabled));
		stateListDrawable.addState(new int[]{}, new ColorDrawable(unChecked));
		view.setThumbDrawable(stateListDrawable);
	}

	public static void setColor_PostLollipop(Switch view, int checkedColor, int disabledColor, int uncheckedColor) {
		int[][] states = new int[][]{
				new int[]{android.R.attr.state_checked}, // checked
				new int[]{-android.R.attr.state_enabled}, // disabled
				new int[]{} // unchecked
		};
		int[] colors = new int[]{
				checkedColor,
				disabledColor,
				uncheckedColor
		};
		ColorStateList colorStateList = new ColorStateList(states, colors);
		// mutate() keeps the tint on this switch's drawables rather than on every view that shares
		// the same drawable state.
		view.getThumbDrawable().mutate().setTintList(colorStateList);
		view.getTrackDrawable().mutate().setTintList(colorStateList);
	}
}
