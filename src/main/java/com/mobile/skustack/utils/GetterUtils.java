/*
 * Null-safe accessors that return a fallback instead of a missing value; the shorter overloads
 * supply an empty-string or zero default.
 */
package com.mobile.skustack.utils;

public class GetterUtils
{
	
	public static String getString(String value) {
		return getString(value, "", true);
	}
	
	public static String getString(String value, String defaultValue) {
		return getString(value, defaultValue, true);
	}
	
	public static String getString(String value, boolean trim) {
		return getString(value, "", trim);
	}
	
	/**
	 * A non-null value always comes back trimmed, except that with trim true the literal
	 * anyType{}, in any letter case, yields defaultValue just as null does.
	 */
	public static String getString(String value, String defaultValue, boolean trim) {
		if (value != null) {
			if (!trim)
				return value.trim();
			else if (!value.equalsIgnoreCase("anyType{}"))
				return value.trim();
		} 
		return defaultValue;
	}
	
	public static Integer getInteger(Integer value) {
		return getInteger(value, 0);
	}
	
	public static Integer getInteger(Integer value, Integer defaultValue) {
		if (value != null) {
			return value;
		} 
		return defaultValue;
	}
	
	public static Object getObject(Object value) {
		// Each call makes a new Object, so two defaults never compare equal.
		return getObject(value, new Object());
	}
	
	public static Object getObject(Object value, Object defaultValue) {
		if (value != null) {
			return value;
		} 
		return defaultValue;
	}
	
}
