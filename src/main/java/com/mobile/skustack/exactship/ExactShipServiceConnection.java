/*
 * Holds the Messenger used to talk to a bound shipping service. It starts with the Messenger
 * passed to the constructor and is replaced by one wrapping the service binder once Android
 * reports the service as connected.
 */
package com.mobile.skustack.exactship;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

public class ExactShipServiceConnection implements ServiceConnection {

	private Messenger shippingServiceMessenger;

	public ExactShipServiceConnection(Messenger shippingServiceMessenger) {
		this.shippingServiceMessenger = shippingServiceMessenger;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The new Messenger is read through getShippingServiceMessenger().
		this.shippingServiceMessenger = new Messenger(service);
	}

	public Messenger getShippingServiceMessenger() {
		return this.shippingServiceMessenger;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}

}
