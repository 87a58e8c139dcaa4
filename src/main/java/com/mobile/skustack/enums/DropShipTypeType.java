/*
 * Drop-ship source kinds None, Vendor, Wholesaler and InHouse, coded 0 to 3 and read through
 * getValue.
 */
package com.mobile.skustack.enums;

public enum DropShipTypeType {

	None(0),
	Vendor(1),
	Wholesaler(2),
	InHouse(3);
	
	int value;
	
	private DropShipTypeType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}
}
