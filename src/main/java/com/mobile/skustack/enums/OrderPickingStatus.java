/*
 * Picking progress of an order, coded 0 to 3 from None to Over_Picked. Name lookups and the
 * two-argument code lookup are static and return the given fallback; the one-argument code lookup
 * is an instance method, so it is called on an existing constant, and it defaults to None.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum OrderPickingStatus {
	
	None(0),
	Partially_Picked(1),
	Fully_Picked(2),
	Over_Picked(3);
	
	private int value;
	
	private OrderPickingStatus(int value) {
		this.value = value;
	}

	public int getValue() { return value; }
	
	public OrderPickingStatus fromValue(int shippingStatusInt) {
		return fromValue(shippingStatusInt, None);
	}
	
	public static OrderPickingStatus fromValue(String string) {
		return fromValue(string, None);
	}
	
	public static OrderPickingStatus fromValue(String string,
			OrderPickingStatus ifInvalid) {
		
		try {
			// Constant names contain underscores, so "Fully_Picked" matches while "FullyPicked"
			// falls back.
			return valueOf(string);
		} catch (Exception e) {
			Trace.printStackTrace(OrderPickingStatus.class, e);
			return ifInvalid;
		}
	}
	
	public static OrderPickingStatus fromValue(int value,
			OrderPickingStatus ifInvalid) {
		
		try {
			switch (value) {
			case 0:
				return None;
			case 1:
				return Partially_Picked;
			case 2:
				return Fully_Picked;
			case 3:
				return Over_Picked;
			default:
				return ifInvalid;
			}
		} catch (Exception e) {
			Trace.printStackTrace(OrderPickingStatus.class, e);
		}
		
		return ifInvalid;
	}
}
