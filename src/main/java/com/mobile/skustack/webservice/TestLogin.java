/*
 * Checks server credentials with the TestLogin SOAP call and reports the outcome as a toast plus a
 * response log entry. A primitive true counts as valid, a primitive false as a validation failure,
 * and any other result handed to parseResponse as invalid credentials.
 */
package com.mobile.skustack.webservice;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapPrimitive;

public class TestLogin extends WebService
{

	public TestLogin(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public TestLogin(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "TestLogin", params, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(
				R.string.validating_server_credentials));
	}

	@Override
	protected void parseResponse(Object result)
	{
		if (result instanceof SoapPrimitive)
		{
			// The two failure kinds use different strings: validation_failure_error for a false
			// primitive, invalid_credentials for the other branches.
			boolean good = SoapUtils.convertPrimitiveToBool((SoapPrimitive) result);
			if (good)
			{
				ToastMaker.success(getContext(), getContext().getString(R.string.valid_credentials));
				Trace.logResponseSuccess(getContext(), "Congratulations, your server and credentials are valid!");
			}
			else
			{
				ToastMaker.error(getContext(), getContext()
						.getString(R.string.validation_failure_error));
				Trace.logResponseError(getContext(), "Failed to validate server and credentials!");
			}
		}
		else if (result instanceof SoapFault)
		{
			ToastMaker.error(getContext(), getContext().getString(R.string.invalid_credentials));
			Trace.logResponseError(getContext(), "Server and credentials are not valid!");
		}
		else
		{
			ToastMaker.error(getContext(), getContext().getString(R.string.invalid_credentials));
			Trace.logResponseError(getContext(), "Server and credentials are not valid!");
		}
	}

}
