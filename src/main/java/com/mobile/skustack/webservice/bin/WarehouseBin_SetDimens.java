/*
 * Sends the bin-dimension update and, on a true reply, shows a success toast, logs it, and pushes
 * the bin from extras into the shared manage-bin response. The loading dialog opens before the
 * call and is locked so it can't be dismissed while the call runs.
 */
package com.mobile.skustack.webservice.bin;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.ManageBinActivityInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class WarehouseBin_SetDimens extends WebService{

	public WarehouseBin_SetDimens(final Context context, final Map<String, Object> parameters, final Map<String, Object> extras) {
		super(context, "WarehouseBin_SetDimens", parameters, extras);
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		initLoadingDialog(getContext().getString(R.string.setting_dimens));
		
        // Touch-outside and back-button cancelling are both turned off, so the user can't dismiss
        // the dialog while the update is in flight.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object resultData){
		if(resultData instanceof SoapPrimitive){
			SoapPrimitive result = (SoapPrimitive)resultData;
			boolean success = SoapUtils.convertPrimitiveToBool(result);
			
			if(success){
				// A missing "bin" extra gives null, and that null is still stored in the
				// manage-bin response below.
				WarehouseBin bin = extras.containsKey("bin") ? (WarehouseBin)extras.get("bin") : null;
				ToastMaker.success(getContext(), getContext().getString(R.string.bin_info_updated));
				Trace.logResponseSuccess(getContext(), "Successfully updated your bin info");
				
				// The singleton may be empty when no manage-bin screen is active. The response
				// update is then skipped, but the toast and log still happen.
				if(ManageBinActivityInstance.isNull() == false){
					ManageBinActivityInstance.getInstance().getResponse().setWarehouseBin(bin);
				}
			}
		}
	}
	
}
