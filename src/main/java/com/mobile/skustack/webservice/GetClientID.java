/*
 * Calls the GetClientID SOAP method, or another method name passed to the four-argument
 * constructor, under a loading dialog and logs the integer client ID from a primitive reply.
 */
package com.mobile.skustack.webservice;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class GetClientID extends WebService
{

	public GetClientID(Context context, Map<String, Object> params)
	{
		super(context, "GetClientID", params);
	}

	public GetClientID(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		this(context, "GetClientID", params, extras);
	}

	public GetClientID(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, methodName, params, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.getting_client_id));
	}

	@Override
	protected void parseResponse(Object result)
	{
		if (result instanceof SoapPrimitive)
		{
			// The converted value is only written to the console and kept in no field, so nothing
			// else can read it from this task.
			int clientid = SoapUtils.convertPrimitiveToInt((SoapPrimitive) result);
			ConsoleLogger.infoConsole(this.getClass(), "ClientID = " + clientid);
		}
	}

}
