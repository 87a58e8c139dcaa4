/*
 * Enumerates picked states, plus All, with codes 0 to 3 returned by getValue.
 */
package com.mobile.skustack.enums;

public enum FBAPickedStatusType
{
	All(0),
	PartiallyPicked(1),
	FullyPicked(2),
	ZeroPicked(3);
	private final int value;
	FBAPickedStatusType(int val)
	{
		this.value=val;
	}
	
	public int getValue()
	{
		return value;
	}
}
