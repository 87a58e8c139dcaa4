/*
 * Holds RMA enums. RMAStatusCodeType maps between the list request's integer status codes and
 * named constants: fromValue decodes a code and getValue encodes a constant.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public class RMAEnums {

	/**
	 * Sent as its int code in the RMA list request's StatusCode; All (-1) asks for every status.
	 * The codes must stay in step with the cases in fromValue(int, RMAStatusCodeType) and with the
	 * status filter spinner, whose position 0 is All.
	 */
	public enum RMAStatusCodeType {

		All(-1),
		Pending(0),
		Approved(1),
		Received(2),
		Completed(3),
		Rejected(4);

		/**
		 * Set once by the constructor; getValue sends it as the request code.
		 */
		private int value;

		RMAStatusCodeType(int value) {
			this.value = value;
		}

		/**
		 * A code with no case leaves the switch and reaches the default at the end.
		 */
		public static RMAStatusCodeType fromValue(int value, RMAStatusCodeType $default) {
			try {
				switch (value) {
				case -1:
					return RMAStatusCodeType.All;
				case 0:
					return RMAStatusCodeType.Pending;
				case 1:
					return RMAStatusCodeType.Approved;
				case 2:
					return RMAStatusCodeType.Received;
				case 3:
					return RMAStatusCodeType.Completed;
				case 4:
					return RMAStatusCodeType.Rejected;
				}
			} catch (Exception e) {
				Trace.printStackTrace(RMAStatusCodeType.class, e);
			}
			// Reached for any code outside -1 to 4, or after a logged exception. For example,
			// fromValue(9, All) returns All, and a null default gives null.
			return $default;
		}

		public int getValue() {
			return this.value;
		}
	}
}
