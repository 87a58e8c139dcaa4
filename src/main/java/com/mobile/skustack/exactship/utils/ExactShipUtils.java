/*
 * Constants naming components inside an external app package, for binding to its services, plus
 * the token path of its web API.
 */
package com.mobile.skustack.exactship.utils;

import android.content.ComponentName;

public final class ExactShipUtils
{
	public final static String APP_PKG = "com.sellercloud.exactship";

	/**
	 * Each ComponentName pairs the package with a class name formed by appending a suffix to that
	 * same package string.
	 */
	public final static ComponentName EXACTSHIP_ORDER_SINGLE = new ComponentName(
		APP_PKG,
		APP_PKG + ".externalshipingservice"
	);

	public final static ComponentName EXACTSHIP_ORDER_BATCH = new ComponentName(
		APP_PKG,
		APP_PKG + ".boundbatchshippingservice"
	);

	public final static ComponentName EXACTSHIP_ERROR_LABEL_PRINT = new ComponentName(
		APP_PKG,
		APP_PKG + ".bounderrorlabelprintingservice"
	);

	public final static ComponentName EXACTSHIP_PRINTER_CONFIGURATION = new ComponentName(
		APP_PKG,
		APP_PKG + ".boundconnectivityservice"
	);

	public final static String API_TOKEN_URL = "/exactship/api/token";
}
