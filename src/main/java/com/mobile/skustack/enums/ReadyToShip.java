package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

/**
 * Holds three shipping-readiness states with codes 0 to 2, each also annotated with a Gson
 * serialized name. Lookups by code or constant name return the caller's fallback, or null by
 * default, when nothing matches.
 */
public enum ReadyToShip {

	/**
	 * Each SerializedName equals its constant name, so JSON text and fromValue(String) use the
	 * same strings.
	 */
	@SerializedName("Waiting_To_Ship")
	Waiting_To_Ship(0),

	@SerializedName("Not_Ok_To_Ship")
	Not_Ok_To_Ship(1),

	@SerializedName("Ok_To_Ship")
	Ok_To_Ship(2);

	private int value;

	ReadyToShip(int value) {
		this.value = value;
	}

	public static ReadyToShip fromValue(int value) {
		return ReadyToShip.fromValue(value, null);
	}

	/**
	 * Codes outside 0 to 2, e.g. 5, match no case and return fallback.
	 */
	public static ReadyToShip fromValue(int value, ReadyToShip fallback) {
		try {
			switch (value) {
			case 0:
				return ReadyToShip.Waiting_To_Ship;
			case 1:
				return ReadyToShip.Not_Ok_To_Ship;
			case 2:
				return ReadyToShip.Ok_To_Ship;
			}
		} catch (Exception e) {
			Trace.printStackTrace(ReadyToShip.class, e);
		}
		return fallback;
	}

	public static ReadyToShip fromValue(String value) {
		return ReadyToShip.fromValue(value, null);
	}

	/**
	 * A null or unknown name makes valueOf throw; the exception is logged and fallback returned.
	 */
	public static ReadyToShip fromValue(String value, ReadyToShip fallback) {
		try {
			return ReadyToShip.valueOf(value);
		} catch (Exception e) {
			Trace.printStackTrace(ReadyToShip.class, e);
		}
		return fallback;
	}

	public int getValue() {
		return this.value;
	}



}
