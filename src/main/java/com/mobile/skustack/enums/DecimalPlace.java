/*
 * Names decimal positions from millionths to millions as ordered codes 0 to 12, with Ones at 6
 * serving as the default for failed lookups. getMinValue and getMaxValue read that range from the
 * end constants. Int lookups use a switch, string lookups use Enum.valueOf, and both return the
 * default when nothing matches.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum DecimalPlace {

	Millionths(0),
	HundredThousandths(1),
	TenThousandths(2),
	Thousandths(3),
	Hundredths(4),
	Tenths(5),
	Ones(6),
	Tens(7),
	Hundreds(8),
	Thousands(9),
	TenThousands(10),
	HundredThousands(11),
	Millions(12),;
	
	private int value;
	
	public static int getMaxValue() {
		return Millions.value;
	}

	public static int getMinValue() {
		return Millionths.value;
	}
	
	private DecimalPlace(int value) {
		this.value = value;
	}
	
	public static DecimalPlace fromValue(int value) {
		return fromValue(value, Ones);
	}

	/**
	 * Codes outside 0 to 12, e.g. 13, leave the switch without returning and reach the final
	 * return of $default.
	 */
	public static DecimalPlace fromValue(int value, DecimalPlace $default) {
		try {
			switch(value) {
			case 0:
				return Millionths;
			case 1:
				return HundredThousandths;
			case 2:
				return TenThousandths;
			case 3:
				return Thousandths;
			case 4:
				return Hundredths;
			case 5:
				return Tenths;
			case 6:
				return Ones;
			case 7:
				return Tens;
			case 8:
				return Hundreds;
			case 9:
				return Thousands;
			case 10:
				return TenThousands;
			case 11:
				return HundredThousands;
			case 12:
				return Millions;
			}
		} catch(Exception e) {
			Trace.printStackTrace(OrderShippingStatus.class, e);
		}
		return $default;
	}

	public static DecimalPlace fromValue(String value) {
		return fromValue(value, Ones);
	}
	
	/**
	 * Needs the exact constant name; null or a mismatch is logged and gives $default, so
	 * fromValue("tens") returns Ones.
	 */
	public static DecimalPlace fromValue(String value, DecimalPlace $default) {
		try {
			return Enum.valueOf(DecimalPlace.class, value);
		} catch(Exception e) {
			Trace.printStackTrace(OrderShippingStatus.class, e);
		}
		return $default;
	}
	
	public int getValue() {
		return this.value;
	}
}
