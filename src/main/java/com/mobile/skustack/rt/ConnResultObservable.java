/*
 * Process-wide Observable reached only through getInstance(): publishers and observers share the
 * one lazily made instance.
 */
package com.mobile.skustack.rt;

import java.util.Observable;

/**
 * Shared Observable for the Bluetooth printer driver's connection results; the data is the
 * result code (34 connected, 33 failed to connect).
 */
public class ConnResultObservable extends Observable
{
	private static ConnResultObservable instance;

	public static synchronized ConnResultObservable getInstance()
	{
		// Synchronized, so two threads asking at once cannot each create an instance.
		if (instance == null)
			instance = new ConnResultObservable();
		return instance;
	}
}
