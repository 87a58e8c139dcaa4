/*
 * Labels dimension sets as Product, Shipping or Case, each with an integer code read through
 * getDimensionType.
 */
package com.mobile.skustack.enums;

public enum DimensionType {

	Product(0),
	Shipping(1),
	Case(2);

	private int value;
	
	private DimensionType(int value) {
		this.value = value;
	}
	
	public int getDimensionType() {
		return this.value;
	}
}
