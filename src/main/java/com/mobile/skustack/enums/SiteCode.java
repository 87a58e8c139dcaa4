/*
 * Converts site codes between their numeric code, their constant name and their JSON text. Each
 * constant stores its code, and fromValue(int) maps a code back through a switch that must list
 * the same numbers the constants are built with. fromValue(String) goes through valueOf. Both
 * return a caller-given default when nothing matches, and the one-argument forms use null as that
 * default.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum SiteCode {

	/**
	 * Gson writes and reads each constant by its annotated name, which equals the constant name,
	 * so JSON text and fromValue(String) accept the same spelling.
	 */
	@SerializedName("US")
	US(0),
	@SerializedName("Canada")
	Canada(1),
	@SerializedName("UK")
	UK(2),
	@SerializedName("Australia")
	Australia(3),
	@SerializedName("Austria")
	Austria(4),
	@SerializedName("Belgium_French")
	Belgium_French(5),
	@SerializedName("France")
	France(6),
	@SerializedName("Germany")
	Germany(7),
	@SerializedName("Italy")
	Italy(8),
	@SerializedName("Belgium_Dutch")
	Belgium_Dutch(9),
	@SerializedName("Netherlands")
	Netherlands(10),
	@SerializedName("Spain")
	Spain(11),
	@SerializedName("Switzerland")
	Switzerland(12),
	@SerializedName("Taiwan")
	Taiwan(13),
	@SerializedName("eBayMotors")
	eBayMotors(14),
	@SerializedName("HongKong")
	HongKong(15),
	@SerializedName("Singapore")
	Singapore(16),
	@SerializedName("India")
	India(17),
	@SerializedName("China")
	China(18),
	@SerializedName("Ireland")
	Ireland(19),
	@SerializedName("Malaysia")
	Malaysia(20),
	@SerializedName("Philippines")
	Philippines(21),
	@SerializedName("Poland")
	Poland(22),
	@SerializedName("Sweden")
	Sweden(23),
	@SerializedName("CustomCode")
	CustomCode(24),
	@SerializedName("CanadaFrench")
	CanadaFrench(25),
	@SerializedName("Russia")
	Russia(26);
	
	/**
	 * Numeric code of each constant; codes run from 0 to 26 with no gaps and no repeats.
	 */
	private int value;
	SiteCode(int value) { this.value = value; }
	public int getValue() { return value; }
	
	/**
	 * Callers must handle a null result, because any code outside 0..26, such as 27 or -1, yields
	 * null.
	 */
	public static SiteCode fromValue(int value) { return fromValue(value,null); }
	public static SiteCode fromValue(int value, SiteCode defaultValue)
	{
		try 
		{
			switch(value)
			{
				case 0:
					return US;
				case 1:
					return Canada;
				case 2:
					return UK;
				case 3:
					return Australia;
				case 4:
					return Austria;
				case 5:
					return Belgium_French;
				case 6:
					return France;
				case 7:
					return Germany;
				case 8:
					return Italy;
				case 9:
					return Belgium_Dutch;
				case 10:
					return Netherlands;
				case 11:
					return Spain;
				case 12:
					return Switzerland;
				case 13:
					return Taiwan;
				case 14:
					return eBayMotors;
				case 15:
					return HongKong;
				case 16:
					return Singapore;
				case 17:
					return India;
				case 18:
					return China;
				case 19:
					return Ireland;
				case 20:
					return Malaysia;
				case 21:
					return Philippines;
				case 22:
					return Poland;
				case 23:
					return Sweden;
				case 24:
					return CustomCode;
				case 25:
					return CanadaFrench;
				case 26:
					return Russia;
				// Unknown codes end here, so fromValue(27, US) gives US.
				default:
					return defaultValue;
			}
		} catch (Exception e) {
			Trace.printStackTrace(SiteCode.class, e);
			return defaultValue;
		}
	}
	
	public static SiteCode fromValue(String value) { return fromValue(value,null); }
	public static SiteCode fromValue(String value, SiteCode defaultValue)
	{
		try {
			// valueOf matches the exact constant name, case included: "UK" gives UK, while "uk",
			// an unknown name or null throws, and the catch logs it and returns the default.
			return SiteCode.valueOf(value);
		} catch (Exception e) {
			Trace.printStackTrace(SiteCode.class, e);
			return defaultValue;
		}
	}

}
