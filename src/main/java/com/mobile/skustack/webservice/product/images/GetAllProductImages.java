/*
 * Runs the GetAllProductImages SOAP call behind a loading dialog and parses a SoapObject reply
 * into a GetAllProductImagesResponse. The response is stored in the ProductImageGalleryInstance
 * singleton, its image counts and each warehouse image are written to the console, and then
 * ProductImageGalleryActivity is opened. The request's ProductID is passed along as an extra.
 */
package com.mobile.skustack.webservice.product.images;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductImageGalleryActivity;
import com.mobile.skustack.activities.singletons.ProductImageGalleryInstance;
import com.mobile.skustack.models.products.images.ProductImageWarehouse;
import com.mobile.skustack.models.responses.product.images.GetAllProductImagesResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetAllProductImages extends WebService
{

	public GetAllProductImages(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public GetAllProductImages(Context context, Map<String, Object> params, Map<String, Object> callProperties)
	{
		super(context, "GetAllProductImages", params, callProperties);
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
			
			GetAllProductImagesResponse images = new GetAllProductImagesResponse(response);
			// The singleton is filled before the gallery is launched below.
			ProductImageGalleryInstance.getInstance().setResponse(images);
			
			// These size logs and the per-image loop are diagnostics only and do not change the
			// response.
			ConsoleLogger.infoConsole(getClass(), "getWarehouseImages().size(): " + images.getWarehouseImages().size());
			ConsoleLogger.infoConsole(getClass(), "getImages().size(): " + images.getImages().size());
			
			for(ProductImageWarehouse image : images.getWarehouseImages())
			{
				ConsoleLogger.infoConsole(getClass(), image.toString());
			}
			
			// Any Activity context opens the gallery; a non-Activity context only gets the
			// singleton updated.
			if(getContext() instanceof Activity)
			{
				
				final Activity activity = (Activity) getContext();
				// Uses the one-argument form, so no fallback value is supplied here.
				String productID = getStringParam("ProductID");
				
				ActivityLauncher.getInstance().startActivityWithSlideTransition_WithObjectExtra
					(activity, ProductImageGalleryActivity.class, "ProductID", productID);
			}
			
			
		}
		
     }

}
