/*
 * Translates customer-service status codes between integers, constant names and Gson JSON strings,
 * with each lookup falling back to a caller-supplied default. Int lookups go through an explicit
 * switch over 0 to 11, and string lookups go through valueOf. The one-argument overloads pass null
 * as the default, so callers must handle a null result.
 */
package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

public enum CustomerServiceStatus {

	/**
	 * Gson writes and reads these annotated names, which equal the constant names, so JSON carries
	 * names rather than the numeric codes.
	 */
	@SerializedName("NoActionNeeded")
	NoActionNeeded(0),

	@SerializedName("ContactCustomer")
	ContactCustomer(1),

	@SerializedName("PendingCancelation")
	PendingCancelation(2),

	@SerializedName("PendingRefund")
	PendingRefund(3),

	@SerializedName("PendingReturnLabel")
	PendingReturnLabel(4),

	@SerializedName("PendingArrival")
	PendingArrival(5),
	
	@SerializedName("CustomerWasContacted")
	CustomerWasContacted(6),

	@SerializedName("AwaitingCustomerResponse")
	AwaitingCustomerResponse(7),
	
	@SerializedName("GettingVerification")
	GettingVerification(8),

	@SerializedName("Pending_Address_Corerction")
	Pending_Address_Corerction(9),

	@SerializedName("Pending_Price_Adjustment")
	Pending_Price_Adjustment(10),

	@SerializedName("Requires_Attention")
	Requires_Attention(11),;
	
	private int value;

	private CustomerServiceStatus(int value) {
		this.value = value;
	}
	
	public static CustomerServiceStatus fromValue(int value) {
		return fromValue(value, null);
	}
	
	/**
	 * Any code outside 0 to 11, such as 12 or -1, falls through the switch and returns $default.
	 */
	public static CustomerServiceStatus fromValue(int value,
			CustomerServiceStatus $default) {
		try {
			switch(value) {
				case 0:
					return NoActionNeeded;
				case 1:
					return ContactCustomer;
				case 2:
					return PendingCancelation;
				case 3:
					return PendingRefund;
				case 4:
					return PendingReturnLabel;
				case 5:
					return PendingArrival;
				case 6:
					return CustomerWasContacted;
				case 7:
					return AwaitingCustomerResponse;
				case 8:
					return GettingVerification;
				case 9:
					return Pending_Address_Corerction;
				case 10:
					return Pending_Price_Adjustment;
				case 11:
					return Requires_Attention;
			}
			return $default;
		} catch(Exception e) {
			Trace.printStackTrace(CustomerServiceStatus.class, e);
		}
		return $default;
	}
	
	public static CustomerServiceStatus fromValue(
			String value) {
		return fromValue(value, null);
	}
	
	public static CustomerServiceStatus fromValue(
			String value,
			CustomerServiceStatus $default) {
		try {
			// Requires the exact, case-sensitive constant name; null or unknown text throws, is
			// logged through Trace, and yields $default.
			return CustomerServiceStatus.valueOf(value);
		} catch(Exception e) {
			Trace.printStackTrace(CustomerServiceStatus.class, e);
		}
		return $default;
	}
	
	public int getValue() {
		return this.value;
	}
}
