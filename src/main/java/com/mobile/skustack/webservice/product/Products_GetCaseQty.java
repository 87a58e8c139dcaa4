/*
 * Fetches a product's case quantity with the Products_GetCaseQty SOAP method behind a loading
 * dialog. When the caller is a ProductAttributesActivity, it stores the integer in the
 * ProductAttributesInstance singleton and then notifies the activity through
 * onGetItfBarcodesResponse.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class Products_GetCaseQty extends WebService
{
	public Products_GetCaseQty(Context caller, Map<String, Object> params)
	{
		super(caller, "Products_GetCaseQty", params);
	}

	public Products_GetCaseQty(Context caller, Map<String, Object> params, Map<String, Object> extras)
	{
		super(caller, "Products_GetCaseQty", params, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		String message = getContext().getString(R.string.getting_product_info);

		initLoadingDialog(message);
	}

	@Override
	protected void parseResponse(Object result)
	{
		if (result instanceof SoapPrimitive)
		{
			SoapPrimitive response = (SoapPrimitive) result;

			Context caller = getContext();

			// Responses for any other caller are dropped without notice.
			if (caller instanceof ProductAttributesActivity)
			{
				try
				{
					// setCaseQty runs before the activity callback, so the singleton already holds
					// the new value when onGetItfBarcodesResponse is invoked.
					int caseQty = SoapUtils.convertPrimitiveToInt(response);

					// pass response to ProductAttributesInstance
					ProductAttributesInstance.getInstance().setCaseQty(caseQty);
					ProductAttributesInstance.getInstance().getCaseQty();

					((ProductAttributesActivity) getContext()).onGetItfBarcodesResponse();
				}
				catch (NullPointerException e)
				{
					// Only a NullPointerException is caught and logged here. Other exceptions from
					// the conversion or the callback are not handled in this method.
					Trace.printStackTrace(getClass(), getContext(), e);
				}
			}
		}
	}
}
