package com.mobile.skustack.enums;

/**
 * Maps purchase statuses to codes 0 to 6, with Select as the default when a code matches nothing.
 */
public enum PurchaseStatusType {

	Saved(0),
	Ordered(1),
	Pending(2),
	Received(3),
	Cancelled(4),
	Completed(5),
	Select(6),
	;


	private int value;

	PurchaseStatusType(int value) {
		this.value = value;
	}

	/**
	 * Instance method, so it is called on an existing constant; codes outside 0 to 6 yield Select.
	 */
	public PurchaseStatusType fromValue(int value) {
		return PurchaseStatusType.fromValue(value, PurchaseStatusType.Select);
	}

	/**
	 * The switch has no try block; any unmatched code returns fallback as passed, null included.
	 */
	public static PurchaseStatusType fromValue(int value, PurchaseStatusType fallback) {
		switch (value) {
		case 0:
			return PurchaseStatusType.Saved;
		case 1:
			return PurchaseStatusType.Ordered;
		case 2:
			return PurchaseStatusType.Pending;
		case 3:
			return PurchaseStatusType.Received;
		case 4:
			return PurchaseStatusType.Cancelled;
		case 5:
			return PurchaseStatusType.Completed;
		case 6:
			return PurchaseStatusType.Select;
		}
		return fallback;
	}

	public final int getValue() {
		return this.value;
	}

}
