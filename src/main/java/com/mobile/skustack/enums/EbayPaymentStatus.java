/*
 * Represents eBay payment-failure states, from NoPaymentFailure through in-process payments to
 * CustomCode, with integer codes 0 to 6 and Gson names equal to the constant names. Int lookups
 * use a switch and string lookups use valueOf. Both return the caller's default when nothing
 * matches, and the one-argument overloads make that default null.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum EbayPaymentStatus {

	@SerializedName("NoPaymentFailure")
	NoPaymentFailure(0),

	@SerializedName("BuyerECheckBounced")
	BuyerECheckBounced(1),

	@SerializedName("BuyerCreditCardFailed")
	BuyerCreditCardFailed(2),

	@SerializedName("BuyerFailedPaymentReportedBySeller")
	BuyerFailedPaymentReportedBySeller(3),

	@SerializedName("PayPalPaymentInProcess")
	PayPalPaymentInProcess(4),

	@SerializedName("PaymentInProcess")
	PaymentInProcess(5),
	
	@SerializedName("CustomCode")
	CustomCode(6);
	
	private int value;

	
	private EbayPaymentStatus(int value) {
		this.value = value;
	}
	
	public static EbayPaymentStatus fromValue(int value) {
		return fromValue(value, null);
	}

	/**
	 * Any code outside 0 to 6, e.g. 7 or -1, falls past the switch to $default; with the
	 * one-argument form, that means null.
	 */
	public static EbayPaymentStatus fromValue(int value, EbayPaymentStatus $default) {
		try {
			switch(value) {
			case 0:
				return EbayPaymentStatus.NoPaymentFailure;
			case 1:
				return EbayPaymentStatus.BuyerECheckBounced;
			case 2:
				return EbayPaymentStatus.BuyerCreditCardFailed;
			case 3:
				return EbayPaymentStatus.BuyerFailedPaymentReportedBySeller;
			case 4:
				return EbayPaymentStatus.PayPalPaymentInProcess;
			case 5:
				return EbayPaymentStatus.PaymentInProcess;
			case 6:
				return EbayPaymentStatus.CustomCode;
			}
		} catch(Exception e) {
			Trace.printStackTrace(EbayPaymentStatus.class, e);
		}
		return $default;
	}

	public static EbayPaymentStatus fromValue(String value) {
		return fromValue(value, null);
	}
	
	public static EbayPaymentStatus fromValue(String value, EbayPaymentStatus $default) {
		try {
			// Only exact, case-sensitive names match; a null or unknown string is logged through
			// Trace before $default is returned.
			return EbayPaymentStatus.valueOf(value);
		} catch(Exception e) {
			Trace.printStackTrace(EbayPaymentStatus.class, e);
		}
		return $default;
	}
	
	public int getValue() {
		return this.value;
	}
}
