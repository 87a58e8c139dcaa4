/*
 * Pick-list status values with codes -99, -1, 0 and 1, convertible from a code or a constant name.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum PickListStatus
{

	/**
	 * ALL (-1) and Unknown (-99) sit beside the two states Open and Closed.
	 */
	Unknown(-99), ALL(-1), Open(0), Closed(1);
	
	int value;
	
	PickListStatus(final int value)
	{
		this.value = value;
	}
	
	/**
	 * Any code other than these four returns null, while the one-argument String overload defaults
	 * to Unknown.
	 */
	public static PickListStatus fromValue(final int value)
	{
		try
		{
			switch(value)
			{
			case -1:
				return ALL;

			case 0:
				return Open;

			case 1:
				return Closed;

			case -99:
				return Unknown;

			}
		}
		catch(final Exception e)
		{
			Trace.printStackTrace(PickListStatus.class, e);
		}
		return null;
	}
	
	public static PickListStatus fromValue(final String value)
	{
		return fromValue(value, Unknown);
	}
	
	public static PickListStatus fromValue(final String value, final PickListStatus defaultValue)
	{
		try
		{
			return PickListStatus.valueOf(value);
		}
		catch(final Exception e)
		{
			Trace.printStackTrace(PickListStatus.class, e);
		}
		return defaultValue;
	}


	public int getValue()
	{
		return this.value;
	}

}
