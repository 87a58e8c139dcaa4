/*
 * Each method makes a call on its argument, so a null argument throws NullPointerException.
 */
package com.mobile.skustack.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Conversions between String arrays, lists and sets; each returns a new collection.
 */
public class CollectionConversion
{
	public static String[] listToStringArray(List<String> list)
	{
		// A zero-length array makes toArray allocate a String[] of the right size.
		return list.toArray(new String[0]);
	}

	public static String[] setToStringArray(Set<String> set)
	{
		return set.toArray(new String[0]);
	}

	public static ArrayList<String> arrayToStringList(String[] array)
	{
		// Copying into an ArrayList gives a resizable list, where Arrays.asList alone is
		// fixed-size.
		return new ArrayList<>(Arrays.asList(array));
	}

	public static ArrayList<String> setToStringList(Set<String> set)
	{
		return new ArrayList<>(set);
	}
}
