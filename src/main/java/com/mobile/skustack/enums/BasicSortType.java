/*
 * Sort direction with codes -1 to 1, where Void stands for no sort. Both one-argument lookups fall
 * back to Void rather than null, so fromValue(2) and fromValue("asc") each return Void; the name
 * lookup is exact and case-sensitive.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum BasicSortType 
{
	 
	Void(-1),
	Asc(0),
	Desc(1),
	;

		
	private int value;
	BasicSortType(int val) { value = val; }
	public static BasicSortType fromValue(int val)
			{ return BasicSortType.fromValue(val, Void); }
	public static BasicSortType fromValue(int value, BasicSortType default_value){
		BasicSortType type = default_value;
		switch (value){
		case -1: type = Void; break;
		case 0: type = Asc; break;
		case 1: type = Desc; break;
		default: break;
		} 
		return type;
	}
	public static BasicSortType fromValue(String val)
			{ return BasicSortType.fromValue(val, Void); }
	public static BasicSortType fromValue(String val, BasicSortType default_value){
		try { return valueOf(val); }
		catch (Exception e) { Trace.printStackTrace(BasicSortType.class, e); }
		return default_value;
	}
	public int getValue() {
		return value;
	}
}
