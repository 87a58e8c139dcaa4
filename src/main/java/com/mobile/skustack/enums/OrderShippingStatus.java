/*
 * Order shipping states coded 0 to 4 like ItemShippingStatus, with SerializedName names for Gson.
 * The static lookups take an explicit fallback; the one-argument code lookup is an instance method
 * defaulting to Unknown, so any constant can serve as receiver, e.g. Unknown.fromValue(3) gives
 * FullyShipped.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum OrderShippingStatus {
	
	@SerializedName("Unknown")
	Unknown(0),
	@SerializedName("Unshipped")
	Unshipped(1),
	@SerializedName("PartiallyShipped")
	PartiallyShipped(2),
	@SerializedName("FullyShipped")
	FullyShipped(3),
	@SerializedName("ReadyForPickup")
	ReadyForPickup(4);
	
	private int value;
	
	private OrderShippingStatus(int value) {
		this.value = value;
	}
	
	public int getValue() { return value; }
	
	public OrderShippingStatus fromValue(int shippingStatusInt) {
		return fromValue(shippingStatusInt, Unknown);
	}
	
	public static OrderShippingStatus fromValue(String string,
			OrderShippingStatus ifInvalid) {
		
		try {
			return valueOf(string);
		} catch (Exception e) {
			Trace.printStackTrace(OrderShippingStatus.class, e);
			return ifInvalid;
		}
	}
	
	public static OrderShippingStatus fromValue(int value,
			OrderShippingStatus ifInvalid) {
		
		try {
			// Codes above 4 or below 0 return ifInvalid; since 0 maps to Unknown, a caller passing
			// Unknown as fallback cannot tell a 0 from an unknown code.
			switch (value) {
			case 0:
				return Unknown;
			case 1:
				return Unshipped;
			case 2:
				return PartiallyShipped;
			case 3:
				return FullyShipped;
			case 4:
				return ReadyForPickup;
			default:
				return ifInvalid;
			}
		} catch (Exception e) {
			Trace.printStackTrace(OrderShippingStatus.class, e);
		}
		
		return ifInvalid;
	}

}
