/*
 * Sends a warehouse event to the server and reports the boolean outcome as a success or error
 * toast. A blocking progress dialog stays up while the call runs.
 */
package com.mobile.skustack.webservice.warehouse;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

/**
 * LogWarehouseEvent
 *
 * Logs a warehouse event and reports whether the server accepted it.
 */
public class LogWarehouseEvent extends WebService {

	/**
	 * Passes no extras map to the base class, unlike the other services in this package.
	 */
	public LogWarehouseEvent(Context context,
			Map<String, Object> params) {
		super(
				context,
				"LogWarehouseEvent",
				params
		);
	}

	@Override
	protected void onPreExecute(){
		super.onPreExecute();
        this.initLoadingDialog(
                this.getContext().getString(
                        R.string.logging_warehouse_event
						)
        );
		// Blocks both outside touches and the back key from dismissing the progress dialog, so the
		// user cannot cancel it while the event is being logged.
		MaterialDialogManager.indeterminateProgressDialog
				.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog
				.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object result) {
		// A result that is not a SoapPrimitive is ignored, and no toast is shown.
		if(result instanceof SoapPrimitive){
			boolean success =
					SoapUtils.convertPrimitiveToBool((SoapPrimitive) result);
			if(success){
				ToastMaker.success(
						this.getContext(),
						"Warehouse event successfully logged."
				);
			}else{
				ToastMaker.error(
						this.getContext(),
						"Logging warehouse event failed."
				);
			}
		}
	}
}
