/*
 * Identifies where a shipment originates, pairing each source with a code from 0 to 10 that
 * follows declaration order. A code or a constant name is turned back into a source, with a
 * supplied default or null when nothing matches. Gson reads and writes the constants under their
 * SerializedName values, which match the constant names.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum ShippingSource {

	@SerializedName("Website")
	Website(0),
	
	@SerializedName("ShipBridge")
	ShipBridge(1),
	
	@SerializedName("FBA")
	FBA(2),
	
	@SerializedName("UnassignedLabelManager")
	UnassignedLabelManager(3),
	
	@SerializedName("Partner")
	Partner(4),
	
	@SerializedName("Webgistix")
	Webgistix(5),

	@SerializedName("DandH")
	DandH(6),
	
	@SerializedName("Innotrac")
	Innotrac(7),

	@SerializedName("IngramMicro")
	IngramMicro(8),

	@SerializedName("TechData")
	TechData(9),

	@SerializedName("Custom")
	Custom(10);
	
	private int value;
	
	private ShippingSource(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public static ShippingSource fromValue(int value) {
		return ShippingSource.fromValue(value, null);
	}
	/**
	 * Each code from 0 to 10 maps to exactly one source, for example 5 gives Webgistix. Any other
	 * value, such as 11 or -1, falls past the switch to defaultValue, which is null when called
	 * from the one-argument overload.
	 */
	public static ShippingSource fromValue(int value, ShippingSource defaultValue) {
		switch (value) {
		case 0: 	try{return Website;} catch(Exception e){Trace.printStackTrace(ShippingSource.class, e);break;}
		case 1:		try{return ShipBridge;} catch(Exception e){Trace.printStackTrace(ShippingSource.class, e);break;}
		case 2:		try{return FBA;} catch(Exception e){Trace.printStackTrace(ShippingSource.class, e);break;}
		case 3:		try{return UnassignedLabelManager;} catch(Exception e){Trace.printStackTrace(ShippingSource.class, e);break;}
		case 4:		try{return Partner;} catch(Exception e){Trace.printStackTrace(ShippingSource.class, e);break;}
		case 5:		try{return Webgistix;} catch(Exception e){Trace.printStackTrace(ShippingSource.class, e);break;}
		case 6:		try{return DandH;} catch(Exception e){Trace.printStackTrace(ShippingSource.class, e);break;}
		case 7:		try{return Innotrac;} catch(Exception e){Trace.printStackTrace(ShippingSource.class, e);break;}
		case 8:		try{return IngramMicro;} catch(Exception e){Trace.printStackTrace(ShippingSource.class, e);break;}
		case 9:		try{return TechData;} catch(Exception e){Trace.printStackTrace(ShippingSource.class, e);break;}
		case 10:	try{return Custom;} catch(Exception e){Trace.printStackTrace(ShippingSource.class, e);break;}
		default:	break;
		}
		return defaultValue;
	}

	public static ShippingSource fromValue(String value) {
		return ShippingSource.fromValue(value, null);
	}
	/**
	 * Unlike the int lookup, this matches names, so "Custom" resolves but "10" does not; failures
	 * go to Trace.printStackTrace and return the default.
	 */
	public static ShippingSource fromValue(String value, ShippingSource defaultValue) {
		try { 
			return valueOf(value); 
		} 
		catch (Exception e) {
			Trace.printStackTrace(ShippingSource.class,e);
			return defaultValue;
		}
	}
	
}
