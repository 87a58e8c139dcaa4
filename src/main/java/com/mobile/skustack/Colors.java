/*
 * Keeps the app's palette as hex color strings and turns them into packed ARGB ints through
 * getIntValue, which every named getter calls on each use, with nothing cached. The static helpers
 * work on ints: lighter blends each channel toward white, darker scales channels down,
 * getHighlightColor adds a fixed amount, and toHexString formats an int back to hex. The alpha
 * channel is carried through unchanged by all three adjusters.
 */
package com.mobile.skustack;

import android.graphics.Color;

public class Colors
{
	public static final String PALE_GREY = "#F4F4F4";
	/**
	 * Eight hex digits give the alpha channel first, so this value has zero alpha.
	 */
	public static final String TRANSPARENT = "#00000000";
	public static final String ACTION_BAR_BLUE = "#009AC3";
	public static final String ACTION_BAR_BLUE_DARK = "#006DA5";
	public static final String ACTION_BAR_BLUE_DARK_HEAVY = "#00537C";
	public static final String ACTION_BAR_BLUE_LT = "#87C5D3";
	public static final String ACTION_BAR_PURPLE = "#1B3690";
	public static final String ACTION_BAR_PURPLE_DARK = "#342C68";
	public static final String ACTION_BAR_PURPLE_LT = "#5C4DB5";
	/**
	 * The same red, green and blue as ACTION_BAR_PURPLE, stored as a packed int with full alpha so
	 * it needs no parsing.
	 */
	public static final int action_bar_purple = 0xFF1B3690;
	public static final String NAVI_TAB_DRK_BLUE = "#4286C0";

	public static final String COLOR_PRIMARY = "#5C4DB5";
	public static final String COLOR_PRIMARY_DARK = "#41357E";
	public static final String COLOR_PRIMARY_LT = "#7C6FC3";
	public static final String COLOR_PRIMARY_X_LT = "#9d93d2";
	/**
	 * The leading B3 is an alpha byte ahead of the six color digits.
	 */
	public static final String COLOR_PRIMARY_LT_TRANS70 = "#B37c6fc3";
	public static final String COLOR_ACCENT = "#B366FF";


	public static final String LIGHT_NAVY = "#1779B5";
	public static final String NAVY_OFF = "#115275";
	public static final String DARK_NAVY = "#0D3C7A";
	public static final String SKY_BLUE = "#00BFFF";
	public static final String DULL_ROYAL_BLUE = "#1A8ACC";
	public static final String BABY_BLUE = "#6399FF";

	// basic colors
	public static final String NAVY = "#00137F";
	public static final String MED_GREEN = "#21A800";
	public static final String DARK_RED = "#BF0000";
	public static final String FOREST_GREEN = "#4A7023";
	public static final String SAP_GREEN = "#308014";

	public static final String GRAY = "#B5B5B5";
	public static final String LIGHT_GRAY = "#CECECE";
	public static final String DARK_GREEN = "#1c6300";
	public static final String GREEN = "#00FF21";
	public static final String BLUE = "#007FFF";
	public static final String ORANGE = "#FFA500";
	public static final String RED = "#FF0010";
	public static final String YELLOW = "#FFFF00";
	public static final String ORANGE_YELLOW = "#FFD000";

	public static final String WHITE = "#FFFFFF";
	public static final String BLACK = "#000000";
	public static final String GREY = "#757575";
	public static final String DARK_GREY = "#424242";
	public static final String LIGHT_GREY = "#BDBDBD";
	public static final String MATERIAL_GREY = "#9E9E9E";
	public static final String ROYAL_BLUE = "#0066CC";


	/**
	 * Each channel becomes c*(1-factor) + 255*factor, so factor 0 keeps the color and 1 gives
	 * white; for example, channel 100 at factor 0.5 gives 50 + 127.5, truncated to 177.
	 */
	public static int lighter(int color, float factor)
	{
		int red = (int) ((Color.red(color) * (1 - factor) / 255 + factor) * 255);
		int green = (int) ((Color.green(color) * (1 - factor) / 255 + factor) * 255);
		int blue = (int) ((Color.blue(color) * (1 - factor) / 255 + factor) * 255);
		return Color.argb(Color.alpha(color), red, green, blue);
	}

	/**
	 * Each channel is multiplied by factor and truncated, for example 200 at 0.8 becomes 160.
	 * Math.max only floors results at zero and nothing caps them at 255, so factor is expected to
	 * be between 0 and 1.
	 */
	public static int darker (int color, float factor) {
		int a = Color.alpha( color );
		int r = Color.red( color );
		int g = Color.green( color );
		int b = Color.blue( color );

		return Color.argb( a,
				Math.max( (int)(r * factor), 0 ),
				Math.max( (int)(g * factor), 0 ),
				Math.max( (int)(b * factor), 0 ) );
	}

	/**
	 * Adds amount to red, green and blue and caps each at 255, so (200,100,50) plus 80 gives
	 * (255,180,130). Math.min on alpha leaves alpha as it was.
	 */
	public static int getHighlightColor(int color, int amount) {
		return Color.argb( Math.min( 255, Color.alpha( color )),
				Math.min(255, Color.red( color ) + amount),
				Math.min(255, Color.green( color ) + amount),
				Math.min(255, Color.blue( color ) + amount));
	}

	public static String toHexString(int src, boolean removeTransparency)
	{
		// Masking off the alpha byte and padding to six digits turns 0xFF1B3690 into "1B3690". The
		// other branch keeps alpha and drops leading zeros, so a fully transparent black gives
		// "0".
		if(removeTransparency)
			return String.format("%06X", src & 0xFFFFFF);
		else
			return Integer.toHexString(src).toUpperCase();
	}


	public static int getIntValue(String hex)
	{
		// Color.parseColor throws IllegalArgumentException on a string it cannot read.
		return Color.parseColor(hex);
	}


	public static int getMedGreen()
	{
		return getIntValue(MED_GREEN);
	}


	public static int getGray()
	{
		return getIntValue(GRAY);
	}


	public static int getLtGray()
	{
		return getIntValue(LIGHT_GRAY);
	}


	public static int getActionBarBlue()
	{
		return getIntValue(ACTION_BAR_BLUE);
	}


	public static int getActionBarBlueDark()
	{
		return getIntValue(ACTION_BAR_BLUE_DARK);
	}


	public static int getActionBarBlueDarkHeavy() {
		return getIntValue(ACTION_BAR_BLUE_DARK_HEAVY);
	}


	public static int getActionBarBlueLt()
	{
		return getIntValue(ACTION_BAR_BLUE_LT);
	}


	public static int getActionBarPurple()
	{
		return getIntValue(ACTION_BAR_PURPLE);
	}


	public static int getActionBarPurpleDark()
	{
		return getIntValue(ACTION_BAR_PURPLE_DARK);
	}


	public static int getActionBarPurpleLt()
	{
		return getIntValue(ACTION_BAR_PURPLE_LT);
	}


	public static int getTransparent()
	{
		return getIntValue(TRANSPARENT);
	}


	public static int getRed()
	{
		return getIntValue(RED);
	}


	public static int getWhite()
	{
		return getIntValue(WHITE);
	}
}
