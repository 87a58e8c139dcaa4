/*
 * Fetches kit assembly work orders through the "KitAssemblyWorkOrdersGetAll" web call and routes
 * the result according to the calling screen. onPreExecute picks a loading message from the call
 * type. parseResponse wraps the SOAP result and stores it, together with the ShowEmptyOrders flag,
 * in the FindKitAssemblyWorkOrdersActivityInstance singleton. It then opens the work order list,
 * refreshes the list already on screen, or, from the FBA pick screen, offers to create or view
 * work orders. A result that is not a SoapObject gets no handling.
 */
package com.mobile.skustack.webservice.workorder.kit;

import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.FindKitAssemblyWorkOrdersActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.singletons.FindKitAssemblyWorkOrdersActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.workorder.KitAssemblyWorkOrdersGetAllResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyWorkOrdersGetAll extends WebService
{
	/**
	 * Passes a new empty extras map, so the extras lookups in parseResponse always have a map to
	 * query.
	 */
	public KitAssemblyWorkOrdersGetAll(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<>());
	}
	
	public KitAssemblyWorkOrdersGetAll(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, "KitAssemblyWorkOrdersGetAll", params, extras);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// Initial and Paging show the named fetching message, while Refresh, Search and
		// InfinitePaging pass a blank message; any other call type, such as ChangeFilters, makes
		// no loading dialog call here.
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
		if (result instanceof SoapObject)
		{
			SoapObject soapObject = (SoapObject) result;
			KitAssemblyWorkOrdersGetAllResponse response = new KitAssemblyWorkOrdersGetAllResponse(soapObject);
            ConsoleLogger.infoConsole(getClass(), "response.size: " + response.size());
            ConsoleLogger.infoConsole(getClass(), "response.getCurrentPage: " + response.getCurrentPage());
            ConsoleLogger.infoConsole(getClass(), "response.getTotalPages: "  +response.getTotalPages());

            // The singleton is written before any screen check, so an empty result, or one for the
            // FBA screen, also replaces the stored response.
            FindKitAssemblyWorkOrdersActivityInstance.getInstance().setResponse(response);
            // Copies the ShowEmptyOrders request parameter into the singleton next to the response
            // it produced.
            FindKitAssemblyWorkOrdersActivityInstance.getInstance().setShowEmptyOrders(getBooleanParam("ShowEmptyOrders"));


            /**
			 *	validate context type instanceof WarehouseManagementActivity
			 */
			if (getContext() instanceof WarehouseManagementActivity) {

                // An empty result ends here with an error toast, so the list screen is never
                // opened for zero orders.
                if (response.size() == 0){
                    ToastMaker.error(getContext(), getContext().getString(R.string.no_work_orders_found));
                    Trace.logErrorWithMethodName(getContext(), "Sorry, no work orders were found! KitAssemblyWorkOrdersGetAllResponse.listResults.size = 0.", new Object(){});
                    return;
                }

                ConsoleLogger.infoConsole(getClass(), "context instanceof WarehouseManagementActivity");
				WarehouseManagementActivity context = (WarehouseManagementActivity) getContext();
				// Only the WorkOrderType, AssembledFilter and PickedFilter extras are forwarded;
				// any other extra is dropped, and a missing key is simply absent from the new
				// screen's extras.
				Map<String, Object> fromExtras = new HashMap<>();

				/**
				 * we use the extras we received from the warehouse management activity
				 */
				if (extras.containsKey("WorkOrderType"))
					fromExtras.put("WorkOrderType", extras.get("WorkOrderType"));

                if (extras.containsKey("AssembledFilter")){
                    fromExtras.put("AssembledFilter", extras.get("AssembledFilter"));
                }

                if (extras.containsKey("PickedFilter")){
                    fromExtras.put("PickedFilter", extras.get("PickedFilter"));
                }

				// The response itself is not put into the extras; it is carried only through the
				// singleton set above.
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
				// Passes the response to findMoreListActivity_OnRefreshOrPage, which is inherited
				// from WebService.
				findMoreListActivity_OnRefreshOrPage(response);
			}

			/**
			 *	validate context type is FBAInboundShipmentsPickActivity
			 */
			else if (getContext() instanceof FBAInboundShipmentsPickActivity)
			{
				ConsoleLogger.infoConsole(getClass(), "context instanceof FBAInboundShipmentsPickActivity");
				/**
				 *	cast the context to our FBAInboundShipmentsPickActivity
				 */
				final FBAInboundShipmentsPickActivity fbaPickActivity = (FBAInboundShipmentsPickActivity)getContext();
				// On this screen only a Search call is handled; any other call type shows nothing
				// and only logs an error.
				if (callType == APITask.CallType.Search)
				{
					/**
					 *	if the count > 0, we show a message, otherwise we go straight to a new work order
					 */
					if (response.size() == 0)
					{
						/**
						 *	show the dialog to start a new work order
						 */
						DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_KIT_ASSEMBLY_HOW_MANY, extras);
					}
					else
					{
						// With one or more orders, a three-button dialog lets the user start a new
						// order (pos), view the open ones (neg) or cancel (neu); the keys title,
						// msg, pos, neg and neu name those parts of the dialog.
						HashMap<String, String> map = new HashMapBuilder<String, String>()
								.add("title", getContext().getString(R.string.work_orders))
								.add("msg", getContext().getString(R.string.work_orders_for_sKU))
								.add("pos", getContext().getString(R.string.New))
								.add("neg", getContext().getString(R.string.view_open))
								.add("neu", getContext().getString(R.string.Cancel))
								.build();

						DialogManager.showMessage(getContext(), map, new DialogClickListener()
						{
							@Override
							public void listenForPositiveClick(DialogInterface dialog)
							{
								/**
								 *	the user wants to create a work order
								 */
								dialog.dismiss();
								// Opens the same how-many dialog with the same extras as the empty
								// case, so both paths start a new work order the same way.
								DialogManager.getInstance().show(fbaPickActivity, DialogManager.DIALOG_KIT_ASSEMBLY_HOW_MANY, extras);
							}
							@Override
							public void listenForNegativeClick(DialogInterface dialog)
							{
								/**
								 *	the user wants to view our current work orders
								 */
								dialog.dismiss();
								Map<String, Object> fromExtras = new HashMap<>();
								// FromClass, holding the FBA pick screen's class, is the only
								// extra passed; unlike the warehouse path, no WorkOrderType or
								// filter extras are forwarded.
								fromExtras.put("FromClass", fbaPickActivity.getClass());
								ActivityLauncher.getInstance().startActivityWithSlideTransition_WithExtras
								(
										fbaPickActivity, FindKitAssemblyWorkOrdersActivity.class, fromExtras
								);
							}
							@Override
							public void listenForNeutralClick(DialogInterface dialog)
							{
								/**
								 *	the user cancelled the request
								 */
								dialog.dismiss();
							}
						});
					}
				}
				else
				{
					// callType.name() puts the rejected call type into the logged message.
					Trace.logErrorAndErrorConsoleWithMethodName(getContext(), "Invalid CallType. The only type accepted from inside FBAInboundShipmentsPickActivity is CallType.Search. We passed in CallType." + callType.name()
							, new Object(){});

				}
			}
		}
	}
}
