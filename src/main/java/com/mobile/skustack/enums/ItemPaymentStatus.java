/*
 * Maps item payment states to the codes 0 and 20 through 90, in steps of ten, and back, and names
 * each constant for Gson through SerializedName. Lookups by code or by exact constant name return
 * a caller-given fallback instead of throwing.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum ItemPaymentStatus {
	@SerializedName("NoPayment")
	NoPayment(0),
	@SerializedName("Authorized")
	Authorized(20),
	@SerializedName("Charged")
	Charged(30),
	@SerializedName("Uncleared")
	Uncleared(40),
	@SerializedName("PartiallyRefund")
	PartiallyRefund(50),
	@SerializedName("FullRefund")
	FullRefund(60),
	@SerializedName("PartialPayment")
	PartialPayment(70),
	@SerializedName("eBayPaid")
	eBayPaid(80),
	@SerializedName("PaymentError")
	PaymentError(90);

	/**
	 * Wire code for the constant; fromValue(int, ...) does not read this field, so its cases must
	 * list the same numbers.
	 */
	private int value;

	private ItemPaymentStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Falls back to NoPayment, so an unlisted code such as 25 reads as NoPayment rather than null.
	 */
	public static ItemPaymentStatus fromValue(int paymentStatusInt) {
		return fromValue(paymentStatusInt, NoPayment);
	}

	public static ItemPaymentStatus fromValue(String string,
			ItemPaymentStatus ifInvalid) {
		try {
			// valueOf needs the exact, case-sensitive constant name; an unknown name or null
			// throws, and the catch returns ifInvalid, e.g. "charged" gives the fallback.
			return valueOf(string);
		} catch (Exception e) {
			Trace.printStackTrace(ItemPaymentStatus.class, e);
			return ifInvalid;
		}
	}

	public static ItemPaymentStatus fromValue(int paymentStatusInt,
			ItemPaymentStatus ifInvalid) {

		try {
			switch (paymentStatusInt) {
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
			Trace.printStackTrace(ItemPaymentStatus.class, e);
		}

		return ifInvalid;
	}
}
