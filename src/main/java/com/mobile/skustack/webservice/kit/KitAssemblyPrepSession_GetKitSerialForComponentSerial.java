/*
 * Asks the server for the kit parent serial that matches a component serial, with a loading dialog
 * while the request runs. When the reply is a SoapPrimitive, its string value is sent straight to
 * the PrinterManager singleton to print.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class KitAssemblyPrepSession_GetKitSerialForComponentSerial extends WebService
{
	

	public KitAssemblyPrepSession_GetKitSerialForComponentSerial(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<>());
	}

	public KitAssemblyPrepSession_GetKitSerialForComponentSerial(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "KitAssemblyPrepSession_GetKitSerialForComponentSerial", params, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		this.initLoadingDialog(getContext().getString(R.string.fetching_kit_parent_serial));
	}

	@Override
	protected void parseResponse(Object result)
	{
		ConsoleLogger.infoConsole(getClass(), "result.getClass(): " + result.getClass().getSimpleName());
		
		// Other result types are only logged and nothing is printed.
		if (result instanceof SoapPrimitive)
		{
			ConsoleLogger.infoConsole(getClass(), "result instance of SoapPrimitive");
			SoapPrimitive sp = (SoapPrimitive) result;
			
			ConsoleLogger.infoConsole(getClass(), "sp.toString:" + sp);
			
			// the web service returns a single serial
			String serial = sp.toString();
			
			// The serial is printed as returned, with no check for an empty value.
			PrinterManager.getInstance().printSerial(serial);
			
		} // end of if instanceof SoapPrimitive
	}


}
