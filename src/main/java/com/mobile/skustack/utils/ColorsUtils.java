/*
 * The static methods convert between colour forms through android.graphics.Color. The name lookup
 * runs on an instance whose constructor fills colorNames with 22 reference colours. getInstance()
 * creates a shared instance on first use, though the public constructor can build others, each
 * with its own list. getColorNameFromHex parses the text and then runs the same nearest-colour
 * search as getColorNameFromRgb.
 */
package com.mobile.skustack.utils;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour conversions (int, "#RRGGBB" hex, RGB channels) and the name of the nearest basic colour.
 */
public class ColorsUtils
{
	private static ColorsUtils instance;

	/**
	 * Order matters: on equal distance, the entry added first wins.
	 */
	private final List<ColorName> colorNames = new ArrayList<>();

	public static ColorsUtils getInstance()
	{
		if (instance == null)
			instance = new ColorsUtils();
		return instance;
	}

	public ColorsUtils()
	{
		colorNames.add(new ColorName("Black", 0x00, 0x00, 0x00));
		colorNames.add(new ColorName("White", 0xFF, 0xFF, 0xFF));
		colorNames.add(new ColorName("Gray", 0x80, 0x80, 0x80));
		colorNames.add(new ColorName("Silver", 0xC0, 0xC0, 0xC0));
		colorNames.add(new ColorName("Dark Gray", 0x40, 0x40, 0x40));
		colorNames.add(new ColorName("Red", 0xFF, 0x00, 0x00));
		colorNames.add(new ColorName("Maroon", 0x80, 0x00, 0x00));
		colorNames.add(new ColorName("Orange", 0xFF, 0xA5, 0x00));
		colorNames.add(new ColorName("Yellow", 0xFF, 0xFF, 0x00));
		colorNames.add(new ColorName("Olive", 0x80, 0x80, 0x00));
		colorNames.add(new ColorName("Lime", 0x00, 0xFF, 0x00));
		colorNames.add(new ColorName("Green", 0x00, 0x80, 0x00));
		colorNames.add(new ColorName("Teal", 0x00, 0x80, 0x80));
		colorNames.add(new ColorName("Cyan", 0x00, 0xFF, 0xFF));
		colorNames.add(new ColorName("Sky Blue", 0x87, 0xCE, 0xEB));
		colorNames.add(new ColorName("Blue", 0x00, 0x00, 0xFF));
		colorNames.add(new ColorName("Navy", 0x00, 0x00, 0x80));
		colorNames.add(new ColorName("Purple", 0x80, 0x00, 0x80));
		colorNames.add(new ColorName("Magenta", 0xFF, 0x00, 0xFF));
		colorNames.add(new ColorName("Pink", 0xFF, 0xC0, 0xCB));
		colorNames.add(new ColorName("Brown", 0xA5, 0x2A, 0x2A));
		colorNames.add(new ColorName("Beige", 0xF5, 0xF5, 0xDC));
	}

	//-----------------------------------------------------------------------------
	//      #### STATIC CONVERSIONS ####
	//-----------------------------------------------------------------------------

	/**
	 * "#RRGGBB"; the alpha channel is dropped.
	 */
	public static String colorToHexString(int color)
	{
		// The mask drops alpha and %06X pads to six upper-case hex digits, so 0x80123456 gives
		// "#123456" and 0xFF0000FF gives "#0000FF".
		return String.format("#%06X", 0xFFFFFF & color);
	}

	/**
	 * Throws IllegalArgumentException for text Color.parseColor can't read.
	 */
	public static int hexToColor(String hex)
	{
		// Color.parseColor reads "#RRGGBB", "#AARRGGBB" and a small set of colour names.
		return Color.parseColor(hex);
	}

	public static int hexToColor(String hex, int defaultColor)
	{
		try {
			return Color.parseColor(hex);
		} catch (Exception e) {
			return defaultColor;
		}
	}

	/**
	 * Each RGB channel multiplied by factor (0.5 gives half the brightness); alpha is kept.
	 */
	public static int darker(int color, float factor)
	{
		// The int cast truncates, so a channel of 201 at factor 0.5 becomes 100; Math.max keeps a
		// negative factor from producing negative channels.
		return Color.argb(Color.alpha(color),
				Math.max((int) (Color.red(color) * factor), 0),
				Math.max((int) (Color.green(color) * factor), 0),
				Math.max((int) (Color.blue(color) * factor), 0));
	}

	public static RGB colorToRGB(int color)
	{
		return new RGB(Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * True when every channel is below 50 (of 255).
	 */
	public static boolean isVeryBlack(int red, int green, int blue)
	{
		return red < 50 && green < 50 && blue < 50;
	}

	//-----------------------------------------------------------------------------
	//      #### CHANNELS & NAMES ####
	//-----------------------------------------------------------------------------
	public int getRed(int color)
	{
		return Color.red(color);
	}

	public int getGreen(int color)
	{
		return Color.green(color);
	}

	public int getBlue(int color)
	{
		return Color.blue(color);
	}

	public String getColorNameFromHex(String hex)
	{
		// Text that hexToColor cannot read throws IllegalArgumentException here too.
		int color = hexToColor(hex);
		return getColorNameFromRgb(Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * The name of the basic colour nearest to this one (least squared distance over the channels).
	 */
	public String getColorNameFromRgb(int red, int green, int blue)
	{
		ColorName closest = null;
		int minDistance = Integer.MAX_VALUE;
		for (ColorName colorName : colorNames) {
			// Squared distance ranks colours the same as true distance, so no square root is
			// needed, and the largest value, 3 × 255² = 195075, fits an int.
			int distance = colorName.distance(red, green, blue);
			// Strict < keeps the first of equal candidates: (0x60, 0x60, 0x60) is 3072 from both
			// Gray and Dark Gray, and Gray, added earlier, is returned.
			if (distance < minDistance) {
				minDistance = distance;
				closest = colorName;
			}
		}
		return closest != null ? closest.name : "";
	}

	/**
	 * An immutable triple of 0-255 channels, as colorToRGB fills it.
	 */
	public static class RGB
	{
		private final int red;
		private final int green;
		private final int blue;

		public RGB(int red, int green, int blue)
		{
			this.red = red;
			this.green = green;
			this.blue = blue;
		}

		public int getRed()
		{
			return red;
		}

		public int getGreen()
		{
			return green;
		}

		public int getBlue()
		{
			return blue;
		}
	}

	private static class ColorName
	{
		private final String name;
		private final int red;
		private final int green;
		private final int blue;

		ColorName(String name, int red, int green, int blue)
		{
			this.name = name;
			this.red = red;
			this.green = green;
			this.blue = blue;
		}

		int distance(int red, int green, int blue)
		{
			return (this.red - red) * (this.red - red) + (this.green - green) * (this.green - green)
					+ (this.blue - blue) * (this.blue - blue);
		}
	}
}
