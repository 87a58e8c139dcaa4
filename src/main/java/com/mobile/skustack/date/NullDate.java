/*
 * Adds no state or behavior; constructing one only runs DateObjectOld's no-argument constructor.
 */
package com.mobile.skustack.date;

public class NullDate extends DateObjectOld
{
	public NullDate()
	{
		super();
		
	}
}
