/*
 * Lists the states of a shipping cost return with the codes 0 to 4, and converts a code or a
 * constant name to a status. Gson reads and writes the constants under their SerializedName
 * values, which equal the constant names. Renaming a constant therefore leaves the JSON form
 * unchanged unless its annotation is changed too.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum ShippingCostReturnStatus {

	@SerializedName("None")
	None(0),
	@SerializedName("Requested")
	Requested(1),
	@SerializedName("InProcess")
	InProcess(2),
	@SerializedName("Claim_Succeeded")
	Claim_Succeeded(3),
	@SerializedName("Rejected")
	Rejected(4);

	private int value;
	
	private ShippingCostReturnStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}

	public static ShippingCostReturnStatus fromValue(int value) {
		return ShippingCostReturnStatus.fromValue(value, null);
	}
	/**
	 * Codes outside 0 to 4 fall through to the default; the one-argument form passes null, so 5
	 * yields null.
	 */
	public static ShippingCostReturnStatus fromValue(int value, ShippingCostReturnStatus defaultValue) {
		switch (value) {
		case 0: 	try{return None;} catch(Exception e){Trace.printStackTrace(ShippingCostReturnStatus.class, e);break;}
		case 1:		try{return Requested;} catch(Exception e){Trace.printStackTrace(ShippingCostReturnStatus.class, e);break;}
		case 2:		try{return InProcess;} catch(Exception e){Trace.printStackTrace(ShippingCostReturnStatus.class, e);break;}
		case 3:		try{return Claim_Succeeded;} catch(Exception e){Trace.printStackTrace(ShippingCostReturnStatus.class, e);break;}
		case 4:		try{return Rejected;} catch(Exception e){Trace.printStackTrace(ShippingCostReturnStatus.class, e);break;}
		default:	break;
		}
		return defaultValue;
	}

	public static ShippingCostReturnStatus fromValue(String value) {
		return ShippingCostReturnStatus.fromValue(value, null);
	}
	/**
	 * Unknown names and null make valueOf throw; the exception is caught and the default returned.
	 */
	public static ShippingCostReturnStatus fromValue(String value, ShippingCostReturnStatus defaultValue) {
		try { 
			return valueOf(value); 
		} 
		catch (Exception e) {
			Trace.printStackTrace(ShippingCostReturnStatus.class,e);
			return defaultValue;
		}
	}
	
}
