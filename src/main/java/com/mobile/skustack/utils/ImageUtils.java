/*
 * Tints drawables and image views with a color filter in SRC_ATOP mode, which recolors their
 * non-transparent pixels; a null target is skipped without any message.
 */
package com.mobile.skustack.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageUtils
{
	public static void setDrawableColor(Drawable d, String colorString)
	{
		if (colorString != null)
		{
			if (colorString.length() > 0)
			{
				// Color.parseColor throws IllegalArgumentException for an unrecognized string, and
				// that is not caught here; null or empty strings are only logged.
				setDrawableColor(d, Color.parseColor(colorString));
			}
			else
			{
				ConsoleLogger.errorConsole(ImageUtils.class, "Color String Length == 0 !");
			}
		}
		else
		{
			ConsoleLogger.errorConsole(ImageUtils.class, "Color String Is Null !");
		}
	}
	
	public static void setDrawableColor(Drawable d, int color)
	{
		if (d != null)
			d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}
	
	public static void setImageViewColor(ImageView iv, int color)
	{
		if (iv != null)
			iv.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}
}
