/*
 * Defines restock list statuses with codes from -1 to 999 and resolves an int or a constant name
 * back to a status, defaulting to Void in the one-argument forms. The int lookup checks which
 * dialog DialogManager currently shows, so the same number means a different status depending on
 * whether the restock list search dialog is open.
 */
package com.mobile.skustack.enums;

import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.RestockListSearchDialogView;
import com.mobile.skustack.log.Trace;

public enum RestockListStatus {

	/** NA status */
	All(-1),
	/** Initialized status */
	Open(0),
	/** A status of RestockList */
	Completed(1), 
	/** A status of RestockList */
	Closed(2),
	/** A status of RestockList */
	Canceled(99),
	/** A status of RestockList */
	Void(999);

	private int value;
	
	private RestockListStatus(int value) {
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

	public static RestockListStatus fromValue(int value) {
		return RestockListStatus.fromValue(value, Void);
	}
	/**
	 * Example: 4 gives Canceled while the search dialog is showing, but the default elsewhere,
	 * since no status has code 4; 99 gives Canceled only outside the dialog. Any exception from
	 * the dialog check also yields the default.
	 */
	public static RestockListStatus fromValue(int value, RestockListStatus defaultValue) {
		try {	
			// The search dialog lists the statuses by position rather than by their codes
			if(DialogManager.getInstance().getDialog() instanceof RestockListSearchDialogView){
				switch (value) {
					case 0: 	return All;
					case 1: 	return Open;
					case 2: 	return Completed;
					case 3: 	return Closed;
					case 4: 	return Canceled;
					case 5: 	return Void;
					default:	return defaultValue;
				}
			}
			else{
				switch (value) {
					case -1: 	return All;
					case 0: 	return Open;
					case 1: 	return Completed;
					case 2: 	return Closed;
					case 99: 	return Canceled;
					case 999: 	return Void;
					default:	return defaultValue;
				}
			}
		}
		catch (Exception e) {
			Trace.printStackTrace(RestockListStatus.class, e);
		}
		return defaultValue;
	}

	public static RestockListStatus fromValue(String value) {
		return RestockListStatus.fromValue(value, Void);
	}
	public static RestockListStatus fromValue(String value, RestockListStatus defaultValue) {
		try {
			return valueOf(value);
		} 
		catch (Exception e) {
			Trace.printStackTrace(RestockListStatus.class,e);
		}
		return defaultValue;
	}
	
}
