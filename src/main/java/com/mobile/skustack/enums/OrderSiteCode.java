/*
 * Lists order site codes, each carrying a fixed integer from 0 to 10, and converts back from
 * either that integer or the constant's name. Integer lookups go through a switch and name lookups
 * through valueOf. Both fall back to a caller-supplied default, which the one-argument overloads
 * set to null.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum OrderSiteCode
{
	/**
	 * Gson reads and writes each constant by these two-letter strings, not by its integer value.
	 */
	@SerializedName("US")

	US(0),
	
	@SerializedName("UK")

	UK(1),
	
	@SerializedName("JP")

	JP(2),
	
	@SerializedName("FR")

	FR(3),
	
	@SerializedName("DE")

	DE(4),
	
	@SerializedName("CA")

	CA(5),
	
	@SerializedName("AU")

	AU(6),
	
	@SerializedName("IT")

	IT(7),
	
	@SerializedName("ES")

	ES(8),
	
	@SerializedName("MX")

	MX(9),
	
	@SerializedName("CN")

	CN(10);
	
	private int value;

	private OrderSiteCode(int value)
	{
		this.value = value;
	}
	
	public static OrderSiteCode fromValue(final int value)
	{
		return fromValue(value, null);
	}
	
	/**
	 * An integer outside 0 to 10, such as 11 or -1, reaches the default branch and yields
	 * defaultValue.
	 */
	public static OrderSiteCode fromValue(final int value, final OrderSiteCode defaultValue)
	{
		try
		{
			switch(value)
			{

			case 0:
				return US;

			case 1:
				return OrderSiteCode.UK;

			case 2:
				return OrderSiteCode.JP;

			case 3:
				return OrderSiteCode.FR;

			case 4:
				return OrderSiteCode.DE;

			case 5:
				return OrderSiteCode.CA;

			case 6:
				return OrderSiteCode.AU;

			case 7:
				return OrderSiteCode.IT;

			case 8:
				return OrderSiteCode.ES;

			case 9:
				return OrderSiteCode.MX;

			case 10:
				return OrderSiteCode.CN;

			default:
				break;

			}
		}
		catch(final Exception e)
		{
			Trace.printStackTrace(OrderSiteCode.class, e);
		}
		return defaultValue;
	}

	
	

	
	public static OrderSiteCode fromValue(final String value)
	{
		return fromValue(value,null);
	}
	
	/**
	 * valueOf is case-sensitive, so "us" or a null value throws, is logged, and returns
	 * defaultValue.
	 */
	public static OrderSiteCode fromValue(final String value, final OrderSiteCode defaultValue)
	{
		try
		{
			return OrderSiteCode.valueOf(value);
		}
		catch(final Exception e)
		{
			Trace.printStackTrace(OrderSiteCode.class, e);
		}
		return defaultValue;
	}


	public int getValue()
	{
		return this.value;
	}
	
};
