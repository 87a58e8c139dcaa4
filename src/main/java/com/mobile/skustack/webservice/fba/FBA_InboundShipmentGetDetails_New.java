/*
 * Fetches the products of an FBA inbound shipment and either stores them in the shared
 * FBAInboundShipmentDetailsInstance singleton or passes them to the pick-list screen. The CallType
 * read from extras, defaulting to Initial, sets the loading text in onPreExecute. In parseResponse
 * it also decides whether to launch FBAInboundShipmentsPickActivity or refresh that activity's
 * list in place. The task registers itself under key 7 in WebServiceAsyncTaskManager before the
 * call and removes that entry at the end of parseResponse. When the OnlyLookupItems param is true,
 * only the items of an existing singleton response are refreshed, so an earlier full lookup must
 * have run.
 */
package com.mobile.skustack.webservice.fba;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.ShareIntentActivity;
import com.mobile.skustack.activities.singletons.FBAInboundShipmentDetailsInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.WebServiceAsyncTaskManager;
import com.mobile.skustack.models.responses.fba.FBAInboundShipmentDetailResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Gets the products on an FBA inbound shipment.
 */
public class FBA_InboundShipmentGetDetails_New extends WebService 
{
	private int pickListID = -1;
	
	public FBA_InboundShipmentGetDetails_New(Context context, 
			Map<String, Object> params, 
			Map<String, Object> extras)
	{
		super(context, "FBA_InboundShipmentGetDetails_New", params, extras);
		// A missing "CallType" extra means Initial. A present value is cast directly, so it must
		// be an APITask.CallType.
		callType = extras.containsKey("CallType") ? 
				(APITask.CallType) extras.get("CallType") : APITask.CallType.Initial;
	}
	
	public FBA_InboundShipmentGetDetails_New(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		// task slot 7 in the async task manager
		WebServiceAsyncTaskManager.getInstance().put((byte) 7, this);
		// Refresh and Paging open the dialog with empty text. Other CallType values, such as
		// InfinitePaging or ChangeFilters, match no case and open no dialog here.
		switch(callType)
		{
		case Initial:
			initLoadingDialog(getContext().getString(R.string.fetching_FBA_pickList));
			break;
		case Refresh:
			initLoadingDialog("");
			break;
		case Paging:
			initLoadingDialog("");
			break;
		case Search:
			initLoadingDialog(getContext().getString(R.string.searching_for_product));
			break;
		}
		
	}
	
	@Override
	protected void parseResponse(Object result) 
	{
		ConsoleLogger.debugConsole(getClass(), result.toString());
		if(result instanceof SoapObject)
		{
			SoapObject response = (SoapObject) result;
			FBAInboundShipmentDetailResponse detailResponse = new FBAInboundShipmentDetailResponse(response);
			
			// grab input param @ShipmentID which was used to get this response
			int _InternalShipmentID = (params.containsKey("ShipmentID")) ? 
					((Integer)params.get("ShipmentID")).intValue() : 0;
			
			// grab this optional param that was used to get this response.
			// if onlyGetProducts is true, we just have to refresh the products array
			boolean onlyGetProducts = (params.containsKey("OnlyLookupItems")) ? 
					((Boolean)params.get("OnlyLookupItems")).booleanValue() : false;
			
			// must always pass the ShipmentID to response. 
			detailResponse.setInternalShipmentID(_InternalShipmentID);
			
			// A full lookup replaces the singleton's response. An item-only lookup merges into the
			// existing response, so an item-only call made before any full call only logs an error
			// and stores nothing.
			if(!onlyGetProducts)
			{
				FBAInboundShipmentDetailsInstance.getInstance()
					.setResponse(detailResponse);
			}
			else
			{
				String traceID = Trace.getLineNumberAsString_Next();
				if(FBAInboundShipmentDetailsInstance.getInstance().getResponse() != null)
				{
					FBAInboundShipmentDetailsInstance.getInstance().refreshResponseOnlyForItems(detailResponse);
				}
				else
				{
					Trace.logErrorWithMethodNameAndLine(
							getContext(),
							"FBAInboundShipmentDetailsInstance.getInstance().getResponse() == null. "
							+ "Cannot set the products to refresh them.", new Object(){}, traceID);
				}
			}
			
			// ShareIntentActivity is tested before the general Activity case, so only
			// shared-intent launches get the isComingFromSharedIntent extra.
			if(getContext() instanceof ShareIntentActivity)
			{
				// launch the next activty
				Activity activity = (Activity) getContext();
				Map<String, Object> extras = new HashMap<>();
				extras.put("isComingFromSharedIntent", true);
				// launch activity
				ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras(
						activity, FBAInboundShipmentsPickActivity.class, extras, false);
			}
			else if(getContext() instanceof Activity)
			{
				// For an ordinary Activity, Initial opens the pick list, while Refresh and Paging
				// push the singleton's current response into the already open pick screen. Search
				// has no case here, so a search result only updates the singleton.
				final Activity activity = (Activity) getContext();
				switch(callType)
				{
				case Initial:
					ConsoleLogger.infoConsole(getClass(), "response.getProducts().size(): " + detailResponse.getProducts().size());
					ConsoleLogger.infoConsole(getClass(), "calling startActivityWithSlideTransition for FBAInboundShipmentsPickActivity");
					ActivityLauncher.getInstance().startActivityWithSlideTransition(
							activity, FBAInboundShipmentsPickActivity.class);
					break;
				case Refresh:
				case Paging:
					String traceID = Trace.getLineNumberAsString_Next();
					if(FBAInboundShipmentDetailsInstance.getInstance().getResponse() != null)
					{
						// This cast assumes that any Refresh or Paging call was started from
						// FBAInboundShipmentsPickActivity. Any other Activity here would throw
						// ClassCastException.
						final FBAInboundShipmentsPickActivity fbaPickList = (FBAInboundShipmentsPickActivity) activity;
						fbaPickList.setList(FBAInboundShipmentDetailsInstance.getInstance().getResponse());
					}
					else
					{
						Trace.logErrorWithMethodNameAndLine(
								activity,
								"FBAInboundShipmentDetailsInstance.getInstance().getResponse() == null. "
								+ "Cannot set the products to refresh them.", new Object(){}, traceID);
					}
					break;
				}
			}
		}
		
		// This runs for any result type, so the entry put under key 7 in onPreExecute is released
		// once parsing finishes.
		WebServiceAsyncTaskManager.getInstance().remove((byte) 7);
	}
}
