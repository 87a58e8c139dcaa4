/*
 * One shared record of a WebServiceCaller call, created lazily by getInstance. setData overwrites
 * all four fields at once, and isDataNull tells whether any of them is missing.
 */
package com.mobile.skustack.helpers;

import android.content.Context;

/**
 * The last web-service call made through WebServiceCaller: its context, the name of the
 * WebServiceCaller method and that method's parameter types and arguments, so the call can be
 * made again.
 */
public class WebServiceData
{
	/**
	 * Created on the first getInstance call and kept in this static field from then on.
	 */
	private static WebServiceData instance;

	private Context context;
	private String methodName;
	private Class[] clazzes;
	private Object[] params;

	public static WebServiceData getInstance()
	{
		if (instance == null)
			instance = new WebServiceData();
		return instance;
	}

	public void setData(Context context, String methodName, Class[] clazzes, Object[] params)
	{
		this.context = context;
		this.methodName = methodName;
		this.clazzes = clazzes;
		// The arrays are stored as given, so later changes the caller makes to them show here.
		this.params = params;
	}

	/**
	 * True until a call has been recorded.
	 */
	public boolean isDataNull()
	{
		return this.context == null || this.methodName == null || this.clazzes == null || this.params == null;
	}
}
