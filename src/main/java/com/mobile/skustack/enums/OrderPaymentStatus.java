/*
 * Order-level payment states using the same codes as ItemPaymentStatus, 0 and 20 through 90 in
 * steps of ten, but without Gson name annotations. Code and name lookups return a fallback,
 * NoPayment in the one-argument code lookup.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum OrderPaymentStatus {
	NoPayment(0),
    Authorized(20),
    Charged(30),
    Uncleared(40),
    PartiallyRefund(50),
    FullRefund(60),
    PartialPayment(70),
    eBayPaid(80),
    PaymentError(90);
	
	private int value;
	
	private OrderPaymentStatus(int value) {
		this.value = value;
	}
	
	public int getValue() { return value; }
	
	public static OrderPaymentStatus fromValue(int shippingStatusInt) {
		return fromValue(shippingStatusInt, NoPayment);
	}
	
	public static OrderPaymentStatus fromValue(String string,
			OrderPaymentStatus ifInvalid) {
		
		try {
			// A null or misspelled name is caught and gives ifInvalid.
			return valueOf(string);
		} catch (Exception e) {
			Trace.printStackTrace(OrderPaymentStatus.class, e);
			return ifInvalid;
		}
	}
	
	public static OrderPaymentStatus fromValue(int value,
			OrderPaymentStatus ifInvalid) {
		
		try {
			// Gaps between codes are not mapped, so 10 or 35 return ifInvalid.
			switch (value) {
			case 0:
				return NoPayment;
			case 20:
				return Authorized;
			case 30:
				return Charged;
			case 40:
				return Uncleared;
			case 50:
				return PartiallyRefund;
			case 60:
				return FullRefund;
			case 70:
				return PartialPayment;
			case 80:
				return eBayPaid;
			case 90:
				return PaymentError;
			default:
				return ifInvalid;
			}
		} catch (Exception e) {
			Trace.printStackTrace(OrderPaymentStatus.class, e);
		}
		
		return ifInvalid;
	}
}
