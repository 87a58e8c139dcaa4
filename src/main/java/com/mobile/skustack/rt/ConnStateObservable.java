/*
 * Lazily created single Observable shared by every caller of getInstance(). It adds no behavior of
 * its own to java.util.Observable.
 */
package com.mobile.skustack.rt;

import java.util.Observable;

/**
 * Shared Observable for the Bluetooth printer driver's connection state changes.
 */
public class ConnStateObservable extends Observable
{
	private static ConnStateObservable instance;

	public static synchronized ConnStateObservable getInstance()
	{
		// Synchronized, so the null check and the creation act as one step.
		if (instance == null)
			instance = new ConnStateObservable();
		return instance;
	}
}
