/*
 * Classifies items by how much of them has been put away, with codes -1 to 3. Lookups by code or
 * constant name log failures through Trace and return the caller's fallback, which both
 * single-argument overloads set to ALL.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum PutAwayItemStatus {

	ALL(-1),
	ZeroPutAway(0),
	ZeroOrPartiallyPutAway(1),
	PartiallyPutAway(2),
	FullyPutAway(3),
	;

	private int value;

	PutAwayItemStatus(int value) {
		this.value = value;
	}

	public static PutAwayItemStatus fromValue(int value) {
		return PutAwayItemStatus.fromValue(value, PutAwayItemStatus.ALL);
	}

	/**
	 * -1 has its own case, so fromValue(-1, x) returns ALL whatever x is; codes below -1 or above
	 * 3 return fallback.
	 */
	public static PutAwayItemStatus fromValue(int value, PutAwayItemStatus fallback) {
		try {
			switch (value) {
			case -1:
				return PutAwayItemStatus.ALL;
			case 0:
				return PutAwayItemStatus.ZeroPutAway;
			case 1:
				return PutAwayItemStatus.ZeroOrPartiallyPutAway;
			case 2:
				return PutAwayItemStatus.PartiallyPutAway;
			case 3:
				return PutAwayItemStatus.FullyPutAway;
			}
		} catch (Exception e) {
			Trace.printStackTrace(PutAwayItemStatus.class, e);
		}
		return fallback;
	}

	public static PutAwayItemStatus fromValue(String value) {
		return PutAwayItemStatus.fromValue(value, PutAwayItemStatus.ALL);
	}

	/**
	 * valueOf needs the exact constant name, case included, so "all" fails, is logged, and
	 * fallback is returned.
	 */
	public static PutAwayItemStatus fromValue(String value, PutAwayItemStatus fallback) {
		try {
			return PutAwayItemStatus.valueOf(value);
		} catch (Exception e) {
			Trace.printStackTrace(PutAwayItemStatus.class, e);
		}
		return fallback;
	}

	public int getValue() {
		return this.value;
	}

}
