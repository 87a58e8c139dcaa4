/*
 * Wraps one MaterialMenuDrawable, which the constructor installs at once as the activity's up
 * indicator, and carries its IconState across recreation as the enum name stored in a Bundle.
 */
package com.mobile.skustack.materialmenu;

import android.app.Activity;
import android.os.Bundle;

/**
 * A MaterialMenuDrawable shown as the activity's action bar home (up) icon, whose state survives
 * the activity being recreated.
 */
public class MaterialMenuIcon
{
	private static final String STATE_KEY = "materialMenuIconState";

	private final MaterialMenuDrawable drawable;

	public MaterialMenuIcon(Activity activity, int color, MaterialMenuDrawable.Stroke stroke)
	{
		this.drawable = new MaterialMenuDrawable(activity, color, stroke);
		MaterialMenuViewHelper.setAsHomeUpIndicator(activity, drawable);
	}

	public MaterialMenuDrawable getDrawable()
	{
		return drawable;
	}

	public void setState(MaterialMenuDrawable.IconState state)
	{
		drawable.setIconState(state);
	}

	/**
	 * Restores the state saved by onSaveInstanceState, if the bundle has one.
	 */
	public void syncState(Bundle savedInstanceState)
	{
		// The saved name goes through IconState.valueOf, so it must match an existing constant; an
		// unknown name throws IllegalArgumentException.
		if (savedInstanceState != null && savedInstanceState.containsKey(STATE_KEY))
			setState(MaterialMenuDrawable.IconState.valueOf(savedInstanceState.getString(STATE_KEY)));
	}

	public void onSaveInstanceState(Bundle outState)
	{
		// Stores the name as a string so that syncState can turn it back into the constant.
		outState.putString(STATE_KEY, drawable.getIconState().name());
	}
}
