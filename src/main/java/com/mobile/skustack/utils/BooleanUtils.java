/*
 * Converts between text, booleans and the integers 0 and 1.
 */
package com.mobile.skustack.utils;

public class BooleanUtils
{
	/**
	 * True only for "true" in any case (surrounding spaces ignored); null and any other text give
	 * false.
	 */
	public static boolean valueOf(String value)
	{
		// trim is needed because Boolean.parseBoolean ignores case but not surrounding spaces.
		return value != null && Boolean.parseBoolean(value.trim());
	}

	/**
	 * 1 for true, 0 for false.
	 */
	public static int toInteger(boolean value)
	{
		return value ? 1 : 0;
	}
}
