/*
 * Lists eleven country codes, each tagged with an integer 0 to 10 that equals its declaration
 * order. The int lookup switches on those codes and the String lookup matches the constant name;
 * both one-argument forms pass null as the fallback, so unmatched input yields null rather than an
 * exception.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum CountryCodeType 
{
	US(0),
	UK(1),
	JP(2),
	FR(3),
	DE(4),
	CA(5),
	AU(6),
	IT(7),
	ES(8),
	MX(9),
	CN(10),
	;
	
	/**
	 * Code assigned by the constructor; adding a constant needs a matching case in the int
	 * fromValue switch, or lookups of its code will return the default.
	 */
	private int value;
	
	CountryCodeType(int value){ this.value = value; }
	
	public final int getValue() {return this.value;}
	
	public static CountryCodeType fromValue(final int RHS)
			{ return fromValue(RHS, null); }
	public static CountryCodeType fromValue(final int RHS, final CountryCodeType DEFAULT_POLICY) {
		// For example 4 returns DE and 10 returns CN; 11 or any negative code reaches default and
		// returns DEFAULT_POLICY.
		switch(RHS) {
		case 0:
		try { return US; } 
		catch (Exception e) { Trace.printStackTrace(CountryCodeType.class, e); return DEFAULT_POLICY; }
		case 1:
		try { return UK; } 
		catch (Exception e) { Trace.printStackTrace(CountryCodeType.class, e); return DEFAULT_POLICY; }
		case 2:
		try { return JP; } 
		catch (Exception e) { Trace.printStackTrace(CountryCodeType.class, e); return DEFAULT_POLICY; }
		case 3:
		try { return FR; } 
		catch (Exception e) { Trace.printStackTrace(CountryCodeType.class, e); return DEFAULT_POLICY; }
		case 4:
		try { return DE; } 
		catch (Exception e) { Trace.printStackTrace(CountryCodeType.class, e); return DEFAULT_POLICY; }
		case 5:
		try { return CA; } 
		catch (Exception e) { Trace.printStackTrace(CountryCodeType.class, e); return DEFAULT_POLICY; }
		case 6:
		try { return AU; } 
		catch (Exception e) { Trace.printStackTrace(CountryCodeType.class, e); return DEFAULT_POLICY; }
		case 7:
		try { return IT; } 
		catch (Exception e) { Trace.printStackTrace(CountryCodeType.class, e); return DEFAULT_POLICY; }
		case 8:
		try { return ES; } 
		catch (Exception e) { Trace.printStackTrace(CountryCodeType.class, e); return DEFAULT_POLICY; }
		case 9:
		try { return MX; } 
		catch (Exception e) { Trace.printStackTrace(CountryCodeType.class, e); return DEFAULT_POLICY; }
		case 10:
		try { return CN; } 
		catch (Exception e) { Trace.printStackTrace(CountryCodeType.class, e); return DEFAULT_POLICY; }
		default: return DEFAULT_POLICY;
		}
	};
	
	public static CountryCodeType fromValue(final String RHS)
			{ return fromValue(RHS, null); }
	/**
	 * Names must match exactly, so "GB" or "us" fail; the exception is logged and DEFAULT_POLICY
	 * returned.
	 */
	public static CountryCodeType fromValue(final String RHS, final CountryCodeType DEFAULT_POLICY) {
	try {return CountryCodeType.valueOf(RHS); }
		catch (Exception e) { Trace.printStackTrace(CountryCodeType.class, e); }
		return DEFAULT_POLICY;	
	};

}
