/*
 * Marks a warehouse transfer request as shipped or unshipped through the
 * WarehouseInventoryTransferRequest_ShipProducts2 SOAP call, using the SetShipped parameter held
 * in isShip. onPreExecute shows a loading dialog whose text depends on isShip. parseResponse
 * dismisses that dialog, then wraps the SoapObject reply in a set-shipped response. On success it
 * either builds its own message and updates the status on the progress screen, or, if the server
 * message mentions "Job", shows that message and may lock the screen. On failure it toasts a short
 * title and logs each failed product.
 */
package com.mobile.skustack.webservice.warehouse.transfers;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.warehouse.transfers.WarehouseInventoryTransferRequestSetShippedResponse;
import com.mobile.skustack.models.responses.warehouse.transfers.WarehouseInventoryTransferRequestSetShippedResponseItem;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 *  Call: WarehouseInventoryTransferRequest_ShipProducts2
 * */
public class WarehouseInventoryTransferRequest_ShipProducts extends WebService{
	public final static String KEY_IS_SHIP = "isShip";

	/**
	 * Read once, when the instance is built, from the SetShipped parameter. Field initializers run
	 * after the superclass constructor returns. This flag chooses the dialog text, the success
	 * wording, the status set on the screen and the error wording.
	 */
	private boolean isShip = getBooleanParam("SetShipped");

	public WarehouseInventoryTransferRequest_ShipProducts(Context context, Map<String, Object> params) {
		// Passes an empty extras map, so callers with no extras can use the shorter constructor.
		this(context, params, new HashMap<String, Object>());
	}

	public WarehouseInventoryTransferRequest_ShipProducts(Context context, Map<String, Object> params, Map<String, Object> extraParams) {
		// The SOAP method name is fixed here and ends in 2, unlike the class name.
		super(context, "WarehouseInventoryTransferRequest_ShipProducts2", params, extraParams);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Only the dialog text differs between shipping and unshipping.
		if(isShip)
			initLoadingDialog(getContext().getString(R.string.Shipping));
		else
			initLoadingDialog(getContext().getString(R.string.unshipping));

		// With both flags off, tapping outside the dialog or pressing back cannot dismiss it while
		// the call runs.
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}

	@Override
	protected void parseResponse(Object response) {
        // Dismissed before the type check, so the dialog also closes when the reply is not a
        // SoapObject and nothing else happens.
        dismissLoadingDialog();
		if(response instanceof SoapObject){
			SoapObject result = (SoapObject)response;

			WarehouseInventoryTransferRequestSetShippedResponse setShippedResponse = new WarehouseInventoryTransferRequestSetShippedResponse(result);

			if(setShippedResponse.isSuccess()){

				String successMsg = setShippedResponse.getSuccessMsg();

				// The test is case-sensitive. A success message containing "Job" is shown as the
				// server sent it. Any other success message is replaced by the text built locally
				// below.
				if(!successMsg.contains("Job")){

					final StringBuilder successMsgBuilder = new StringBuilder();

					// The message is built only inside this check. From any other context, the log
					// and toast below receive an empty string.
					if(getContext() instanceof WarehouseInventoryTransferRequestProgressActivity){
						WarehouseInventoryTransferRequestProgressActivity activity = (WarehouseInventoryTransferRequestProgressActivity)getContext();

						WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType type;

						successMsgBuilder.append(Skustack.getContext().getString(R.string.transfer_request_success));

						// Shipping moves the status to Shipped, and unshipping moves it back to
						// FullyPicked.
						if(isShip){
							successMsgBuilder.append(Skustack.getContext().getString(R.string.shipped3));
							type = WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped;
						}else{
							successMsgBuilder.append(Skustack.getContext().getString(R.string.unshipped2));
							type = WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.FullyPicked;
						}

						// Sets the status on the screen only. This handler does no other model or
						// list update.
						activity.setRequestStatus(type);
					}
					

					Trace.logResponse(getContext(), successMsgBuilder.toString());
					ToastMaker.success(getContext(), successMsgBuilder.toString());
				}else{
					ToastMaker.success(getContext(), setShippedResponse.getSuccessMsg());

					if(getContext() instanceof WarehouseInventoryTransferRequestProgressActivity){
						WarehouseInventoryTransferRequestProgressActivity activity = (WarehouseInventoryTransferRequestProgressActivity)getContext();
						// The screen is locked only if its current status is FullyPicked. From any
						// other status the job message is shown and nothing is locked.
						if(activity.getTransferRequestStatus().equals(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.FullyPicked)){
							activity.setLocked(true);
						}
					}
				}
			}else{
				// The failure path builds two texts: a short title for the toast and a detailed
				// message for the log.
				StringBuilder errorTitleBuilder = new StringBuilder(Skustack.getContext().getString(R.string.an_error_occurred));
				StringBuilder errorMessageBuilder = new StringBuilder(Skustack.getContext().getString(R.string.items_failed));

				if(isShip){
					errorTitleBuilder.append(Skustack.getContext().getString(R.string.ship_transfer_request));
					errorMessageBuilder.append(Skustack.getContext().getString(R.string.ship2));
				}else{
					errorTitleBuilder.append(Skustack.getContext().getString(R.string.unship_transfer_request));
					errorMessageBuilder.append(Skustack.getContext().getString(R.string.unship2));
				}

				// The title ends with the check_log text, which points the user to the detailed
				// log entry.
				errorTitleBuilder.append(Skustack.getContext().getString(R.string.check_log));
				
				ToastMaker.error(getContext(), errorTitleBuilder.toString());
				
				// This fixed English text follows the localized action words, and the per-item
				// lines follow it.
				errorMessageBuilder.append("for this transfer request: \n");

				// Only items flagged as failures are listed. For example, two failed products add
				// two ProductID/ResponseMsg line pairs.
				for(WarehouseInventoryTransferRequestSetShippedResponseItem item : setShippedResponse.getResponseItems()){
					if(item.isFailure()){
						errorMessageBuilder.append("\nProductID: ").append(item.getProductID());
						errorMessageBuilder.append("\nResponseMsg: ").append(item.getResponseMsg());
					}
				}

				// The full per-product detail goes only to the log. The toast above carries just
				// the short title.
				Trace.logErrorWithMethodName(getContext(), errorMessageBuilder.toString(), new Object() {
					
				});
			}
		}
	}
}
