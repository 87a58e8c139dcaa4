/*
 * Pairs each request-body layout with an integer code and a lowercase description string. Codes or
 * constant names convert back to constants, with null as the fallback in the one-argument lookups.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

/**
 * The different ways of arranging the request body for a given http connection
 */
public enum HttpBodyType
{
	FormData(0, "form-data"),
	Form_UrlEncoded(1, "x-www-form-urlencoded"),
	Binary(2, "binary"),
	Raw(3, "raw"),
	RawJsonObject(4, "raw_json_object"),
	RawJsonArray(5, "raw_json_array"),
	;

	private int value;
	/**
	 * Lowercase label, such as "x-www-form-urlencoded" for Form_UrlEncoded; fromValue(String)
	 * matches constant names, not these labels.
	 */
	private String description;

	HttpBodyType(int val, String descrip)
	{
		value=val;
		description = descrip;
	}

	public HttpBodyType fromValue(int value)
	{
		return fromValue(value, null);
	}

	public static HttpBodyType fromValue(int value, HttpBodyType defaultVal)
	{
		try
		{
			switch (value)
			{
				case 0:
					return FormData;
				case 1:
					return Form_UrlEncoded;
				case 2:
					return Binary;
				case 3:
					return Raw;
				case 4:
					return RawJsonObject;
				case 5:
					return RawJsonArray;
					
				default:
					return defaultVal;
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(HttpBodyType.class, e);
			return defaultVal;
		}
	}

	public static HttpBodyType fromValue(String  value)
	{
		return fromValue(value,null);
	}

	/**
	 * Passing a description like "raw" fails because valueOf wants "Raw"; the exception goes to
	 * Trace.printStackTrace and defaultVal is returned.
	 */
	public static HttpBodyType fromValue(String value, HttpBodyType defaultVal)
    {
		try
		{
			return valueOf(value);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(HttpBodyType.class, e);
			return defaultVal;
		}
	}

	public int getValue()
	{
		return value;
	}

	public String getDescription()
	{
		return this.description;
	}
}
