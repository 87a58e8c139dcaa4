/*
 * Maps the receiving modes Normal and Bulk to the codes 0 and 1 and back again. A code or a
 * constant name is resolved to a mode, falling back to a supplied default, or to null, when
 * nothing matches.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum ReceivingMode {

	Normal(0),
	Bulk(1);

	private int value;
	
	private ReceivingMode(int value) {
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

	public static ReceivingMode fromValue(int value) {
		return ReceivingMode.fromValue(value, null);
	}
	public static ReceivingMode fromValue(int value, ReceivingMode defaultValue) {
		switch (value) {
		case 0: 	try{return Normal;} catch(Exception e){Trace.printStackTrace(ReceivingMode.class, e);break;}
		case 1: 	try{return Bulk;} catch(Exception e){Trace.printStackTrace(ReceivingMode.class, e);break;}
		default:	break;
		}
		return defaultValue;
	}

	public static ReceivingMode fromValue(String value) {
		return ReceivingMode.fromValue(value, null);
	}
	/**
	 * Matching is exact and case-sensitive: "Bulk" resolves, while "bulk" or null is passed to
	 * Trace.printStackTrace and the default is returned.
	 */
	public static ReceivingMode fromValue(String value, ReceivingMode defaultValue) {
		try { 
			return valueOf(value); 
		} 
		catch (Exception e) {
			Trace.printStackTrace(ReceivingMode.class,e);
			return defaultValue;
		}
	}
	
}
