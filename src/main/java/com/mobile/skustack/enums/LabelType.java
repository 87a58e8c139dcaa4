/*
 * Two label kinds, Picklist (0) and RMA (1), looked up by code or constant name, with Picklist as
 * the fallback in the one-argument forms so they never return null.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum LabelType {

	Picklist(0), RMA(1);

	private final int value;

	private LabelType(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	public static LabelType fromValue(int value) {
		return fromValue(value, Picklist);
	}

	public static LabelType fromValue(int value, LabelType ifInvalid) {

		try {
			// Any code other than 0 or 1 yields ifInvalid.
			switch (value) {
			case 0:
				return Picklist;
			case 1:
				return RMA;
			default:
				return ifInvalid;
			}
		} catch (Exception e) {
			Trace.printStackTrace(LabelType.class, e);
		}

		return ifInvalid;
	}

	public static LabelType fromValue(String string) {
		return fromValue(string, Picklist);
	}

	public static LabelType fromValue(String string, LabelType ifInvalid) {

		try {
			return valueOf(string);
		} catch (Exception e) {
			Trace.printStackTrace(LabelType.class, e);
			return ifInvalid;
		}
	}
}
