/*
 * Issues the remote WarehouseImages_Get SOAP call behind a loading dialog with the image-fetch
 * message. The class name and the remote method name differ.
 */
package com.mobile.skustack.webservice.product.images;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetWarehouseImages extends WebService
{

	public GetWarehouseImages(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public GetWarehouseImages(Context context, Map<String, Object> params, Map<String, Object> callProperties)
	{
		// The remote name is WarehouseImages_Get, not the class name.
		super(context, "WarehouseImages_Get", params, callProperties);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.getting_images));
	}

	@Override
	protected void parseResponse(Object result)
	{
		 if(result instanceof SoapObject)
		 {
			 SoapObject response = (SoapObject)result;
			 
		 }
		
     }

}
