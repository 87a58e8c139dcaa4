/*
 * Updates a saved picklist filter preset through the PickListFilterPresets_UpdateValues web method
 * and shows a non-cancellable progress dialog during the call. The server's boolean reply selects
 * a success or an error toast; a reply that is not a SoapPrimitive shows neither.
 */
package com.mobile.skustack.webservice.picklist;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class PickListFilterPresets_UpdateValues extends WebService 
{

	public PickListFilterPresets_UpdateValues(
			Context context, 
			Map<String, Object> params) 
	{
		this(context, params, new HashMap<String, Object>());
	}

	public PickListFilterPresets_UpdateValues(
			Context context, 
			Map<String, Object> params, 
			Map<String, Object> extras) 
	{
		super(context, "PickListFilterPresets_UpdateValues", params, extras);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.updating_picklist_filter_preset));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}
	
	
	@Override
	protected void parseResponse(Object response) 
	{		
		if(response instanceof SoapPrimitive)
		{
			// The primitive is converted by SoapUtils, and only a true value counts as a
			// successful update.
			if(SoapUtils.convertPrimitiveToBool((SoapPrimitive)response)){
				ToastMaker.success(getContext().getString(R.string.updated_picklist_filters));
			}else{ 	
				ToastMaker.error(getContext().getString(R.string.picklist_filters_not_updated));						
			}
		}		
	}
}
