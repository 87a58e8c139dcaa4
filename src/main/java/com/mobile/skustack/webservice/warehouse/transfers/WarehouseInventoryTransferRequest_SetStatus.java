/*
 * Calls the WarehouseInventoryTransferRequest_SetStatus web service to change a transfer request's
 * status. The target status is parsed once, from the "Status" param, in the constructor. On a true
 * result, Pending and Requested reload the request's details through WebServiceCaller, and
 * Cancelled and Rejected set the status directly on the progress activity and show a toast. Any
 * other status is only traced. The loading dialog is dismissed by parseResponse itself, and false
 * results, exceptions and SOAP faults are traced along with the status that was attempted.
 */
package com.mobile.skustack.webservice.warehouse.transfers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IWarehouseInventoryTransferRequestActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapPrimitive;

public class WarehouseInventoryTransferRequest_SetStatus extends WebService 
{
	public static final String KEY_statusToSet = "statusToSet";
	/**
	 * Set once in the constructor. It is used for the dialog text, for the switch in parseResponse
	 * and for every success and error message.
	 */
	private InventoryTransferRequestStatusType statusToSet = null;
	
	
	public WarehouseInventoryTransferRequest_SetStatus(Context c, Map<String, Object> params, Map<String, Object> extras)
	{
		super(c, "WarehouseInventoryTransferRequest_SetStatus", params, extras);
		
		// disable dismissing loading dialog AFTER webservice parses response to allow for post-result ui-thread processing 
		setAutoDismissLoadingDialog(false);
		
		// The "Status" param must already be in params when the object is built, because it is
		// read here and not when the call runs.
		statusToSet = InventoryTransferRequestStatusType.fromValue(getStringParam("Status"));
	}

	public WarehouseInventoryTransferRequest_SetStatus(Context c, Map<String, Object> params)
	{
		this(c, params, new HashMap<String, Object>());
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The dialog text is the string resource followed by the enum constant's name.
		initLoadingDialog(getContext().getString(R.string.setting_status_to) + statusToSet.name());
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}
	
	@Override
	protected void parseResponse(Object result)
	{
		// dialog is not automatically dismissed for this webservice, so you MUST do it manually!
		dismissLoadingDialog();
		
		// A result that is not a SoapPrimitive does nothing beyond the dismissal above.
		if(result instanceof SoapPrimitive)
		{
			final SoapPrimitive sp_result = (SoapPrimitive)result;
			// false is the fallback, so only an explicit true result is treated as success.
			final boolean success = SoapUtils.convertPrimitiveToBool(sp_result, false);
			
			if(success)
			{
				try
				{
					Trace.logResponseSuccess(getContext(), "Status update successful. Transfer request status set to " + statusToSet.name());
					
					if( getContext() instanceof Activity)
					{
						final Activity activity = (Activity) getContext();
						
						if(activity instanceof IWarehouseInventoryTransferRequestActivity)
						{
							// The request ID comes from the activity's own transfer request and is
							// used to reload that request's details.
							final int requestDetailID = ((IWarehouseInventoryTransferRequestActivity)activity).getTransferRequest().getId();
							
							// Statuses with no case here, such as PartiallyReceived, Received or
							// ALL, get only the success trace above, with no UI change.
							switch(statusToSet)
							{
								case Pending:
									WebServiceCaller.warehouseInventoryTransferRequestDetail(activity, requestDetailID, false);
									break;
									
								case Cancelled:
								case Rejected:
									
									// Cancelled and Rejected are applied in place, and only when
									// the activity is the progress activity. Other
									// IWarehouseInventoryTransferRequestActivity screens see no
									// change.
									if(activity instanceof WarehouseInventoryTransferRequestProgressActivity)
									{
										((WarehouseInventoryTransferRequestProgressActivity) activity).setRequestStatus(statusToSet);
										
										// The success toast is skipped for the ALL status.
										if(statusToSet != null && statusToSet != InventoryTransferRequestStatusType.ALL)
										{
											ToastMaker.success(getContext(), getContext().getString(R.string.status_updated) + statusToSet.name());
										}
									}
									break;
									
								case Requested:
									WebServiceCaller.warehouseInventoryTransferRequestDetail(activity, requestDetailID, false);
									break;
							}
						}
					}
				}
				catch(ClassCastException e)
				{
					Trace.logResponseError(getContext(), "Transfer request status update failed. Tried to set to " + statusToSet.name()); 
					Trace.printStackTrace(getClass(), e);
					ToastMaker.error(getContext(), getContext().getString(R.string.transfer_status_update_failed) + statusToSet.name());
				}
				catch(NullPointerException e)
				{
					Trace.logResponseError(getContext(), "Transfer request status update failed. Tried to set to " + statusToSet.name()); 
					Trace.printStackTrace(getClass(), e);
					ToastMaker.error(getContext(), getContext().getString(R.string.transfer_status_update_failed) + statusToSet.name());
				}
				catch(Exception e)
				{
					Trace.logResponseError(getContext(), "Transfer request status update failed. Tried to set to " + statusToSet.name()); 
					Trace.printStackTrace(getClass(), e);
					ToastMaker.error(getContext(), getContext().getString(R.string.transfer_status_update_failed) + statusToSet.name());
				}
			}
			else
			{ 
				// A false result shows a general error toast, and the trace records which status
				// was attempted.
				ToastMaker.error(getContext(), getContext().getString(R.string.transfer_request_status_error));
				Trace.logResponseError(getContext(), "Transfer request status update failed. Tried to set to " + statusToSet.name());
			}
		}
	}
	
	@Override
	protected void parseSoapFault(SoapFault fault)
	{
		// The attempted status is traced before the base class handles the fault.
		Trace.logResponseError(getContext(), "Transfer request status update failed. Tried to set to " + statusToSet.name());
		super.parseSoapFault(fault);
	}
}
