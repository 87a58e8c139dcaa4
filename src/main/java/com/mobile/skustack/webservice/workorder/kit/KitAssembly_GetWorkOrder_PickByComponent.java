/*
 * Loads a kit assembly work order in pick-by-component form through the
 * "KitAssemblyPrepSession_GetWorkOrder_PickByComponent" web call and applies the result to
 * KitAssemblyPrepSessionPickByComponentActivity. onPreExecute sets a loading message for each call
 * type. parseResponse wraps the SOAP result and rejects an empty item list unless the filters were
 * changed, then switches on the call type. Initial stores the response in the singleton and opens
 * the screen, while Paging, ChangeFilters and Refresh store it and update the current screen.
 * Search focuses the first returned item. In Paging and ChangeFilters the singleton is written
 * first, and the list is then filled from its getResponse.
 */
package com.mobile.skustack.webservice.workorder.kit;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.KitAssemblyPrepSessionPickByComponentActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyPrepSessionPickByComponentActivityInstance;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitAssemblyPrepBulkItem;
import com.mobile.skustack.models.responses.kit.KitAssemblyGetWorkOrderPickByComponentResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class KitAssembly_GetWorkOrder_PickByComponent extends WebService
{
	public KitAssembly_GetWorkOrder_PickByComponent(Context context, Map<String, Object> params)
	{
		// Passes a new empty extras map, so callers without extras still hand the base class a
		// map.
		this(context, params, new HashMap<>());
	}
	
	public KitAssembly_GetWorkOrder_PickByComponent(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "KitAssemblyPrepSession_GetWorkOrder_PickByComponent", params, extras);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// Initial, Search and ChangeFilters show named messages and Paging passes a blank one;
		// Refresh and any other call type make no loading dialog call.
		switch(callType)
		{
			case Initial:
				initLoadingDialog(getContext().getString(R.string.fetching_kit_work_order));
				break;
			case Paging:
				initLoadingDialog("");
				break;
			case Search:
				initLoadingDialog(getContext().getString(R.string.searching_for_product));
				break;
			case ChangeFilters:
				initLoadingDialog(getContext().getString(R.string.refreshing_filters));
				break;
			default:
				break;
		}
	}

	@Override
	protected void parseResponse(final Object result)
	{
		ConsoleLogger.debugConsole(getClass(), result.toString());
		if (result instanceof SoapObject)
		{
			ConsoleLogger.infoConsole(getClass(), "result instanceof SoapObject");
			SoapObject soapObject = (SoapObject) result;
			KitAssemblyGetWorkOrderPickByComponentResponse response = new KitAssemblyGetWorkOrderPickByComponentResponse(soapObject);
			// count is only logged; the empty check below uses the item list instead.
			final int count = response.size();
			ConsoleLogger.infoConsole(getClass(), "count of products returned: " + count);
			// A null item list counts as zero items, so it is rejected the same way as an empty
			// one.
			final int itemsCount = (response.getItems() != null) ? response.getItems().size() : 0;
			/**
			 * ensure we have products in the order
			 * or that it is ChangeFilters in which we allow empty
			 */
			if (itemsCount == 0 && callType != APITask.CallType.ChangeFilters)
			{
				// For example, a Search that matches nothing returns zero items and stops here
				// with a toast, so the Search case below never receives an empty list.
				ToastMaker.error(getContext(), getContext().getString(R.string.no_products_found));
				Trace.logErrorWithMethodName(getContext(), "Sorry, no products found! itemsCount == 0", new Object(){});
				return;
			}
			// A context that is not an Activity gets no screen update, although the empty check
			// above has already run.
			if (getContext() instanceof Activity)
			{
				Activity activity = (Activity) getContext();
				/**
				 * sometimes we receive an empty order, on purpose!
				 * in the event a user changes the pick option filters
				 * on an existing PickList, we may not return items in it!
				 *
				 * CallType.ChangeFilters is a good example of that use!
				 */
				switch (callType)
				{
					case Initial:
						// The response goes into the singleton before the screen is started.
						KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().setResponse(response);
						startActivityWithSlideTransition(KitAssemblyPrepSessionPickByComponentActivity.class);
						break;
					case Paging:
						// Paging applies only when the pick-by-component screen is the caller;
						// from any other activity the response is dropped without touching the
						// singleton.
						if (activity instanceof KitAssemblyPrepSessionPickByComponentActivity)
						{
							KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().setResponse(response);
							KitAssemblyPrepSessionPickByComponentActivity context = (KitAssemblyPrepSessionPickByComponentActivity) activity;
							context.setList(KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().getResponse());
						}
						break;
					case Search:
						// This case is reached only with at least one item, because an empty
						// Search returned early, so get(0) takes the first match.
						KitAssemblyPrepBulkItem foundItem = response.getItems().get(0);
						if (foundItem != null)
						{
							if (activity instanceof KitAssemblyPrepSessionPickByComponentActivity)
							{
								KitAssemblyPrepSessionPickByComponentActivity context = (KitAssemblyPrepSessionPickByComponentActivity) activity;
								foundItem.addAlias(getStringParam("ProductID")); // remember the scanned value as an alias of the item
								// Focus moves to the matched item first, and then the pick dialog
								// opens for it.
								context.setCurrentFocusedProduct(foundItem);
								context.openPickDialog();
							}
						}
						break;
					// ChangeFilters is the only call type that can arrive here with zero items; it
					// warns the user and still replaces the list, so the screen shows the emptied
					// order.
					case ChangeFilters:
						/**
						 * throw user a warning in case the pick-option filters instructed us to kill the order
						 */
						if (itemsCount == 0)
						{
							ToastMaker.error(getContext(), getContext().getString(R.string.no_products_found));
							Trace.logErrorWithMethodName(getContext(), "Sorry, no products found with those filters! itemsCount == 0. CallType = ChangeFilters", new Object(){});
						}
						/**
						 * instruct the activty to refresh its Adapter
						 */
						if (activity instanceof KitAssemblyPrepSessionPickByComponentActivity)
						{
							KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().setResponse(response);
							KitAssemblyPrepSessionPickByComponentActivity context = (KitAssemblyPrepSessionPickByComponentActivity) activity;
							context.setList(KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().getResponse());
						}
						break;
					case Refresh:
						// Refresh accepts any IRefreshable activity; it stores the response and
						// then signals the screen through onRefreshFinished.
						if (activity instanceof IRefreshable)
						{
							KitAssemblyPrepSessionPickByComponentActivityInstance.getInstance().setResponse(response);
							IRefreshable context = (IRefreshable) activity;
							context.onRefreshFinished();
						}
						break;
					// Other call types, including InfinitePaging and RefreshInfinitePaging, leave
					// the singleton and the screen unchanged here.
					default:
						break;
				}
			}
		}
	}
}
