/*
 * Enumerates product condition grades with int codes 0 to 8, 10 and 11, supplying bracketed
 * display labels through toString and lookups from a code or a constant name. Lookups without an
 * explicit fallback default to Unknown rather than null.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum ProductConditionCodeType {

	Unknown(0),
	Used_Like_New(1),
	Used_Very_Good(2),
	Used_Good(3),
	Used_Acceptable(4),
	Collectible_Like_New(5),
	Collectible_Very_Good(6),
	Collectible_Good(7),
	Collectible_Acceptable(8),
	/**
	 * Code 9 belongs to no constant, so fromValue(9) returns the fallback.
	 */
	Refurbished(10),
	New(11)
	;

	private int value;

	ProductConditionCodeType(int value) {
		this.value = value;
	}

	/**
	 * Builds labels with the grade in brackets, e.g. Used_Very_Good (2) gives "Used [Very Good]";
	 * each constant's code has a case, so no constant reaches the empty-string return. Because
	 * toString is overridden, pass name() rather than toString() to fromValue(String).
	 */
	@Override
	public String toString() {
		try {
			switch (value) {
			case 0:
				return "Unknown";
			case 1:
				return "Used [Like New]";
			case 2:
				return "Used [Very Good]";
			case 3:
				return "Used [Good]";
			case 4:
				return "Used [Acceptable]";
			case 5:
				return "Collectible [Like New]";
			case 6:
				return "Collectible [Very Good]";
			case 7:
				return "Collectible [Good]";
			case 8:
				return "Collectible [Acceptable]";
			case 10:
				return "Refurbished";
			case 11:
				return "New";
			}
		} catch (Exception e) {
			Trace.printStackTrace(OrderShippingStatus.class, e);
		}
		return "";
	}

	public static ProductConditionCodeType fromValue(int value) {
		return ProductConditionCodeType.fromValue(value, ProductConditionCodeType.Unknown);
	}

	/**
	 * Switch on the code; codes with no case, such as 9 or 12, return fallback.
	 */
	public static ProductConditionCodeType fromValue(int value, ProductConditionCodeType fallback) {
		try {
			switch (value) {
			case 0:
				return ProductConditionCodeType.Unknown;
			case 1:
				return ProductConditionCodeType.Used_Like_New;
			case 2:
				return ProductConditionCodeType.Used_Very_Good;
			case 3:
				return ProductConditionCodeType.Used_Good;
			case 4:
				return ProductConditionCodeType.Used_Acceptable;
			case 5:
				return ProductConditionCodeType.Collectible_Like_New;
			case 6:
				return ProductConditionCodeType.Collectible_Very_Good;
			case 7:
				return ProductConditionCodeType.Collectible_Good;
			case 8:
				return ProductConditionCodeType.Collectible_Acceptable;
			case 10:
				return ProductConditionCodeType.Refurbished;
			case 11:
				return ProductConditionCodeType.New;
			}
		} catch (Exception e) {
			Trace.printStackTrace(OrderShippingStatus.class, e);
		}
		return fallback;
	}

	public static ProductConditionCodeType fromValue(String value) {
		return ProductConditionCodeType.fromValue(value, ProductConditionCodeType.Unknown);
	}

	/**
	 * Accepts only exact constant names like "Used_Good"; a label from toString such as "Used
	 * [Good]" makes valueOf throw, which is logged, and fallback is returned.
	 */
	public static ProductConditionCodeType fromValue(String value, ProductConditionCodeType fallback) {
		try {
			return ProductConditionCodeType.valueOf(value);
		} catch (Exception e) {
			Trace.printStackTrace(OrderShippingStatus.class, e);
		}
		return fallback;
	}

	public int getValue() {
		return this.value;
	}

}
