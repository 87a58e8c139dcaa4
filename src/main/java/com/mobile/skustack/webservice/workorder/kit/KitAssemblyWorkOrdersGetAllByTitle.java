/*
 * Fetches kit assembly work orders through the "KitAssemblyWorkOrdersGetAllByTitle" web call and
 * hands the result to the work order list screen. onPreExecute picks a loading message from the
 * call type. parseResponse wraps the SOAP result and stores it in the
 * FindKitAssemblyWorkOrdersActivityInstance singleton. It then opens
 * FindKitAssemblyWorkOrdersActivity when called from the warehouse screen, or refreshes the list
 * when called from that list screen itself. Other calling screens and non-SOAP results get no
 * further handling.
 */
package com.mobile.skustack.webservice.workorder.kit;

import android.content.Context;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindKitAssemblyWorkOrdersActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindKitAssemblyWorkOrdersActivityInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.workorder.KitAssemblyWorkOrdersGetAllResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyWorkOrdersGetAllByTitle extends WebService
{
	public KitAssemblyWorkOrdersGetAllByTitle(Context context, Map<String, Object> params)
	{
		// Passes a new empty extras map, so the extras lookups in parseResponse always have a map
		// to query.
		this(context, params, new HashMap<>() );
	}
	
	public KitAssemblyWorkOrdersGetAllByTitle(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "KitAssemblyWorkOrdersGetAllByTitle", params, extras);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// Initial and Paging show the named fetching message, while Refresh, Search and
		// InfinitePaging pass a blank message; other call types make no loading dialog call.
		switch (callType)
		{
			case Initial:
			case Paging:
				initLoadingDialog(getContext().getString(R.string.fetching_kit_work_orders));
				break;
			case Refresh:
			case Search:
			case InfinitePaging:
				initLoadingDialog("");
				break;
			default:
				break;
		}
	}

	@Override
	protected void parseResponse(final Object result)
	{
		if (result instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) result;
			KitAssemblyWorkOrdersGetAllResponse response = new KitAssemblyWorkOrdersGetAllResponse(soapObject);
            ConsoleLogger.infoConsole(getClass(), "response.size: " + response.size());
            ConsoleLogger.infoConsole(getClass(), "response.getCurrentPage: " + response.getCurrentPage());
            ConsoleLogger.infoConsole(getClass(), "response.getTotalPages: " + response.getTotalPages());

            // The response is stored before the screen checks, so an empty result also replaces
            // the singleton's response.
            FindKitAssemblyWorkOrdersActivityInstance.getInstance().setResponse(response);

            /**
			 *	validate context type instanceof WarehouseManagementActivity
			 */
			if (getContext() instanceof WarehouseManagementActivity) {

                // An empty result ends here with an error toast, and the list screen is not
                // opened.
                if (response.size() == 0){
                    ToastMaker.error(getContext(), getContext().getString(R.string.no_work_orders_found));
                    Trace.logErrorWithMethodName(getContext(), "Sorry, no work orders were found! KitAssemblyWorkOrdersGetAllResponse.listResults.size = 0.", new Object(){});
                    return;
                }

				ConsoleLogger.infoConsole(getClass(), "context instanceof WarehouseManagementActivity");
				WarehouseManagementActivity context = (WarehouseManagementActivity) getContext();
				// Only WorkOrderType is forwarded here; the AssembledFilter and PickedFilter
				// extras copied by KitAssemblyWorkOrdersGetAll are not passed on.
				Map<String, Object> fromExtras = new HashMap<>();

				/**
				 * we use the extras we received from the warehouse management activity
				 */
				if (extras.containsKey("WorkOrderType"))
					fromExtras.put("WorkOrderType", extras.get("WorkOrderType"));

				ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras
				(
						context, FindKitAssemblyWorkOrdersActivity.class, fromExtras
				);
			}
			/**
			 *	validate context tye instanceof FindKitAssemblyWorkOrdersActivity
			 */
			else if (getContext() instanceof FindKitAssemblyWorkOrdersActivity)
			{
				// For an empty result the shown list is not updated, although the singleton
				// already holds the empty response.
				if (response.size() == 0){
					ToastMaker.error(getContext(), getContext().getString(R.string.no_work_orders_found));
					Trace.logErrorWithMethodName(getContext(), "Sorry, no work orders were found! KitAssemblyWorkOrdersGetAllResponse.listResults.size = 0.", new Object(){});
					return;
				}

				ConsoleLogger.infoConsole(getClass(), "context instanceof PutAwayListGetAllListsActivity");
				findMoreListActivity_OnRefreshOrPage(response);
			}
		}
	}
}
