/*
 * Maps printer models to fixed int codes and back, by code through a switch or by constant name
 * through valueOf, returning a caller-given fallback when nothing matches.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum PrinterModel {

	QLn220(0),
	QL320Plus(1),
	RPP320E(2),
	RPP04(3),
	None(99)
	;

	int value;

	PrinterModel(int value) {
		this.value = value;
	}

	public static PrinterModel fromValue(final int value) {
		return PrinterModel.fromValue(value, null);
	}

	/**
	 * Codes other than 0 to 3 and 99, such as 4, match no case and return fallback; the
	 * one-argument overload passes null.
	 */
	public static PrinterModel fromValue(final int value, final PrinterModel fallback) {
		try {
			switch (value) {
			case 0:
				return QLn220;
			case 1:
				return QL320Plus;
			case 2:
				return RPP320E;
			case 3:
				return RPP04;
			case 99:
				return None;
			}
		} catch (Exception e) {
			Trace.printStackTrace(PrinterModel.class, e);
		}
		return fallback;
	}

	public static PrinterModel fromValue(final String name) {
		return PrinterModel.fromValue(name, null);
	}

	/**
	 * valueOf throws on a null or unknown name; the exception is logged through Trace and fallback
	 * is returned.
	 */
	public static PrinterModel fromValue(final String name, final PrinterModel fallback) {
		try {
			return PrinterModel.valueOf(name);
		} catch (Exception e) {
			Trace.printStackTrace(PrinterModel.class, e);
		}
		return fallback;
	}

	/**
	 * Returns the constant whose code equals model's, which for an enum is model itself; a null
	 * model throws inside the try, is logged, and yields null.
	 */
	public static PrinterModel copy(final PrinterModel model) {
		try {
			switch (model.value) {
			case 0:
				return QLn220;
			case 1:
				return QL320Plus;
			case 2:
				return RPP320E;
			case 3:
				return RPP04;
			case 99:
				return None;
			}
		} catch (Exception e) {
			Trace.printStackTrace(PrinterModel.class, e);
		}
		return null;
	}

	public int getValue() {
		return this.value;
	}

}
