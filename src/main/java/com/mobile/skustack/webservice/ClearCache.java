/*
 * Runs the ClearCacheSkustack SOAP call behind a "Clearing cache" loading dialog and shows a
 * success toast when the server answers with a primitive value.
 */
package com.mobile.skustack.webservice;

import android.content.Context;

import com.mobile.skustack.ui.ToastMaker;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ClearCache extends WebService
{


	public ClearCache(Context context, HashMap<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public ClearCache(Context context, Map<String, Object> params,
			Map<String, Object> extras)
	{
		super(context, "ClearCacheSkustack", params, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog("Clearing cache");
	}

	@Override
	protected void parseResponse(Object response)
	{
		// A SoapObject or Vector reply also reaches here from the base onPostExecute but shows
		// nothing.
		if (response instanceof SoapPrimitive)
		{
			ToastMaker.success(getContext(), "Cache cleared!");
		}
	}

}
