/*
 * Two assembly modes, Pick (0) and Assemble (1), looked up by code or constant name, returning a
 * fallback on unknown input, null in the one-argument forms.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum KitAssemblyMode {

	Pick(0),
	Assemble(1);

	private final int value;

	private KitAssemblyMode(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	public static KitAssemblyMode fromValue(int value) {
		return fromValue(value, null);
	}

	public static KitAssemblyMode fromValue(int value, 
		KitAssemblyMode ifInvalid) {

		try {
			// Only 0 and 1 are recognised; any other code, e.g. 2, yields ifInvalid.
			switch (value) {
			case 0:
				return Pick;
			case 1:
				return Assemble;
			default:
				return ifInvalid;
			}
		} catch (Exception e) {
			Trace.printStackTrace(RestockListMode.class, e);
		}

		return ifInvalid;
	}

	public static KitAssemblyMode fromValue(String string) {
		return fromValue(string, null);
	}

	public static KitAssemblyMode fromValue(String string, 
		KitAssemblyMode ifInvalid) {

		try {
			return valueOf(string);
		} catch (Exception e) {
			Trace.printStackTrace(RestockListMode.class, e);
			return ifInvalid;
		}
	}
}
