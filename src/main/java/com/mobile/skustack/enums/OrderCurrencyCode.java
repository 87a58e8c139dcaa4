/*
 * Currency constants coded 0 to 8 in declaration order, each given a Gson name equal to its
 * three-letter constant name. Code and name lookups return a fallback on unknown input, null in
 * the one-argument forms.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum OrderCurrencyCode {
	@SerializedName("USD")
	USD(0),
	@SerializedName("GBP")
	GBP(1),
	@SerializedName("JPY")
	JPY(2),
	@SerializedName("EUR")
	EUR(3),
	@SerializedName("CAD")
	CAD(4),
	@SerializedName("AUD")
	AUD(5),
	@SerializedName("MXN")
	MXN(6),
	@SerializedName("TWD")
	TWD(7),
	@SerializedName("CNY")
	CNY(8);
	
	private int value;
	private OrderCurrencyCode(int value) {this.value = value;}
	public int getValue() { return value; }
	
	public static OrderCurrencyCode fromValue(int value) {
		return fromValue(value, null);
	}
	
	public static OrderCurrencyCode fromValue(int value, 
		OrderCurrencyCode ifInvalid) {
		
		try {
			// Each code equals the constant's declaration position, but lookup uses these explicit
			// cases, so inserting a constant mid-list needs the constructor values and these cases
			// kept in step; 9 returns ifInvalid.
			switch (value) {
			case 0:
				return USD;
			case 1:
				return GBP;
			case 2:
				return JPY;
			case 3:
				return EUR;
			case 4:
				return CAD;
			case 5:
				return AUD;
			case 6:
				return MXN;
			case 7:
				return TWD;
			case 8:
				return CNY;
				
			default:
				return ifInvalid;
			}
		} catch (Exception e) {
			Trace.printStackTrace(OrderCurrencyCode.class, e);
		}
		
		return ifInvalid;
	}
	
	public static OrderCurrencyCode fromValue(String string) {
		return fromValue(string, null);
	}
	
	public static OrderCurrencyCode fromValue(String string, 
		OrderCurrencyCode ifInvalid) {
		
		try {
			return valueOf(string);
		} catch (Exception e) {
			Trace.printStackTrace(OrderCurrencyCode.class, e);
			return ifInvalid;
		}
	}
}
