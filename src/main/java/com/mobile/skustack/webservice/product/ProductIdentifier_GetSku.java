/*
 * Calls the ProductIdentifier_GetSku SOAP method and tells a calling ShareIntentActivity whether a
 * SKU came back: a non-empty primitive response gives setSKU(true), while an empty response or a
 * null result gives setSKU(false).
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;
import android.util.Log;

import com.mobile.skustack.activities.ShareIntentActivity;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class ProductIdentifier_GetSku extends WebService
{
	public ProductIdentifier_GetSku(final Context caller, Map<String, Object> params, Map<String, Object> extras)
	{
		super(caller, "ProductIdentifier_GetSku", params, extras);
	}

	@Override
	protected void parseResponse(Object result)
	{
		Context caller = getContext();

		if (result instanceof SoapPrimitive)
		{
			SoapPrimitive response = (SoapPrimitive) result;

			// Results of any other type, and callers that are not a ShareIntentActivity, get no
			// callback at all. A primitive response counts as found only when its text has at
			// least one character.
			if (caller instanceof ShareIntentActivity)
			{
				ShareIntentActivity activity = (ShareIntentActivity) caller;

				if (response.toString().length() > 0)
				{
					Log.i("response", response.toString());

					activity.setSKU(true);
				}
				else
				{
					activity.setSKU(false);
				}
			}
		}
		else if (result == null)
		{
			if (caller instanceof ShareIntentActivity)
			{
				((ShareIntentActivity) caller).setSKU(false);
			}
		}
	}
}
