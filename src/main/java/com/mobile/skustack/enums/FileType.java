/*
 * Classifies files as Image, PDF, Document or Other with integer codes. Other (99) also serves as
 * the fallback in the one-argument lookups.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum FileType
{
	Image(0),
	PDF(1),
	Document(2),
	Other(99);
	
	private int value;
	
	FileType(int val)
	{
		value = val;
	}
	
	public FileType fromValue(int value)
	{
		return fromValue(value, Other);
	}
	
	/**
	 * Codes 0, 1, 2 and 99 map to constants; anything else, such as 3, returns defaultValue.
	 */
	public static FileType fromValue(int value, FileType defaultValue)
	{
		try {
			switch (value)
			{
				case 0:
					return Image;
				case 1:
					return PDF;
				case 2:
					return Document;
				case 99:
					return Other;
					
				default:
					return defaultValue;
			}
		} catch (Exception e) {
			Trace.printStackTrace(FileType.class, e);
			return defaultValue;
		}
	}
	
	public static FileType fromValue(String value)
	{
		return fromValue(value, Other);
	}
	
	/**
	 * A name that does not match a constant exactly, such as "pdf", returns defaultValue.
	 */
	public static FileType fromValue(String value, FileType defaultValue)
	{
		try {
			return valueOf(value);
		} catch (Exception e) {
			Trace.printStackTrace(FileType.class, e);
			return defaultValue;
		}
	}
}
