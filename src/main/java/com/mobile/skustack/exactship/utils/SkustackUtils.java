/*
 * Holds the relative token path used by this app's own API.
 */
package com.mobile.skustack.exactship.utils;

public final class SkustackUtils
{
	public final static String API_TOKEN_URL = "/token/";

}
