/*
 * Session statuses carry codes -1, 0, 1, 2 and 99. Besides code and name lookups, a third lookup
 * turns the position of a filter dropdown into a status, where positions 0 to 3 run All, Open,
 * Completed, Canceled. Each lookup returns a fallback on unmatched input, null in the one-argument
 * forms.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum KitAssemblyPrepSessionStatus {

	All(-1),
	Open(0),
	Completed(1),
	Canceled(2),
	Void(99);

	/**
	 * Package-private and without a getter; the code lookup uses the switch below rather than this
	 * field.
	 */
	int value;

	private KitAssemblyPrepSessionStatus(int value) {
		this.value = value;
	}

	public static KitAssemblyPrepSessionStatus fromValue(String string) {
		return fromValue(string, null);
	}

	public static KitAssemblyPrepSessionStatus fromValue(String string, 
		KitAssemblyPrepSessionStatus ifInvalid) {

		try {
			return valueOf(string);
		} catch (Exception e) {
			Trace.printStackTrace(OrderPaymentStatus.class, e);
			return ifInvalid;
		}
	}

	public static KitAssemblyPrepSessionStatus fromValue(int value) {
		return fromValue(value, null);
	}

	public static KitAssemblyPrepSessionStatus fromValue(int value, 
		KitAssemblyPrepSessionStatus ifInvalid) {

		try {
			switch (value) {
			case -1:
				return All;
			case 0:
				return Open;
			case 1:
				return Completed;
			case 2:
				return Canceled;
			case 99:
				return Void;
			default:
				return ifInvalid;
			}
		} catch (Exception e) {
			Trace.printStackTrace(OrderPaymentStatus.class, e);
		}

		return ifInvalid;
	}

	public static KitAssemblyPrepSessionStatus fromFilterDropdownPosition(
		int position) {
		return fromFilterDropdownPosition(position, null);
	}

	public static KitAssemblyPrepSessionStatus fromFilterDropdownPosition(
		int position, KitAssemblyPrepSessionStatus ifInvalid) {

		try {
			// Position is the list index, not the code: position 0 gives All (-1) and position 3
			// gives Canceled (2); position 4 and above return ifInvalid, so Void (99) has no
			// position.
			switch (position) {
			case 0:
				return All;
			case 1:
				return Open;
			case 2:
				return Completed;
			case 3:
				return Canceled;
			default:
				return ifInvalid;
			}
		} catch (Exception e) {
			Trace.printStackTrace(OrderPaymentStatus.class, e);
		}

		return ifInvalid;
	}
}
