/*
 * Each getter reads the clock in the default time zone on its own, so parts read just across
 * midnight can come from different days.
 */
package com.mobile.skustack.utils;

import java.util.Calendar;

/**
 * Today's date parts, as java.util.Calendar gives them.
 */
public class CalendarUtils
{
	public static int getYear()
	{
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 0 for January through 11 for December.
	 */
	public static int getMonth()
	{
		return Calendar.getInstance().get(Calendar.MONTH);
	}

	public static int getDayOfMonth()
	{
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
}
