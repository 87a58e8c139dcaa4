/*
 * Lists shipping statuses with integer codes 0 to 9 and converts codes or names back to constants;
 * the one-argument lookups return null when nothing matches. Each @SerializedName equals its
 * constant's own name, so Gson reads and writes the status as that exact string, such as
 * "Complete", rather than as its number.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum FBAShippingStatus
{
	@SerializedName(value = "None")
	None(0),
	@SerializedName(value = "New")
	New(1),
	@SerializedName(value = "Received")
	Received(2), 
	@SerializedName(value = "Planning")
	Planning(3),
	@SerializedName(value = "Processing")
	Processing(4), 
	@SerializedName(value = "Cancelled")
	Cancelled(5),
	@SerializedName(value = "Complete")
	Complete(6),
	@SerializedName(value = "CompletePartialled")
	CompletePartialled(7),
	@SerializedName(value = "Unfulfillable")
	Unfulfillable(8),
	@SerializedName(value = "Invalid")
	Invalid(9);

	
	private int value;
	FBAShippingStatus(int val)
	{
		this.value=val;
	}
	
	public static FBAShippingStatus fromValue(int value)
	{
		return fromValue(value, null);
	}
	
	/**
	 * Codes 0 to 9 map one-to-one. Any other value, such as -1 or 10, returns defaultVal, which is
	 * null when reached through fromValue(int).
	 */
	public static FBAShippingStatus fromValue(int value, FBAShippingStatus defaultVal)
	{
		try
		{
			switch (value)
			{
				case 0:
					return None;
				case 1:
					return New;
				case 2:
					return Received;
				case 3:
					return Planning;
				case 4:
					return Processing;
				case 5:
					return Cancelled;

				case 6:
					return Complete;
				case 7:
					return CompletePartialled;
				case 8:
					return Unfulfillable;
				case 9:
					return Invalid;
					
				default:
					return defaultVal;
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(FBAShippingStatus.class, e);
			return defaultVal;
		}
	}

	public static FBAShippingStatus fromValue(String value)
	{
		return fromValue(value,null);
	}
	
	/**
	 * Matches the constant name exactly, so "complete" or null fails inside valueOf and yields
	 * defaultVal.
	 */
	public static FBAShippingStatus fromValue(String value, FBAShippingStatus defaultVal)
    {
		try
		{
			return valueOf(value);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(FBAShippingStatus.class, e);
			return defaultVal;
		}
	}
		
	public int getValue()
	{
		return value;
	}
}
