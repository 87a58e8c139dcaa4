/*
 * Sends the WarehouseImage_Delete SOAP call under a progress dialog the user cannot dismiss. The
 * SoapPrimitive reply is read as a boolean: false shows an error toast, true shows a success toast
 * and, on the gallery screen, removes the image whose ID was sent in the request. Exceptions are
 * logged and shown with a separate error message.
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

public class WarehouseImage_Delete extends WebService
{

	public WarehouseImage_Delete(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public WarehouseImage_Delete(Context context, Map<String, Object> params, Map<String, Object> callProperties)
	{
		super(context, "WarehouseImage_Delete", params, callProperties);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	
		initLoadingDialog(getContext().getString(R.string.deleting_image));
		
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
	    MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result)
	{
		
		// The reply must be a SoapPrimitive; any other type is ignored with no toast.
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
					
					ToastMaker.error(getContext(), getContext().getString(R.string.image_not_deleted));
					ConsoleLogger.errorConsole(getClass(), "Failed to delete image");
					// Returning here leaves the gallery list untouched.
					return;
					
				}
				
				ToastMaker.success(getContext(), getContext().getString(R.string.deleted_image));
				ConsoleLogger.infoConsoleSpam(getClass(), "Deleted image.", 10);
				
				if(getContext() instanceof ProductImageGalleryActivity)
				{
					final ProductImageGalleryActivity activity = (ProductImageGalleryActivity) getContext();
					
					// The image to remove is found by the ID request parameter, not by anything in
					// the reply.
					long ID = getLongParam("ID");
					
					activity.deleteImageFromList(ID);
				}
				
			}catch(Exception e)
			{
				
				Trace.printStackTrace(getClass(), e);

				ToastMaker.error(getContext(), getContext().getString(R.string.image_not_deleted_successfully));
				
			}
			
		}
		
     }

}
