package com.mobile.skustack.enums;

/**
 * This enum has no numeric codes and no lookup methods, so only the constant name or ordinal
 * identifies a state.
 */
public enum BluetoothDeviceState {
	NotSupported, 	// no Bluetooth radio on the device
	Disabled,		// device has a radio, but Bluetooth is turned off
	Enabled,		// Bluetooth is on and working
	Discovering;	// the adapter is looking for nearby devices
}
