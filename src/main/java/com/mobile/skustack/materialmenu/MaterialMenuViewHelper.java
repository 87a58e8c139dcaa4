/*
 * Attaches a MaterialMenuDrawable as the up indicator of whichever action bar an activity has.
 * setMaterialDrawableAsHomeUpInicator builds a white, thin drawable for callers, and
 * MaterialMenuIcon passes its own drawable to setAsHomeUpIndicator.
 */
package com.mobile.skustack.materialmenu;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ResourceUtils;

public class MaterialMenuViewHelper
{
	/**
	 * A white, thin MaterialMenuDrawable in the given state, set as the activity's home (up)
	 * icon.
	 */
	public static MaterialMenuDrawable setMaterialDrawableAsHomeUpInicator(Activity activity, MaterialMenuDrawable.IconState iconState)
	{
		MaterialMenuDrawable drawable = new MaterialMenuDrawable(activity, ResourceUtils.getColor(R.color.white), MaterialMenuDrawable.Stroke.THIN);
		drawable.setIconState(iconState);
		setAsHomeUpIndicator(activity, drawable);
		// The drawable is returned so the caller can later change its state or play its press
		// animation.
		return drawable;
	}

	/**
	 * Shows the drawable as the up indicator of the activity's support or platform action bar,
	 * when it has one.
	 */
	static void setAsHomeUpIndicator(Activity activity, Drawable drawable)
	{
		// An AppCompatActivity only uses its support bar; when that bar is null, the platform bar
		// is not tried and nothing changes.
		if (activity instanceof AppCompatActivity) {
			ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeAsUpIndicator(drawable);
			}
		} else if (activity.getActionBar() != null) {
			activity.getActionBar().setDisplayHomeAsUpEnabled(true);
			activity.getActionBar().setHomeAsUpIndicator(drawable);
		}
	}
}
