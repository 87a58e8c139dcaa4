/*
 * Maps order statuses to sparse integer codes (-1, 1 to 3, 100, 200, 300, 999) and back, from
 * either a code or a constant name.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum OrderStatusCode
{
	Canceled(-1), ShoppingCart(1), InProcess(2), Completed(3), ProblemOrder(100), OnHold(200), Quote(300),	Void(999);

	private int value;

	private OrderStatusCode(int value)
	{
		this.value = value;
	}
	
	/**
	 * This is an instance method, so it must be called on an existing constant; unknown codes give
	 * Void rather than null.
	 */
	public OrderStatusCode fromValue(final int value)
	{
		return fromValue(value, Void);
	}
	
	/**
	 * No constant uses 0, so 0, like any other unlisted code, returns defaultValue.
	 */
	public static OrderStatusCode fromValue(final int value, final OrderStatusCode defaultValue)
	{
		try
		{
			switch(value)
			{

			case 1:
				return ShoppingCart;

			case 2:
				return InProcess;

			case 3:
				return Completed;

			case 100:
				return ProblemOrder;

			case 200:
				return OnHold;

			case 300:
				return Quote;

			case 999:
				return Void;

			case -1:
				return Canceled;

			default:
				break;

			}
		}
		catch(final Exception e)
		{
			Trace.printStackTrace(OrderShippingStatus.class, e);
		}
		return defaultValue;
	}


	

	
	/**
	 * A name that doesn't exactly match a constant, or a null value, is logged and yields
	 * defaultValue.
	 */
	public static OrderStatusCode fromValue(final String value, final OrderStatusCode defaultValue)
	{
		try
		{
			return OrderStatusCode.valueOf(value);
		}
		catch(final Exception e)
		{
			Trace.printStackTrace(OrderShippingStatus.class, e);
		}
		return defaultValue;
	}

	public int getValue()
	{
		return this.value;
	}	
	
};
