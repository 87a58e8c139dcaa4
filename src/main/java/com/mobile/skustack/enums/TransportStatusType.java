/*
 * Transport statuses coded 0 to 9: Working, then estimating, confirming and voiding stages, each
 * with an in-progress, a done and an error state. Codes map back to constants through a switch and
 * names through valueOf. Both return the caller's default when nothing matches, and the
 * one-argument forms use null as that default.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum TransportStatusType 
{
	Working(0),
	ERROR_ON_ESTIMATING(1),
	ESTIMATING(2),
	ESTIMATED(3),
	ERROR_ON_CONFIRMING(4),
	CONFIRMING(5),
	CONFIRMED(6),
	VOIDING(7),
	VOIDED(8),
	ERROR_IN_VOIDING(9);
	
	/**
	 * Constants are declared in code order from 0 to 9, so each code equals its ordinal.
	 */
	private int value;
	TransportStatusType(int value) { this.value = value; }
	
	public final int getValue() 
	{
		return value; 
	}
	
	public static TransportStatusType fromValue(int value) { return fromValue(value,null); }
	public static TransportStatusType fromValue(int value, TransportStatusType defaultValue)
	{
		try 
		{
			switch (value)
			{
				case 0:
					return TransportStatusType.Working;
				case 1:
					return TransportStatusType.ERROR_ON_ESTIMATING;
				case 2:
					return TransportStatusType.ESTIMATING;
				case 3:
					return TransportStatusType.ESTIMATED;
				case 4:
					return TransportStatusType.ERROR_ON_CONFIRMING;
				case 5:
					return TransportStatusType.CONFIRMING;
				case 6:
					return TransportStatusType.CONFIRMED;
				case 7:
					return TransportStatusType.VOIDING;
				case 8:
					return TransportStatusType.VOIDED;
				case 9:
					return TransportStatusType.ERROR_IN_VOIDING;
				default:
					return defaultValue;
			}
		} 
		catch (Exception e) 
		{
			Trace.printStackTrace(TransportStatusType.class, e);
			return defaultValue;
		}
	}
	
	public static TransportStatusType fromValue(String value) { return fromValue(value,null); }
	public static TransportStatusType fromValue(String value, TransportStatusType defaultValue)
	{
		try 
		{
			// Names are matched exactly: "CONFIRMED" works, but "Confirmed" throws, is logged and
			// yields the default.
			return TransportStatusType.valueOf(value);
		} catch (Exception e) 
		{
			Trace.printStackTrace(TransportStatusType.class, e);
			return defaultValue;
		}
	}
	
}
