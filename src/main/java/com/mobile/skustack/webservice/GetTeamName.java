/*
 * Calls the GetTeamName SOAP method, or another method name given to the four-argument
 * constructor, under a verifying dialog and logs the team name from a primitive reply.
 */
package com.mobile.skustack.webservice;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class GetTeamName extends WebService
{

	public GetTeamName(Context context, Map<String, Object> params)
	{
		super(context, "GetTeamName", params);
	}

	public GetTeamName(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		// Passes the fixed method name on, so both shorter constructors call GetTeamName.
		this(context, "GetTeamName", params, extras);
	}

	public GetTeamName(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, methodName, params, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.verifying));
	}

	@Override
	protected void parseResponse(Object result)
	{
		if (result instanceof SoapPrimitive)
		{
			// The primitive's toString value is taken as the team name and only logged; no field
			// keeps it.
			String teamName = ((SoapPrimitive) result).toString();
			ConsoleLogger.infoConsole(this.getClass(), "TeamName = " + teamName);
		}
	}

}
