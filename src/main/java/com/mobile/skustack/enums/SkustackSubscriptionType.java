/*
 * Subscription tier with a numeric code: 0 for Basic and 1 for Enterprise.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum SkustackSubscriptionType 
{
	Basic(0),
    Enterprise(1);
	
	int value;
	SkustackSubscriptionType(int value) { this.value = value; }
	
	/**
	 * This is an instance method, so it is called on an existing constant; any code other than 0
	 * or 1 returns defaultValue.
	 */
	public SkustackSubscriptionType fromValue(int val, SkustackSubscriptionType defaultValue)
	{
		try 
		{
			switch (val)
			{
				case 0:
					return Basic;
				case 1:
					return Enterprise;
				default:
					return defaultValue;	
			}
		} 
		catch (Exception e) 
		{
			Trace.printStackTrace(SkustackSubscriptionType.class, e);
			return defaultValue;
		}
	}
	
}
