/*
 * Wraps the Android BluetoothAdapter state constants in an enum, plus Void at -1 as the fallback
 * used by both one-argument lookups.
 */
package com.mobile.skustack.enums;

import android.bluetooth.BluetoothAdapter;

import com.mobile.skustack.log.Trace;

public enum BluetoothAdapterState 
{
	Void(-1),
	/**
	 * Each value is taken from the platform constant, but the int fromValue switch hard-codes the
	 * numbers 0 to 3 and 10 to 13, so a round trip through getValue works only while those
	 * literals equal the platform values.
	 */
	Disconnected(BluetoothAdapter.STATE_DISCONNECTED),
	Connecting(BluetoothAdapter.STATE_CONNECTING),
	Connected(BluetoothAdapter.STATE_CONNECTED),
	Disconnecting(BluetoothAdapter.STATE_DISCONNECTING),
	Off(BluetoothAdapter.STATE_OFF),
	TurningOn(BluetoothAdapter.STATE_TURNING_ON),
	On(BluetoothAdapter.STATE_ON),
	TurningOff(BluetoothAdapter.STATE_TURNING_OFF),
	;
	
	private int value;
	BluetoothAdapterState(int val) { value = val; }
	public static BluetoothAdapterState fromValue(int val)
			{ return BluetoothAdapterState.fromValue(val, Void); }
	public static BluetoothAdapterState fromValue(int value, BluetoothAdapterState default_policy){
		BluetoothAdapterState policy = default_policy;
		// Codes between the two ranges, such as 5, and any other unmatched code keep the preset
		// default_policy; 12 yields On.
		switch (value){
		case -1: policy = Void; break;
		case 0: policy = Disconnected; break;
		case 1: policy = Connecting; break;
		case 2: policy = Connected; break;
		case 3: policy = Disconnecting; break;
		case 10: policy = Off; break;
		case 11: policy = TurningOn; break;
		case 12: policy = On; break;
		case 13: policy = TurningOff; break;
		default: break;
		} 
		return policy;
	}
	public static BluetoothAdapterState fromValue(String val)
			{ return BluetoothAdapterState.fromValue(val, Void); }
	public static BluetoothAdapterState fromValue(String val, BluetoothAdapterState default_policy){
		try { return valueOf(val); }
		catch (Exception e) { Trace.printStackTrace(BluetoothAdapterState.class, e); }
		return default_policy;
	}
	public int getValue() {
		return value;
	}
}
