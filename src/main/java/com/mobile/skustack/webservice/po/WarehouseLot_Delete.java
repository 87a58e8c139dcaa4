/*
 * Sends a lot-deletion request and, when the server answers true, removes the lot whose ID matches
 * the request's LotID from POReceiveSetWarehouseLotActivity's list. A false answer gives an error
 * toast and a log line. Other contexts get only the toast and log, and replies that are not a
 * SoapPrimitive are ignored. The progress dialog cannot be dismissed while the call runs.
 */
package com.mobile.skustack.webservice.po;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.POReceiveSetWarehouseLotActivity;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapPrimitive;

public class WarehouseLot_Delete extends WebService
{
	public WarehouseLot_Delete(Context context, Map<String, Object> params)
	{
		// Delegates with an empty map of additional property info.
		this(context, params, new HashMap<String, Object>());
	}
	public WarehouseLot_Delete(Context context, Map<String, Object> params, Map<String, Object> additionalWSPropertyInfo)
	{
		super(context, "WarehouseLot_Delete", params, additionalWSPropertyInfo);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		this.initLoadingDialog(getContext().getString(R.string.deleting_lot));
		
		// Blocks both an outside tap and the back key from closing the progress dialog during
		// deletion.
		MaterialDialogManager.indeterminateProgressDialog
        .setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog
        .setCancelable(false);
	}
	
	@Override
	protected void parseResponse(Object response)
	{
	    if (response instanceof SoapPrimitive)
	    {
	            final SoapPrimitive sp = (SoapPrimitive) response;
	            
	            final boolean success = SoapUtils.convertPrimitiveToBool(sp);
	            
	            // The ID comes from the request parameters, not the reply; if LotID is absent it
	            // is -1, and the log lines show that value.
	            final long lotID = getLongParam("LotID", -1L);
	            
	            if (success)
	            {
		                ToastMaker.success(getContext(), getContext().getString(R.string.lot_deleted));
	                
		                Trace.logResponseSuccess(getContext(), "Successfully deleted lot (ID = " + lotID + ")");
		                
		                // Only this screen's list is updated after a successful delete.
		                if (getContext() instanceof POReceiveSetWarehouseLotActivity)
		                {
		                	final POReceiveSetWarehouseLotActivity activity = (POReceiveSetWarehouseLotActivity)getContext();

		                	final List<WarehouseLot> lots = activity.getList();
		                	
		                	// Only the first lot with a matching ID is removed, and the method
		                	// returns straight away; if none matches, the list is left as it was.
		                	for (WarehouseLot lot : lots)
		                	{
		                		if (lot.getId() == lotID)
		                		{
		                			activity.removeItem(lot);
		                			
		                			return;
		                		}
		                	}
		                }
	            }
	            else
	            {
	                ToastMaker.error(getContext(), getContext().getString(R.string.lot_not_deleted));
	                
	                Trace.logResponseSuccess(getContext(), "Failed to delete lot (ID = " + lotID + ")");
	            }
	        }
	}	
}
