/*
 * Kinds of pick-list order confirmation label, with integer codes 0 to 3 and a lookup from code
 * back to constant that falls back to a default.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum PickListOrderConfirmationLabelType
{
	PickListOrderConfirmationLabel(0), PickListProductOrderConfirmationLabel(1), SkubloxOrderConfirmationLabel(2), SkubloxOrderConfirmationLabelReprint(3);

	
	int value;
	
	PickListOrderConfirmationLabelType(final int value)
	{
		this.value = value;
	}
	
	
	
	
	/**
	 * Unknown codes map to PickListOrderConfirmationLabel, the same constant as code 0, so this
	 * overload can't tell a bad code apart from 0.
	 */
	public static PickListOrderConfirmationLabelType fromValue(final int value)
	{
		return fromValue(value, PickListOrderConfirmationLabel);
	}
	
	/**
	 * Codes outside 0 to 3 leave the switch without a match and return defaultValue.
	 */
	public static PickListOrderConfirmationLabelType fromValue(final int value, final PickListOrderConfirmationLabelType defaultValue)
	{
		try
		{
			switch(value)
			{
			case 1:
				return PickListProductOrderConfirmationLabel;

			case 2:
				return SkubloxOrderConfirmationLabel;

			case 3:
				return SkubloxOrderConfirmationLabelReprint;

			case 0:
				return PickListOrderConfirmationLabel;

			}
		}
		catch(final Exception e)
		{
			Trace.printStackTrace(PickListOrderConfirmationLabelType.class, e);
		}
		return defaultValue;
	}
	
	public int getValue()
	{
		return this.value;
	}
	
}
