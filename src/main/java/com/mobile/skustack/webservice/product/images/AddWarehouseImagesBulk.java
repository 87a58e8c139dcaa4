/*
 * Sends the AddWarehouseImagesBulk SOAP call under a progress dialog the user cannot dismiss. Each
 * child of the SoapObject reply is parsed into a ProductImageWarehouse and collected into a list.
 * The gallery screen receives the whole list at once, while the share screen ignores it and moves
 * on to the product's images by the ProductID request parameter. Any exception is logged and
 * reported with one error toast.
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
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class AddWarehouseImagesBulk extends WebService
{

	public AddWarehouseImagesBulk(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public AddWarehouseImagesBulk(Context context, Map<String, Object> params, Map<String, Object> callProperties)
	{
		super(context, "AddWarehouseImagesBulk", params, callProperties);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	
		initLoadingDialog(getContext().getString(R.string.Adding_Images));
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
				
				SoapObject responseParent = (SoapObject)result;
				
				// Each top-level property of the reply is read as one image. For example, three
				// properties where one yields null give a list of two.
				int propertyCount = responseParent.getPropertyCount();
				
				List<ProductImageWarehouse> productImages = new ArrayList<ProductImageWarehouse>();
				
				for(int i = 0; i < propertyCount; i++)
				{
					SoapObject productImageSO = SoapUtils.getPropertyAsSoapObject(responseParent, i);
					
					if(productImageSO != null)
					{
						ProductImageWarehouse productImage = new ProductImageWarehouse(productImageSO);
						productImages.add(productImage);
					}
					
				}
				
				// The list is handed over in one call after the loop, even when it is empty.
				if(getContext() instanceof ProductImageGalleryActivity)
				{
					
					final ProductImageGalleryActivity activity = (ProductImageGalleryActivity) getContext();
					activity.addImagesToListBulk(productImages);
					
				}
				else if(getContext() instanceof ShareIntentActivity)
				{
					
					// Falls back to an empty ID when the request carried no ProductID.
					String productID = getStringParam("ProductID", "");
					WebServiceCaller.goToProductImages(getContext(), productID);
				}
				
			}catch(Exception e)
			{
				
				// A failure on any single item aborts the whole batch: no images reach the gallery
				// and a single error toast is shown.
				Trace.printStackTrace(getClass(), e);

				ToastMaker.error(getContext(), getContext().getString(R.string.Image_Not_Added_Error));
				
			}
			
		}
		
     }

}
