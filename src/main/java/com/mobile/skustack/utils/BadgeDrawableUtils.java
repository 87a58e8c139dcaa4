/*
 * Puts a count into the badge layer of a LayerDrawable icon and keeps the latest badge in a static
 * field so its color can be changed later. setBadgeColor therefore depends on setBadgeCount having
 * run first.
 */
package com.mobile.skustack.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.mobile.skustack.R;
import com.mobile.skustack.ui.BadgeDrawable;

public class BadgeDrawableUtils
{
	/**
	 * Shared by both methods. It holds the badge from the most recent setBadgeCount that got past
	 * the checks, and it is null until then.
	 */
	private static BadgeDrawable badge; 
	
	public static void setBadgeCount(Context context, LayerDrawable icon, String count)
	{
		if(context==null)
		{
			ConsoleLogger.errorConsole(BadgeDrawableUtils.class, "Could not set the badge count via setBadgeCount(Context context, LayerDrawable icon, String count). context == null. "); 
			return; 
		}
		if(icon==null)
		{
			ConsoleLogger.errorConsole(BadgeDrawableUtils.class, "Could not set the badge count via setBadgeCount(Context context, LayerDrawable icon, String count). icon == null. "); 
			return; 
		}
		else if(count==null)
		{
			ConsoleLogger.errorConsole(BadgeDrawableUtils.class, "Could not set the badge count via setBadgeCount(Context context, LayerDrawable icon, String count). count == null. "); 
			return; 
		}
		else if(count.length()==0)
		{
			ConsoleLogger.errorConsole(BadgeDrawableUtils.class, "Could not set the badge count via setBadgeCount(Context context, LayerDrawable icon, String count). count.length() == 0. "); 
			return; 
		}
		
		// An existing BadgeDrawable in the ic_badge layer is reused, so repeated calls update one
		// badge instead of creating a new one each time; any other drawable in that layer is
		// replaced.
		Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
		if (reuse != null && reuse instanceof BadgeDrawable) 
		{ 
		    badge = (BadgeDrawable) reuse; 
		} 
		else 
		{    
		    badge = new BadgeDrawable(context);
		}

		badge.setCount(count);

		// mutate gives the icon its own state before the layer is swapped, so other drawables
		// loaded from the same resource keep their original layer.
		icon.mutate();
	    icon.setDrawableByLayerId(R.id.ic_badge, badge);
	}

	
	/**
	 * Colors whichever badge setBadgeCount handled last. Calling this before any setBadgeCount
	 * fails because badge is still null.
	 */
	public static void setBadgeColor(int color)
	{
		badge.setColor(color);
	}
	
}
