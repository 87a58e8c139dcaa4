/*
 * Pickup filter values with integer codes, where All is -1.
 */
package com.mobile.skustack.models.shipverify;

public enum PickupStatus
{
	All(-1),
	No(0),
	Yes(1);
	
	private int value;
	
	PickupStatus(final int value)
	{
		this.value = value;
	}
	
	public final int getValue()
	{
		return value;
	}
	
	/**
	 * Instance method that maps only 0 and 1, so -1 (All) and any other value return null.
	 */
	public PickupStatus fromValue(int value)
	{
		switch(value)
		{
		case 0:
			return No;
		case 1:
			return Yes;
		default:
			return null;
		}
	} 
}
