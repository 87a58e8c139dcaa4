/*
 * Sends the WarehouseImage_SetPrimary SOAP call under a progress dialog with no message that the
 * user cannot dismiss. The SoapPrimitive reply is read as a boolean. On success the request's
 * IsPrimary flag picks how the gallery's model is updated, either marking the image primary for
 * its product or clearing that image's primary flag. The primary button and the list are then
 * refreshed. Failures and exceptions show distinct error toasts.
 */
package com.mobile.skustack.webservice.product.images;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.ProductImageGalleryActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class WarehouseImage_SetPrimary extends WebService
{

	public WarehouseImage_SetPrimary(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public WarehouseImage_SetPrimary(Context context, Map<String, Object> params, Map<String, Object> callProperties)
	{
		super(context, "WarehouseImage_SetPrimary", params, callProperties);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	
		// An empty message is passed, so the dialog shows no text.
		initLoadingDialog("");
		
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
	    MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result)
	{
		
		if(result instanceof SoapPrimitive)
		{
			
			try
			{
				
				SoapPrimitive response = (SoapPrimitive)result;
				
				// Converted inside the try, so a reply that cannot be read as a boolean ends in
				// the catch toast.
				boolean success = SoapUtils.convertPrimitiveToBool(response);
				
				if(!success)
				{
					
					ToastMaker.error(getContext(), getContext().getString(R.string.primary_image_unchanged));
					ConsoleLogger.errorConsole(getClass(), "Failed to change primary image");
					// Returning here leaves the gallery model and views unchanged.
					return;
					
				}
				
				ToastMaker.success(getContext(), getContext().getString(R.string.chaned_primary_image));
				ConsoleLogger.infoConsoleSpam(getClass(), "Changed primary image", 10);
				
				// Read from the request, not the reply, and decides which branch updates the local
				// model.
				boolean isPrimary = getBooleanParam("IsPrimary");
				
				if(getContext() instanceof ProductImageGalleryActivity)
				{
					final ProductImageGalleryActivity activity = (ProductImageGalleryActivity) getContext();
					
					long ID = getLongParam("ID");
					
					if(isPrimary)
					{
						
						String productID = getStringParam("ProductID");
						// Lets the gallery's response mark image ID as primary, passing the
						// product ID along with it.
						activity.getResponse().setPrimaryProductImageWarehouse(ID, productID);
						
					}
					else
					{
						// Only this image's primary flag is cleared; other images are not touched.
						activity.getResponse().getProductImageWarehouse(ID).setPrimary(false);
					}
					
					// The button state and the adapter are both refreshed so the screen reflects
					// the changed model.
					activity.setPrimaryButtonImageState();
					activity.getAdapter().notifyDataSetChanged();
					
				}
				
			}catch(Exception e)
			{
				
				Trace.printStackTrace(getClass(), e);

				ToastMaker.error(getContext(), getContext().getString(R.string.primary_image_not_changed_successfully));
				
			}
			
		}
		
     }

}
