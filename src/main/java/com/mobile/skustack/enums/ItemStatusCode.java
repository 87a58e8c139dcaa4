/*
 * Maps order item status codes 0 to 7 to constants, and back through getValue, with Gson names
 * matching the constant names. Lookups by code or name return a fallback on unknown input, null in
 * the one-argument forms.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum ItemStatusCode {
	@SerializedName("Canceled")
	Canceled(0),
	@SerializedName("ShoppingCart")
	ShoppingCart(1),
	@SerializedName("InProcess")
	InProcess(2),
	@SerializedName("Completed")
	Completed(3),
	@SerializedName("ProblemOrder")
	ProblemOrder(4),
	@SerializedName("OnHold")
	OnHold(5),
	@SerializedName("Quote")
	Quote(6),
	@SerializedName("Void")
	Void(7);
	
	private int value;
	private ItemStatusCode(int value) {this.value = value;}
	public int getValue() { return value; }
	
	public static ItemStatusCode fromValue(int value) {
		return fromValue(value, null);
	}
	
	public static ItemStatusCode fromValue(int value, 
		ItemStatusCode ifInvalid) {
		
		try {
			// Each code equals the constant's declaration position, but lookup relies on these
			// cases, so reordering or adding constants needs matching changes here; 8 or -1 fall
			// to ifInvalid.
			switch (value) {
			case 0:
				return Canceled;
			case 1:
				return ShoppingCart;
			case 2:
				return InProcess;
			case 3:
				return Completed;
			case 4:
				return ProblemOrder;
			case 5:
				return OnHold;
			case 6:
				return Quote;
			case 7:
				return Void;
				
			default:
				return ifInvalid;
			}
		} catch (Exception e) {
			Trace.printStackTrace(ItemStatusCode.class, e);
		}
		
		return ifInvalid;
	}
	
	public static ItemStatusCode fromValue(String string) {
		return fromValue(string, null);
	}
	
	public static ItemStatusCode fromValue(String string, 
		ItemStatusCode ifInvalid) {
		
		try {
			// Name matching is exact and case-sensitive: "OnHold" works, while "onhold" or null is
			// caught and yields ifInvalid.
			return valueOf(string);
		} catch (Exception e) {
			Trace.printStackTrace(ItemStatusCode.class, e);
			return ifInvalid;
		}
	}
}
