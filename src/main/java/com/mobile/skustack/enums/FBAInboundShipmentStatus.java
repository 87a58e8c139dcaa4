/*
 * Lists inbound-shipment statuses with integer codes and converts codes or names back to
 * constants. When nothing matches, it falls back to a caller-given default, which is ErrorStatus
 * in the one-argument forms. Codes 0 to 9 are sequential, -1 marks All, and 99, 991, 999 and 9999
 * are separate values.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum FBAInboundShipmentStatus
{	
	All(-1),
	Saved(0),
	Previewed(1),
	Shipped(2),
	InTransit(3),
	Delivered(4),
	CheckedIn(5),
	Receiving(6),
	Closed(7),
	Cancelled(8),
	ErrorStatus(9),
	Working(99),
	OnOrder(999),
	UnShipped(9999),
	PreviewedWorking(991);
		
	private int value;
	FBAInboundShipmentStatus(int val)
	{
		this.value=val;
	}

	public FBAInboundShipmentStatus fromValue(int value)
	{
		return fromValue(value, ErrorStatus);
	}
	
	/**
	 * Maps each code through an explicit switch rather than by ordinal, because declaration order
	 * differs from the codes: PreviewedWorking is declared last but has code 991. Any other code,
	 * such as 10 or 100, returns defaultVal.
	 */
	public static FBAInboundShipmentStatus fromValue(int value, FBAInboundShipmentStatus defaultVal)
	{
		try
		{
			switch (value)
			{
				case -1:
					return All;
					
				case 0:
					return Saved;
				case 1:
					return Previewed;
				case 2:
					return Shipped;
				case 3:
					return InTransit;
				case 4:
					return Delivered;
				case 5:
					return CheckedIn;
					
				case 6:
					return Receiving;
				case 7:
					return Closed;
				case 8:
					return Cancelled;
				case 9:
					return ErrorStatus;
					
				case 99:
					return Working;
					
				case 999:
					return OnOrder;
					
				case 9999:
					return UnShipped;
					
				case 991:
					return PreviewedWorking;
					
				default:
					return defaultVal;
			}
		}
		catch (Exception e)
		{
			Trace.printStackTrace(OrderShippingStatus.class, e);
			return defaultVal;
		}
	}
	
	public static FBAInboundShipmentStatus fromValue(String value)
	{
		return fromValue(value, ErrorStatus);
	}
	
	public static FBAInboundShipmentStatus fromValue(String value, FBAInboundShipmentStatus defaultVal)
    {
		try
		{
			return valueOf(value);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(FBAInboundShipmentStatus.class, e);
			return defaultVal;
		}
	}
		
	public int getValue()
	{
		return value;
	}
}
