package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Fetches every kit parent serial for the session and prints them together in one batch.
 */
public class KitAssemblyPrepSession_GetKitSerials extends WebService
{
	/**
	 * This key is not read anywhere in this class.
	 */
	public static final String KEY_SerialsList = "SerialsList";

	public KitAssemblyPrepSession_GetKitSerials(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<>());
	}

	public KitAssemblyPrepSession_GetKitSerials(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "KitAssemblyPrepSession_GetKitSerials", params, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.fetching_kit_parent_serials));
	}

	@Override
	protected void parseResponse(Object result)
	{
		if (result instanceof SoapObject)
		{
			SoapObject response = (SoapObject) result;

			// number of properties in the response object
			int numOfProperties = response.getPropertyCount();

			// if numOfProperties is 0, no properties where returned in the response
			if (numOfProperties == 0)
			{
				String msg = getContext().getString(R.string.no_serials_found);

				// An empty response ends the call after a toast and a log entry, and nothing is
				// sent to the printer.
				ToastMaker.error(msg);
				Trace.logErrorAndErrorConsoleWithMethodName(getClass(), msg, new Object(){});
				
				return;
			}

			// List to hold all the serials
			List<String> serials = new ArrayList<>();

			// loop through them
			for (int i = 0; i < numOfProperties; i++)
			{
				// skip properties that can't be read as a string
				String serial = SoapUtils.getPropertyAsString(response, i);
				// Null entries are dropped, so the list passed to the printer may be shorter than
				// the property count and may even be empty.
				if (serial != null)
				{
					serials.add(serial);
				}
			}

			// print all the serials
			PrinterManager.getInstance().printSerials(serials);

		} // end of if (instanceof SoapObject)
	}

}
