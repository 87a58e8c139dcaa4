/*
 * Distinguishes fixed-amount from percentage discounts, mapping codes 0 and 1 and Gson names to
 * constants. Both lookup families fall back to a supplied default, which is null in the
 * one-argument overloads.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum DiscountType {
	
	@SerializedName("FixedAmount")
	FixedAmount(0),
	
	@SerializedName("Percentage")
	Percentage(1),;
	
	private int value;
	
	private DiscountType(int value) {
		this.value = value;
	}
	
	public static DiscountType fromValue(int value) {
		return fromValue(value, null);
	}
	
	/**
	 * Any code other than 0 or 1 hits the default branch and returns $default.
	 */
	public static DiscountType fromValue(int value, DiscountType $default) {
		try {
			switch(value) {
			case 0:
				return FixedAmount;
			case 1:
				return Percentage;
			default:
				return $default;
			}			
		} catch(Exception e) {
			Trace.printStackTrace(DiscountType.class, e);
		}
		return $default;
	}
	
	public static DiscountType fromValue(String value) {
		return fromValue(value, null);
	}
	
	public static DiscountType fromValue(String value, DiscountType $default) {
		try {
			// Unknown or null names throw inside valueOf; the exception is logged and $default is
			// returned.
			return DiscountType.valueOf(value);
		} catch(Exception e) {
			Trace.printStackTrace(DiscountType.class, e);
		}
		return $default;
	}
	
	public int getValue() {
		return this.value;
	}

}
