/*
 * Builds a MaterialMenuIcon for an activity and carries its state across the activity lifecycle.
 * Create it with init, which sets the icon state and styles the drawable with the given color, a
 * touch circle and a pressed duration of 750. Then pass the saved bundle to onPostCreate and the
 * outgoing bundle to onSaveInstanceState.
 */
package com.mobile.skustack.utils.material;

import android.app.Activity;
import android.os.Bundle;

import com.mobile.skustack.materialmenu.MaterialMenuDrawable;
import com.mobile.skustack.materialmenu.MaterialMenuIcon;

public class MaterialMenuIconUtils
{

	public static void onPostCreate(MaterialMenuIcon materialMenuIcon, Bundle savedInstanceState)
	{
		materialMenuIcon.syncState(savedInstanceState);
	}
	
	public static void onSaveInstanceState(MaterialMenuIcon materialMenuIcon, Bundle outState)
	{
		// Save the state of the MaterialMenu
		materialMenuIcon.onSaveInstanceState(outState);
	}
	
	public static MaterialMenuIcon init(Activity activity, int color, MaterialMenuDrawable.Stroke stroke, MaterialMenuDrawable.IconState iconState)
	{
		// Create an instance of MaterialMenu
		MaterialMenuIcon materialMenuIcon = new MaterialMenuIcon(activity, color, stroke);
		materialMenuIcon.setState(iconState);
		MaterialMenuDrawable icon_drawable = materialMenuIcon.getDrawable();
		icon_drawable.setColor(color);
		icon_drawable.setPressedDuration(750);
		icon_drawable.setDrawTouchCircle(true);
		icon_drawable.setNeverDrawTouch(false);
		icon_drawable.initCirclePaint(color);
		return materialMenuIcon;

	}
}
