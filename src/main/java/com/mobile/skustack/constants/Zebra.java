/*
 * Declares two MAC-address strings as constants, each named after a device model.
 */
package com.mobile.skustack.constants;

public interface Zebra {
	
	public static final String MAC_QLn220 = "00:00:5E:00:53:01";
	public static final String MAC_QL320_PLUS = "00:00:5E:00:53:02";

}
