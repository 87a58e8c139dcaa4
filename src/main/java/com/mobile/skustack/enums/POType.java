/*
 * Maps purchase-order kinds to codes 0 to 2 and back, returning null for any code or name that
 * matches none.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum POType
{
	PurchaseOrder(0), CreditMemo(1), VendorOffer(2);

	private int value; 
	private POType(int value)
	{
		this.value = value;
	}
	
    
	
	
	
	/**
	 * The switch has no default, so codes other than 0, 1 and 2 fall through to return null.
	 */
	public static POType fromValue(final int value)
	{
		try
		{
			switch(value)
			{
			case 0:
				return PurchaseOrder;

			case 1:
				return CreditMemo;

			case 2:
				return VendorOffer;

			}
		}
		catch(final Exception e)
		{
			Trace.printStackTrace(POType.class, e);
		}
		return null;
	}
	
	
	
	
	public static POType fromValue(final String value)
	{
		try
		{
			return POType.valueOf(value);
		}
		catch(final Exception e)
		{
			Trace.printStackTrace(POType.class, e);
		}
		return null;
	}
	
	
	
	
	
	public int getValue()
	{
		return this.value;
	}

}
