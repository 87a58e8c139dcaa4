/*
 * Maps item shipping states to the codes 0 to 4 and to their constant names, which Gson also uses
 * through SerializedName. Both lookups return a fallback instead of throwing; the one-argument
 * forms use null, so callers must handle a null result.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum ItemShippingStatus {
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
	private ItemShippingStatus(int value) {this.value = value;}
	public int getValue() { return value; }
	
	public static ItemShippingStatus fromValue(int value) {
		return fromValue(value, null);
	}
	
	public static ItemShippingStatus fromValue(int value, 
		ItemShippingStatus ifInvalid) {
		
		try {
			// Codes are matched by explicit cases, not by the value field, so a new constant needs
			// a case here too; 5 or -1 return ifInvalid.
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
			Trace.printStackTrace(ItemShippingStatus.class, e);
		}
		
		return ifInvalid;
	}
	
	public static ItemShippingStatus fromValue(String string) {
		return fromValue(string, null);
	}
	
	public static ItemShippingStatus fromValue(String string, 
		ItemShippingStatus ifInvalid) {
		
		try {
			return valueOf(string);
		} catch (Exception e) {
			Trace.printStackTrace(ItemShippingStatus.class, e);
			return ifInvalid;
		}
	}
}
