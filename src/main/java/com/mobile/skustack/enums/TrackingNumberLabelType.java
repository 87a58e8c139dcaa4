/*
 * Shipping label kinds keyed by a numeric code, with Unidentified at -1. fromValue(int) maps codes
 * through a switch and fromValue(String) uses valueOf. A failed lookup logs through Trace and
 * returns the default, which the shorter overloads set to Unidentified.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum TrackingNumberLabelType 
{
	Unidentified(-1),
	UPS(0),
	USPS(1),
	FedEx_Ground(2),
	FedEx_Express(3),
	FedEx_2D(4);
	
	private int value;
	TrackingNumberLabelType(int value) { this.value = value; }
	
	
	/**
	 * Unlike the other overloads this one is an instance method, so it is called on an existing
	 * constant.
	 */
	public TrackingNumberLabelType fromValue(int value)
	{ 
		return fromValue(value,Unidentified); 
	}
	
	public static TrackingNumberLabelType fromValue(int value, TrackingNumberLabelType defaultValue)
	{
		try 
		{
			switch (value)
			{
				case -1:
					return Unidentified;
				case 0:
					return UPS;
				case 1:
					return USPS;
				case 2:
					return FedEx_Ground;
				case 3:
					return FedEx_Express;
				case 4:
					return FedEx_2D;
				default:
					return defaultValue;
			}
		} 
		catch (Exception e) 
		{
			Trace.printStackTrace(TrackingNumberLabelType.class,e);
			return defaultValue;
		}
	}
	
	public static TrackingNumberLabelType fromValue(String value)
	{	
		return fromValue(value,Unidentified); 
	}
	
	public static TrackingNumberLabelType fromValue(String value, TrackingNumberLabelType defaultValue)
	{
		try {
			return TrackingNumberLabelType.valueOf(value);
		} catch (Exception e) {
			Trace.printStackTrace(TrackingNumberLabelType.class,e);
			return defaultValue;
		}
	}
	
}
