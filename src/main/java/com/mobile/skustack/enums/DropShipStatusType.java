/*
 * Tracks drop-ship progress codes 0 to 7, from None through Cancelled and Invalid, converting
 * between integers, constant names and Gson strings. Invalid is the fallback the one-argument
 * overloads pass. As a result, a bad code and a real Invalid status return the same constant.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum DropShipStatusType {

	@SerializedName("None")
	None(0),

	@SerializedName("Pending")
	Pending(1),
	
	@SerializedName("Requested")
	Requested(2),
	
	@SerializedName("Acknowledged")
	Acknowledged(3),
	
	@SerializedName("Processed")
	Processed(4),

	@SerializedName("PartialProcessed")
	PartialProcessed(5),	
	
	@SerializedName("Cancelled")
	Cancelled(6),
	
	@SerializedName("Invalid")
	Invalid(7),;
	
	private int value;

	private DropShipStatusType(int value) {
		this.value = value;
	}
	
	/**
	 * Instance method, so it is called on an existing constant; it delegates with Invalid as the
	 * default.
	 */
	public DropShipStatusType fromValue(int value) {
		return fromValue(value, Invalid);
	}
	
	public static DropShipStatusType fromValue(int value, DropShipStatusType $default) {
		try {
			// Codes outside 0 to 7, e.g. 8, leave the switch without a match and return $default.
			switch(value) {
			case 0:
				return None;
			case 1:
				return Pending;
			case 2:
				return Requested;
			case 3:
				return Acknowledged;
			case 4:
				return Processed;
			case 5:
				return PartialProcessed;
			case 6:
				return Cancelled;
			case 7:
				return Invalid;
			}
		} catch(Exception e) {
			Trace.printStackTrace(OrderShippingStatus.class, e);
		}
		return $default;
	}

	public static DropShipStatusType fromValue(String value) {
		return fromValue(value, Invalid);
	}
	
	public static DropShipStatusType fromValue(String value, DropShipStatusType $default) {
		try {
			// An exact, case-sensitive constant name is required; null or a mismatch is logged,
			// and $default comes back.
			return DropShipStatusType.valueOf(value);
		} catch(Exception e) {
			Trace.printStackTrace(OrderShippingStatus.class, e);
		}
		return $default;
	}
	
	public int getValue() {
		return this.value;
	}
}
