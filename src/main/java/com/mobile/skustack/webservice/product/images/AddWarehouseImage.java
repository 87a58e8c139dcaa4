/*
 * Sends the AddWarehouseImage SOAP call under a progress dialog the user cannot dismiss. A
 * SoapObject reply is parsed into one ProductImageWarehouse, which the gallery screen appends to
 * its list. From the share screen the parsed image is not used, and the app moves on to the
 * product's images using the ProductID request parameter. Any exception while parsing or updating
 * the screen is logged and reported with an error toast.
 */
package com.mobile.skustack.webservice.product.images;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductImageGalleryActivity;
import com.mobile.skustack.activities.ShareIntentActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.images.ProductImageWarehouse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class AddWarehouseImage extends WebService
{

	public AddWarehouseImage(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public AddWarehouseImage(Context context, Map<String, Object> params, Map<String, Object> callProperties)
	{
		super(context, "AddWarehouseImage", params, callProperties);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	
		initLoadingDialog(getContext().getString(R.string.Adding_Image));
		// Stops outside touches and the back key from closing the progress dialog while the upload
		// runs.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
	    MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result)
	{
		
		if(result instanceof SoapObject)
		{
			
			try
			{
				
				SoapObject response = (SoapObject)result;
				// Parsing sits inside the try, so a reply that fails to parse ends in the error
				// toast and does not propagate.
				ProductImageWarehouse productImage = new ProductImageWarehouse(response);
				
				if(getContext() instanceof ProductImageGalleryActivity)
				{
					
					final ProductImageGalleryActivity activity = (ProductImageGalleryActivity) getContext();
					activity.addImageToList(productImage);
					
				}
				else if(getContext() instanceof ShareIntentActivity)
				{
					
					// Falls back to an empty ID when the request carried no ProductID.
					String productID = getStringParam("ProductID", "");
					WebServiceCaller.goToProductImages(getContext(), productID);
				}
				
			}catch(Exception e)
			{
				
				Trace.printStackTrace(getClass(), e);

				ToastMaker.error(getContext(), getContext().getString(R.string.Image_Not_Added_Error));
				
			}
			
		}
		
     }

}
