/*
 * Runs the OneWayTransfer_Create SOAP call and stores the new transfer request as the shared
 * current request before opening the transfer screen. The SoapObject reply is wrapped in a details
 * response that holds only the request set here, so OneWayTransferRequestInstance carries that
 * request alone into the next screen.
 */
package com.mobile.skustack.webservice.onewaytransfer;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.OneWayTransferActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.OneWayTransferRequestInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest;
import com.mobile.skustack.models.responses.onewaytransfer.OneWayTransferGetDetailsAndProductsResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class OneWayTransferCreate extends WebService {
	
	public OneWayTransferCreate(Context context, Map<String, Object> parameterMap) {
		this(context, parameterMap, new HashMap<String, Object>());
	}
	
	public OneWayTransferCreate(Context context, Map<String, Object> parameterMap, Map<String, Object> extras) {
		super(context, "OneWayTransfer_Create", parameterMap, extras);
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		initLoadingDialog(getContext().getString(R.string.creating_transfer_request));
		// The shared progress dialog is made non-cancellable, both by outside touches and by the
		// back key, while the request is created.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false); // disable user pressing the button making the dialog disappear
	}
	
	
	/**
	 * Method: parseResponse(Object response)
	 * Description: parse the result of the web service
	 *
	 */
	@Override
	protected void parseResponse(Object response) {
		if (response instanceof SoapObject) {
			final SoapObject result = (SoapObject) response;
			ConsoleLogger.infoConsole(getClass(), "Request Created !");
			OneWayTransferRequest request =  new  OneWayTransferRequest(result);
			OneWayTransferGetDetailsAndProductsResponse detailsResponse = new OneWayTransferGetDetailsAndProductsResponse();
			detailsResponse.setRequest(request);
			// The singleton is set before the screen is started, so it is already in place when
			// that screen opens.
			OneWayTransferRequestInstance.getInstance().setResponse(detailsResponse);
			// Navigation happens only from WarehouseManagementActivity. From any other context the
			// request is stored but no screen opens, and a non-SoapObject reply is ignored.
			if (getContext() instanceof WarehouseManagementActivity) {
				WarehouseManagementActivity wahActivity = (WarehouseManagementActivity) getContext();
			 startActivityWithSlideTransition(OneWayTransferActivity.class);
			}
			
		}
	}




}
