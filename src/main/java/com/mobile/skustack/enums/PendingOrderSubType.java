/*
 * Pending-order subtypes, each holding an integer code from 0 to 4 that getValue returns.
 */
package com.mobile.skustack.enums;

public enum PendingOrderSubType
{
	None(0), 
	Customer_Order(1),
	FC_Transfer(2),
	FC_Processing(3),
	FBA_Shipment_Kit_Reserve(4);
	
	int value;
	private PendingOrderSubType(final int value) { this.value = value; }
	
	public int getValue() { return this.value; }
	
}
