/*
 * Pairs each Content-Type with an integer code and its media-type text. Codes 0 to 6 or constant
 * names map back to constants, falling back to null in the one-argument lookups.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

/**
 * The value of the "Content-Type" header for a given HTTP request.
 */
public enum HttpContentType
{
	Text(0,"text"),
	Text_Plain(1,"text/plain"),
	ApplicationJson(2,"application/json"),
	ApplicationJavascript(3,"application/javascript"),
	ApplicationXml(4,"application/xml"),
	TextXml(5,"text/xml"),
	TextHtml(6,"text/html"),
	;

	private int value;
	/**
	 * Media-type string, such as "application/json" for ApplicationJson; Text holds the bare
	 * "text" with no subtype.
	 */
	private String description;

	HttpContentType(int val, String descrip)
	{
		value=val;
		description = descrip;
	}

	public HttpContentType fromValue(int value)
	{
		return fromValue(value, null);
	}

	public static HttpContentType fromValue(int value, HttpContentType defaultVal)
	{
		try
		{
			switch (value)
			{
				case 0:
					return Text;
				case 1:
					return Text_Plain;
				case 2:
					return ApplicationJson;
				case 3:
					return ApplicationJavascript;
				case 4:
					return ApplicationXml;
				case 5: 
					return TextXml;
				case 6:
					return TextHtml;
					
				default:
					return defaultVal;
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(HttpContentType.class, e);
			return defaultVal;
		}
	}

	public static HttpContentType fromValue(String  value)
	{
		return fromValue(value,null);
	}

	/**
	 * Matches constant names only: "ApplicationJson" succeeds, while "application/json" throws in
	 * valueOf and returns defaultVal.
	 */
	public static HttpContentType fromValue(String value, HttpContentType defaultVal)
    {
		try
		{
			return valueOf(value);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(HttpContentType.class, e);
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
