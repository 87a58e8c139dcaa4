/*
 * Loads full product details with the Products_GetInformation SOAP method behind a loading dialog
 * and converts the SoapObject into a ProductInformation. The result is routed by caller type.
 * POReceiveActivity files it in its product details map under the trimmed SKU and opens the
 * edit-info dialog. ProductAttributesActivity receives it through the ProductAttributesInstance
 * singleton followed by a callback.
 */
package com.mobile.skustack.webservice.product;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class Products_GetInformation extends WebService
{
	public Products_GetInformation(Context context, Map<String, Object> params)
	{
		super(context, "Products_GetInformation", params);
	}

	public Products_GetInformation(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "Products_GetInformation", params, extras);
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
		// A result that is not a SoapObject, such as null, is ignored and no caller is notified.
		if (result instanceof SoapObject)
		{
			SoapObject response = (SoapObject) result;

			// get a strongly typed object from the SOAP response
			ProductInformation productInfo = new ProductInformation();
			productInfo.convertFromSOAP(response);

			// This line runs for every caller, before the caller check, so getSku() must return
			// non-null here. Trimming keeps surrounding whitespace out of the details-map key.
			String sku = productInfo.getSku().trim();

			ConsoleLogger.infoConsole(getClass(), "Products_GetInformation > ParseResponse: ShippingDimensions: L: " + productInfo.getShipLength() + " W: " + productInfo.getShipWidth() + " H: " + productInfo.getShipHeight());

			// check which activity instance the webservice was called from and handle the response accordingly
			if (getContext() instanceof POReceiveActivity)
			{
				POReceiveActivity activity = ((POReceiveActivity) getContext());
				// put the productInfo to the productDetailsMap
				activity.putProductInformationInProductDetailsMap(sku, productInfo);
				activity.showEditProductInfoDialog();
			}
			else if (getContext() instanceof ProductAttributesActivity)
			{
				// Only a NullPointerException from this hand-off is caught and logged. Other
				// callers get nothing.
				try
				{
					// pass response to ProductAttributesInstance
					ProductAttributesInstance.getInstance().setProductInformation(productInfo);
					((ProductAttributesActivity) getContext()).onProductInformationResponse();
				}
				catch (NullPointerException e)
				{
					Trace.printStackTrace(getClass(), getContext(), e);
				}
			}
		}
	}
}
