/*
 * Label preparation types coded 0 to 3; the one-argument code and name lookups fall back to
 * NO_LABEL, so they never return null.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum LabelPrepType {

	NO_LABEL(0), AMAZON_LABEL(1), MERCHANT_LABEL(2), FC_PREP(3);

	private final int value;

	private LabelPrepType(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	public static LabelPrepType fromValue(int value) {
		return fromValue(value, NO_LABEL);
	}

	public static LabelPrepType fromValue(int value, 
		LabelPrepType ifInvalid) {

		try {
			// Unknown codes such as 4 or -1 yield ifInvalid, which is NO_LABEL when reached from
			// fromValue(int).
			switch (value) {
			case 0:
				return NO_LABEL;
			case 1:
				return AMAZON_LABEL;
			case 2:
				return MERCHANT_LABEL;
			case 3:
				return FC_PREP;
			default:
				return ifInvalid;
			}
		} catch (Exception e) {
			Trace.printStackTrace(LabelPrepType.class, e);
		}

		return ifInvalid;
	}

	public static LabelPrepType fromValue(String string) {
		return fromValue(string, NO_LABEL);
	}

	public static LabelPrepType fromValue(String string, 
		LabelPrepType ifInvalid) {

		try {
			// Names must match the constant exactly, e.g. "AMAZON_LABEL"; "Amazon" or null falls
			// back.
			return valueOf(string);
		} catch (Exception e) {
			Trace.printStackTrace(LabelPrepType.class, e);
			return ifInvalid;
		}
	}
}
