/*
 * A queue contract over plain Objects: enqueue, dequeue (which may throw QueueUnderflowException),
 * isEmpty and peek, with no implementation here.
 */
package com.mobile.skustack;

import com.mobile.skustack.exceptions.QueueUnderflowException;

public interface Queue
{

	public void enqueue(Object o);
	
	public Object dequeue() throws QueueUnderflowException;
	
	public boolean isEmpty();
	
	public Object peek();
	
}
