/*
 * Searches FBA inbound shipments through "FBA_InboundShipmentList_New2" and sends the results to
 * whichever screen started the call. An empty result shows an error toast and ends any pending
 * refresh. A non-empty result is stored in FindFBAInboundShipmentsListInstance, along with the
 * request if one is in extras. From WarehouseManagementActivity, a single hit goes straight to
 * that shipment's pick list through WebServiceCaller, and several hits open
 * FindFBAInboundShipmentsActivity. Inside that activity, the CallType decides whether to replace
 * the list, append a page, or apply new filters.
 */
package com.mobile.skustack.webservice.fba;

import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindFBAInboundShipmentsActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindFBAInboundShipmentsListInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentListItem;
import com.mobile.skustack.models.requests.fba.FBAInboundShipmentListNewRequest;
import com.mobile.skustack.models.responses.fba.FBAInboundShipmentListResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipmentList_New extends WebService 
{
	public FBA_InboundShipmentList_New(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	public FBA_InboundShipmentList_New(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "FBA_InboundShipmentList_New2", params, extras);
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		// Initial and Paging show the search text, Refresh and InfinitePaging show an empty-text
		// dialog, and other types such as ChangeFilters open no dialog here.
		switch(callType)
		{
		case Initial:
		case Paging:
			initLoadingDialog(getContext().getString(R.string.finding_fBA_shipments));
			break;
		case Refresh:
		case InfinitePaging:
			initLoadingDialog("");
			break;
		}
	}
	
	@Override
	protected void parseResponse(Object result)
	{
		if(result instanceof SoapObject)
		{						
			SoapObject response = (SoapObject) result;
			
			//create response object
			FBAInboundShipmentListResponse apiResponse = new FBAInboundShipmentListResponse(response);
			
			try 
			{
				List<FBAInboundShipmentListItem> list = apiResponse.getListResults();
				final int size = list.size();
				// On an empty result the singleton keeps its previous list and request. Only a
				// Refresh started from FindFBAInboundShipmentsActivity is told to finish its
				// refresh.
				if (size == 0)
				{
					ToastMaker.error(getContext(), getContext().getString(R.string.no_fBA_shipments_found));
					if(getContext() instanceof FindFBAInboundShipmentsActivity && getCallType() == APITask.CallType.Refresh)
					{
						((FindFBAInboundShipmentsActivity) getContext()).onRefreshFinished();
					}
					return;
				}
				else
				{				
					// The request extra is optional. When it is absent, the singleton keeps its
					// previous request, but the list result below is still replaced.
					FBAInboundShipmentListNewRequest request = (FBAInboundShipmentListNewRequest) getExtra("FBAInboundShipmentListNewRequest", null);
					if(request != null)
					{
						FindFBAInboundShipmentsListInstance.getInstance().setRequest(request);
					}
					FindFBAInboundShipmentsListInstance.getInstance().setListResult(apiResponse);
					if(getContext() instanceof WarehouseManagementActivity)
					{
						final WarehouseManagementActivity activity = (WarehouseManagementActivity) getContext();
						// check size to launch different activities
						if(size == 1)
						{
							// launch pick list with results
							final int pickGroup = 1;
							final long pickListID = list.get(0).getId();
							String requestedDateString = "";
							String requestedTimeString = "";
							boolean printFNSKULabels = false;
							// call the pick list immediately since there was only one result
							final APITask.CallType callType = APITask.CallType.Initial;
							// The id of the only shipment is sent with fixed defaults: pick group
							// 1, empty requested date and time, no FNSKU labels, and an Initial
							// call type.
							WebServiceCaller.fbaInboundShipmentGetPickList(
									activity, 
									pickGroup, 
									pickListID, 
									requestedDateString, 
									requestedTimeString, 
									printFNSKULabels, 
									callType);
						}
						else
						{
							// launch list with results
							ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(
									activity, FindFBAInboundShipmentsActivity.class, params);
						}
					}
					else if (getContext() instanceof FindFBAInboundShipmentsActivity)
					{
						FindFBAInboundShipmentsActivity activity = (FindFBAInboundShipmentsActivity) getContext();
						// Only Refresh, InfinitePaging and ChangeFilters update the open screen.
						// Results of other call types that reach this activity are stored in the
						// singleton but not shown here.
						switch(getCallType())
						{
						case Refresh:
							activity.setList(apiResponse);
							activity.onRefreshFinished();
							break;
						case InfinitePaging:
							ConsoleLogger.infoConsole(getClass(), "`...InfinitePaging...");
							activity.addItemsToList(apiResponse);
							break;
						case ChangeFilters:
							ConsoleLogger.infoConsole(getClass(), "ChangeFilters case");
							activity.setList(apiResponse);
							break;
						}
					}
				}
			}
			catch (Exception e) 
			{
				// Any exception while reading or applying the result is logged and not rethrown.
				// State set before the failure, such as the singleton's list, stays as it is.
				Trace.printStackTrace(getClass(), e);
			}
	    }
	}		
}
