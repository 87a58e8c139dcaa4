package com.mobile.skustack.exactship;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

/**
 * Holds the Messenger for the shipping service; the constructor value is replaced once the service
 * binds.
 */
public class ExactShipServiceConnection implements ServiceConnection {

	private Messenger shippingServiceMessenger;

	public ExactShipServiceConnection(Messenger shippingServiceMessenger) {
		this.shippingServiceMessenger = shippingServiceMessenger;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The field is private with no getter, so the new Messenger is not visible outside this
		// class.
		this.shippingServiceMessenger = new Messenger(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}

}
