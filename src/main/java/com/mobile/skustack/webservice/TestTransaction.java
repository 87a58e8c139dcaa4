/*
 * Runs the TestTransaction SOAP call and shows its result as a toast and console line: TRUE or
 * FALSE for a primitive reply, SoapFault for a fault, and the info_invalid string for anything
 * else.
 */
package com.mobile.skustack.webservice;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapPrimitive;

public class TestTransaction extends WebService
{

	public TestTransaction(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public TestTransaction(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "TestTransaction", params, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.testTransaction));
	}

	@Override
	protected void parseResponse(Object result)
	{
		if (result instanceof SoapPrimitive)
		{
			ConsoleLogger.infoConsole(this.getClass(), "SoapPrimitive");
			boolean bool = SoapUtils.convertPrimitiveToBool((SoapPrimitive) result);
			// Both boolean outcomes use ToastMaker.error; only the text differs, so the toast
			// style does not tell true from false.
			if (bool)
			{
				ToastMaker.error(getContext(), "TRUE");
				ConsoleLogger.infoConsole(this.getClass(), "TRUE");
			}
			else
			{
				ToastMaker.error(getContext(), "FALSE");
				ConsoleLogger.infoConsole(this.getClass(), "FALSE");
			}
		}
		else if (result instanceof SoapFault)
		{
			ToastMaker.error(getContext(), "SoapFault");
			ConsoleLogger.infoConsole(this.getClass(), "SoapFault");
		}
		else
		{
			// Reached for SoapObject or Vector replies from the base onPostExecute; unlike the
			// other branches it writes nothing to the console.
			ToastMaker.error(getContext(), getContext().getString(R.string.info_invalid));
		}
	}

}
