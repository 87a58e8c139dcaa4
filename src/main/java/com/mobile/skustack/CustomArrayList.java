/*
 * An ArrayList with first() and last() accessors that return null on an empty list instead of
 * throwing.
 */
package com.mobile.skustack;

import java.util.ArrayList;

public class CustomArrayList<T> extends ArrayList<T>
{

	/**
	 * Will return the first element in the {@link CustomArrayList} or null if empty.
	 * 
	 */
	public T first()
	{
		if(  this.isEmpty() )
			return (null);
		return get(0);
	}
	
	/**
	 * Will return the last element in the {@link CustomArrayList} or null if empty.
	 * 
	 */
	public T last()
	{
		int size = this.size();
		if(  this.isEmpty() )
			return (null);
		// The pre-decrement makes this get(size - 1).
		return get(--size);
	}
}
