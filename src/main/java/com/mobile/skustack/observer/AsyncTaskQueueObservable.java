/*
 * Process-wide signal source: getInstance lazily creates one shared Observable under a lock. next
 * marks it changed, so notifyObservers actually reaches every registered AsyncTaskQueueObserver.
 */
package com.mobile.skustack.observer;

import java.util.Observable;

/**
 * Signals the queued web-service chain that the next call may start.
 */
public class AsyncTaskQueueObservable extends Observable
{
	private static AsyncTaskQueueObservable instance;

	public static synchronized AsyncTaskQueueObservable getInstance()
	{
		if (instance == null)
			instance = new AsyncTaskQueueObservable();
		return instance;
	}

	/**
	 * Tells the observers to start their next queued call.
	 */
	public void next()
	{
		setChanged();
		notifyObservers();
	}
}
