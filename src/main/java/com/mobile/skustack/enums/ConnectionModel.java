/*
 * Names the link used to reach a device, Bluetooth, WiFi or RTC, with codes 0, 99 and 100, and
 * converts codes or names back to constants with null as the one-argument fallback.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum ConnectionModel 
{
	
	Bluetooth(0),
	WiFi(99),
	RTC(100),
	;
	
	int value;
	ConnectionModel(int value){this.value = value;}
	public int getValue(){return this.value;}
	/**
	 * Maps source to the constant with the same code, so a non-null source comes back as itself; a
	 * null source makes getValue throw, which is logged and null returned.
	 */
	public static ConnectionModel copy(ConnectionModel source){
		try{
			switch(source.getValue()){
			case 0 : return Bluetooth;
			case 99 : return WiFi;
			case 100 : return RTC;
			}
		}catch(Exception ex){
			Trace.printStackTrace(ConnectionModel.class, ex);
		}
		return null;
	}
	public static ConnectionModel fromValue(int rhs)
			{ return ConnectionModel.fromValue(rhs, null); }
	public static ConnectionModel fromValue(int rhs, ConnectionModel default_policy) {
	    switch(rhs) {
		case 0:
		try { return Bluetooth; } 
		catch (Exception e) { Trace.printStackTrace(ConnectionModel.class, e); return default_policy; }
		case 99:
		try { return WiFi; } 
		catch (Exception e) { Trace.printStackTrace(ConnectionModel.class, e); return default_policy; }
		case 100:
		try { return RTC; } 
		catch (Exception e) { Trace.printStackTrace(ConnectionModel.class, e); return default_policy; }
		default: return default_policy;
		}
	};
	public static ConnectionModel fromValue(String rhs)
			{ return ConnectionModel.fromValue(rhs, null); }
	/**
	 * valueOf is case-sensitive, so "WiFi" matches but "Wifi" or "WIFI" fall through to
	 * default_policy after logging.
	 */
	public static ConnectionModel fromValue(String rhs, ConnectionModel default_policy) {
	try {return valueOf(rhs);}
		catch (Exception e) { Trace.printStackTrace(ConnectionModel.class, e); }
		return default_policy;	
	};
}
