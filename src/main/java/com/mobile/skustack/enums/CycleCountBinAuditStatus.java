/*
 * Maps cycle-count bin audit states to and from integer codes and constant names, with Unknown
 * (-99) as the usual fallback. Unmatched codes and failed name lookups return the supplied default
 * instead.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.log.Trace;

public enum CycleCountBinAuditStatus {

	Unknown(-99),
	Cancelled(-1),
	Pending(0),
	Accepted(1),;
	
	int value;
	
	private CycleCountBinAuditStatus(int value) {
		this.value = value;
	}
	
	/**
	 * Instance method, so it is called on an existing constant; it delegates to the static
	 * overload with Unknown as the fallback.
	 */
	public CycleCountBinAuditStatus fromValue(int value) {
		return fromValue(value, Unknown);
	}
	
	public static CycleCountBinAuditStatus fromValue(
			int value, 
			CycleCountBinAuditStatus _default) {
		try {
			// The codes are sparse (-99, -1, 0, 1), so any other code, e.g. 2, takes the default
			// branch and returns _default.
			switch(value) {
			case -99:
				return Unknown;
			case -1:
				return Cancelled;
			case 0:
				return Pending;
			case 1:
				return Accepted;				
			default:
				return _default;
			}
		} catch(Exception e) {
			Trace.printStackTrace(CycleCountBinAuditStatus.class, e);
		}
		
		return _default;
	}
	
	public static CycleCountBinAuditStatus fromValue(
			String value) {
		return fromValue(value, Unknown);
	}
	
	public static CycleCountBinAuditStatus fromValue(
			String value,
			CycleCountBinAuditStatus _default) {
		try {
			return CycleCountBinAuditStatus.valueOf(value);
		} catch (Exception e) {
			Trace.printStackTrace(CycleCountBinAuditStatus.class, e);
		}
		
		return _default;
	}
	
	public int getValue() {
		return this.value;
	}
}
