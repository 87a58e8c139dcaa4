/*
 * A last-in, first-out stack of objects backed by an ArrayList whose end is the top, so push, pop
 * and top all work on the last index. Calling pop or top on an empty stack throws
 * StackUnderflowException instead of an index error.
 */
package com.mobile.skustack;

import com.mobile.skustack.exceptions.StackUnderflowException;

import java.util.ArrayList;

/**
 * The activities a user has come from, most recent on top.
 */
public class ActivityStack implements Stack
{
	private final ArrayList<Object> items = new ArrayList<>();

	@Override
	public boolean isEmpty()
	{
		return items.isEmpty();
	}

	@Override
	public void pop() throws StackUnderflowException
	{
		if (isEmpty())
			throw new StackUnderflowException("ActivityStack is empty");
		items.remove(items.size() - 1);
	}

	@Override
	public Object top() throws StackUnderflowException
	{
		if (isEmpty())
			throw new StackUnderflowException("ActivityStack is empty");
		return items.get(items.size() - 1);
	}

	@Override
	public void push(Object x)
	{
		items.add(x);
	}

	public void clear()
	{
		items.clear();
	}
}
