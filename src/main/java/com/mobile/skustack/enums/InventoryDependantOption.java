/*
 * Three options with codes 0 to 2, exposed through a final getValue. Lookups go from code or
 * constant name back to a constant and return null in their one-argument forms.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum InventoryDependantOption
{
	Independent(0), 
	MainComponent(1), 
	AllComponents(2);

	private int value;

	InventoryDependantOption(int val)
	{
		this.value = val;
	}
	
	public final int getValue()
	{
		return this.value;
	}

	public static InventoryDependantOption fromValue(int value)
	{
		return fromValue(value, null);
	}

	/**
	 * Codes 0, 1 and 2 map in order to the three constants.
	 */
	public static InventoryDependantOption fromValue(int value, InventoryDependantOption defaultVal)
	{
		try
		{
			switch (value)
			{
				case 0:
					return Independent;
				case 1:
					return MainComponent;
				case 2:
					return AllComponents;

				default:
					return null;
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(InventoryDependantOption.class, e);
			return defaultVal;
		}
	}

	public static InventoryDependantOption fromValue(String value)
	{
		return fromValue(value, null);
	}

	/**
	 * Exact-name lookup: "MainComponent" succeeds, while "maincomponent" or null yields defaultVal
	 * after Trace.printStackTrace.
	 */
	public static InventoryDependantOption fromValue(String value,
	        InventoryDependantOption defaultVal)
	{
		try
		{
			return valueOf(value);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(InventoryDependantOption.class, e);
			return defaultVal;
		}
	}
}
