/*
 * Pick-progress states with codes 0 to 3 and display text. They convert from a code, giving null
 * when the code is unknown, or from a constant name, giving ZeroPicked by default when the name is
 * unknown.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum PickListPickedStatus 
{
	ZeroPicked(0, "Zero Picked"), PartialPicked(1, "Partially Picked"), FullyPicked(2, "Fully Picked"), OverPicked(3, "Over Picked");
	
	int value;
	
	/**
	 * Display text such as "Partially Picked", returned by getDescription; name lookups don't use
	 * it.
	 */
	String description;
	
	PickListPickedStatus(final int value, final String description)
	{
		this.value = value;
		this.description = description;
	}
	
	/**
	 * Returns null, not ZeroPicked, for codes outside 0 to 3, unlike the String overload.
	 */
	public static PickListPickedStatus fromValue(final int value)
	{
		try
		{
			switch(value)
			{
			case 2:
				return FullyPicked;

			case 3:
				return OverPicked;

			case 0:
				return ZeroPicked;

			case 1:
				return PartialPicked;

			}
		}
		catch(final Exception e)
		{
			Trace.printStackTrace(PickListPickedStatus.class, e);
		}
		return null;
	}
	
	public static PickListPickedStatus fromValue(final String value)
	{
		return fromValue(value, ZeroPicked);
	}
	
	/**
	 * Expects the identifier, such as "PartialPicked"; the description "Partially Picked" throws,
	 * is logged, and yields defaultValue.
	 */
	public static PickListPickedStatus fromValue(final String value, final PickListPickedStatus defaultValue)
	{
		try
		{
			return PickListPickedStatus.valueOf(value);
		}
		catch(final Exception e)
		{
			Trace.printStackTrace(PickListPickedStatus.class, e);
		}
		return defaultValue;
	}
	
	public int getValue()
	{
		return this.value;
	}
	
	
	public String getDescription()
	{
		return this.description;
	}

   
}
