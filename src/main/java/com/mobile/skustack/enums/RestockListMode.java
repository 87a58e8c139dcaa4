/*
 * Pairs the restock list modes Pick and PutAway with the codes 0 and 1, and resolves either a code
 * or a constant name back to a mode. When nothing matches it returns a supplied default, or null.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum RestockListMode {

	/** Normal pick mode */
	Pick(0),
	/** PutAway mode */
	PutAway(1);

	private int value;
	
	private RestockListMode(int value) {
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

	public static RestockListMode fromValue(int value) {
		return RestockListMode.fromValue(value, null);
	}
	public static RestockListMode fromValue(int value, RestockListMode defaultValue) {
		switch (value) {
		case 0: 	try{return Pick;} catch(Exception e){Trace.printStackTrace(RestockListMode.class, e);break;}
		case 1: 	try{return PutAway;} catch(Exception e){Trace.printStackTrace(RestockListMode.class, e);break;}
		default:	break;
		}
		return defaultValue;
	}

	public static RestockListMode fromValue(String value) {
		return RestockListMode.fromValue(value, null);
	}
	/**
	 * valueOf throws for unknown names and for null; both cases are caught, handed to
	 * Trace.printStackTrace, and turned into the default.
	 */
	public static RestockListMode fromValue(String value, RestockListMode defaultValue) {
		try { 
			return valueOf(value); 
		} 
		catch (Exception e) {
			Trace.printStackTrace(RestockListMode.class,e);
			return defaultValue;
		}
	}
	
}
