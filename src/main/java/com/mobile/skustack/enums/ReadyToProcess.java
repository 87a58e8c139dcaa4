package com.mobile.skustack.enums;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.log.Trace;

/**
 * Holds three processing-readiness states with codes 0 to 2, each also annotated with a Gson
 * serialized name. Lookups by code or constant name return the caller's fallback, or null by
 * default, when nothing matches.
 */
public enum ReadyToProcess {

	/**
	 * Each SerializedName equals its constant name, so Gson reads and writes the same strings that
	 * name() produces and fromValue(String) accepts.
	 */
	@SerializedName("Waiting_To_Process")
	Waiting_To_Process(0),

	@SerializedName("No_Ok_To_Process")
	No_Ok_To_Process(1),

	@SerializedName("Ok_To_Process")
	Ok_To_Process(2);

	private int value;

	ReadyToProcess(int value) {
		this.value = value;
	}

	public static ReadyToProcess fromValue(int value) {
		return ReadyToProcess.fromValue(value, null);
	}

	/**
	 * Negative codes or codes above 2 return fallback; e.g. fromValue(3) gives null.
	 */
	public static ReadyToProcess fromValue(int value, ReadyToProcess fallback) {
		try {
			switch (value) {
			case 0:
				return ReadyToProcess.Waiting_To_Process;
			case 1:
				return ReadyToProcess.No_Ok_To_Process;
			case 2:
				return ReadyToProcess.Ok_To_Process;
			}
		} catch (Exception e) {
			Trace.printStackTrace(ReadyToProcess.class, e);
		}
		return fallback;
	}

	public static ReadyToProcess fromValue(String value) {
		return ReadyToProcess.fromValue(value, null);
	}

	/**
	 * A null or unknown name makes valueOf throw; the exception is logged and fallback returned.
	 */
	public static ReadyToProcess fromValue(String value, ReadyToProcess fallback) {
		try {
			return ReadyToProcess.valueOf(value);
		} catch (Exception e) {
			Trace.printStackTrace(ReadyToProcess.class, e);
		}
		return fallback;
	}

	public int getValue() {
		return this.value;
	}

}
