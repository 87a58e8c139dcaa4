package com.mobile.skustack.webservice.workorder.kit;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionPickByComponentActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.workorder.KitAssemblyGetWorkOrderResponse;
import com.mobile.skustack.models.workorder.KitAssemblyWorkOrderProduct;
import com.mobile.skustack.models.workorder.WorkOrder;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Loads one kit work order with its pick filters. A repair order is handed to the repair call, and
 * every other result is routed by call type.
 */
public class KitAssembly_GetWorkOrder extends WebService
{
	public KitAssembly_GetWorkOrder(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<>());
	}

	public KitAssembly_GetWorkOrder(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		// The service name differs from the class name; this is the filtered prep session call.
		super(context, "KitAssemblyPrepSession_GetWorkOrder_WithFilters", params, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		switch(callType)
		{
			case Initial:
				initLoadingDialog(getContext().getString(R.string.fetching_work_order));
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
			KitAssemblyGetWorkOrderResponse response = new KitAssemblyGetWorkOrderResponse(soapObject);

			final int count = response.size();
			ConsoleLogger.infoConsole(getClass(), "count of products returned: " + count);

			// WorkOrderID falls back to -1 when the parameter is absent.
			final long pickListID = getLongParam("WorkOrderID", -1L);

			/**
			 * this call may return a repair work order,
			 * if so, we fetch it through the repair work order call instead
			 */
			if (response.getWorkOrder().getType().equals(WorkOrder.WorkOrderType.Repair)) {
				WebServiceCaller.getRepairWorkOrder(getContext(), 1, pickListID, extras, APITask.CallType.Initial);
				return;
			}

			/**
			 * store the work order ID as the response's pick list ID
			 */
			response.setPickListID((int)pickListID);
			final int productsCount = response.getProducts().size();

			/**
			 * ensure we have products in the order
			 * or that the call type allows an empty result
			 */
			if (productsCount == 0)
			{
				// Only Initial, and call types not listed in allowsEmptyProductResult, reject an
				// empty product list here; the others continue so the screen can update.
				if (allowsEmptyProductResult(callType) == false)
				{
					ToastMaker.error(getContext(), getContext().getString(R.string.no_products_found));
					Trace.logErrorWithMethodName(getContext(), "Sorry, no products found! productsCount == 0", new Object(){});
					return;
				}
			}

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

						/**
						 * setup the live, static instance in our singleton class
						 */
						KitAssemblyWorkOrderPickListActivityInstance.getInstance().setResponse(response);
						// FromClass is used only when it holds a Class; any other value is treated
						// as missing.
						Class<?> fromClass = null;
						if (extras.containsKey("FromClass"))
						{
							if (extras.get("FromClass") instanceof Class)
							{
								fromClass = (Class<?>) extras.get("FromClass");
							}
						}
						ConsoleLogger.infoConsole(getClass(), "fromClass = " + ((fromClass != null) ? fromClass.getSimpleName() : "NULL"));
						/**
						 * we may have navigated here from anywhere,
						 * so the way we open the pick list depends on where we came from
						 */
						if (fromClass == FBAInboundShipmentsPickActivity.class)
						{
							// When opened from the FBA pick screen the launch passes false as the
							// second argument; from the pick-by-component screen the origin class
							// is passed on so the pick list knows where it came from.
							startActivityWithSlideTransition(KitAssemblyWorkOrderPickListActivity.class, false);
						}
						else if (fromClass == KitAssemblyPrepSessionPickByComponentActivity.class)
						{
							startActivityWithSlideTransition_WithObjectExtra(KitAssemblyWorkOrderPickListActivity.class, "FromClass", fromClass);
						}
						else
						{
							startActivityWithSlideTransition(KitAssemblyWorkOrderPickListActivity.class);
						}
						break;

					case Paging:
						if (activity instanceof KitAssemblyWorkOrderPickListActivity)
						{
							KitAssemblyWorkOrderPickListActivityInstance.getInstance().setResponse(response);
							KitAssemblyWorkOrderPickListActivity context = (KitAssemblyWorkOrderPickListActivity) activity;
							context.setList(KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse());
						}
						break;

					case Search:
						// Takes the first product only; a null result means the scanned product is
						// not on the order.
						PickListProduct foundProduct = response.getProduct(0);
						String productID = getStringParam("ProductID", "");
						/**
						 * if the 'foundProduct' is NULL, the product was not found on the order
						 */
						if (foundProduct != null)
						{
							if (activity instanceof KitAssemblyWorkOrderPickListActivity)
							{
								KitAssemblyWorkOrderPickListActivity context = (KitAssemblyWorkOrderPickListActivity) activity;
								if (foundProduct instanceof KitAssemblyWorkOrderProduct)
								{
									KitAssemblyWorkOrderProduct castProduct = (KitAssemblyWorkOrderProduct)foundProduct;
									context.setCurrentFocusedProduct(castProduct);
									context.gotoKitPrep();
								}
							}
						}
						else
						{
							if (activity instanceof KitAssemblyWorkOrderPickListActivity)
							{
								KitAssemblyWorkOrderPickListActivity context = (KitAssemblyWorkOrderPickListActivity) activity;
								/**
								 * for work orders other than kit assembly,
								 * the scanned value may have matched a pallet
								 */
								final boolean notKitAssembly = (context.getWorkOrderType().equals(WorkOrder.WorkOrderType.KitAssembly) == false);
								if (notKitAssembly)
								{
									/**
									 * a pallet reference came back,
									 * so show the pallet bin dialog for the scanned product ID
									 */
									if (response.getPalletReference().length() > 0)
									{
										context.showPalletBinDialog(productID);
										break;
									}
								}
								/**
								 *	if the work order is not locked,
								 * 	the scanned product gets added to it
								 */
								if (KitAssemblyWorkOrderPickListActivityInstance.getInstance().isWorkOrderLocked() == false)
								{
									context.addProductToWorkOrder(getStringParam("ProductID"));
								}
								else
								{
									/**
									 * the work order is locked,
									 * so tell the user the product is not on it
									 */
									StringBuilder builder = new StringBuilder();
									// An empty ProductID falls back to a generic message, so the
									// toast never shows a blank product.
									if (productID.length() > 0)
									{
										builder.append(getContext().getString(R.string.sorry_product));
										builder.append(productID);
										builder.append(getContext().getString(R.string.not_found_on_workorder));
									}
									else
									{
										builder.append(getContext().getString(R.string.product_not_on_workorder));
									}

									ToastMaker.error(getContext(), builder.toString());
									// The log text adds a suffix to the same builder after the
									// toast text was taken, so the toast itself does not include
									// it.
									Trace.logErrorWithMethodName(getContext(),
											builder.append(" response.getProducts().size() = 0").toString(),
											new Object(){});
								}
							}
						}
						break;

					case ChangeFilters:
						///
						/// throw user a warning in case the pick-option filters instructed us to kill the order
						///
						if (productsCount == 0)
						{
							ToastMaker.error(getContext(), getContext().getString(R.string.no_products_found));
							Trace.logErrorWithMethodName(getContext(), "Sorry, no products found with those filters! productsCount == 0. CallType = ChangeFilters", new Object(){});
						}
						/**
						 * instruct the activty to refresh its Adapter
						 */
						if (activity instanceof KitAssemblyWorkOrderPickListActivity)
						{
							KitAssemblyWorkOrderPickListActivityInstance.getInstance().setResponse(response);
							KitAssemblyWorkOrderPickListActivity context = (KitAssemblyWorkOrderPickListActivity) activity;
							context.setList(KitAssemblyWorkOrderPickListActivityInstance.getInstance().getResponse());
						}
						break;

					case Refresh:
					// Both refresh kinds only store the response and signal completion; the
					// activity reads the list from the singleton.
					case RefreshInfinitePaging:
						if (activity instanceof IRefreshable)
						{
							KitAssemblyWorkOrderPickListActivityInstance.getInstance().setResponse(response);
							IRefreshable context = (IRefreshable) activity;
							context.onRefreshFinished();
						}
						break;

					case InfinitePaging:
						if (getContext() instanceof KitAssemblyWorkOrderPickListActivity)
						{
							KitAssemblyWorkOrderPickListActivity context = (KitAssemblyWorkOrderPickListActivity) getContext();
							context.addItemsToList(response);
						}
						break;

					default:
						break;
				}
			}
		}
	}

	/**
	 * Call types that may return zero products without aborting. Initial is left out, so an empty
	 * first load never opens the pick list.
	 */
	private boolean allowsEmptyProductResult(APITask.CallType callType)
	{
		return (callType == APITask.CallType.ChangeFilters
				|| callType == APITask.CallType.Search
				|| callType == APITask.CallType.Refresh
				|| callType == APITask.CallType.Paging
				|| callType == APITask.CallType.InfinitePaging
				|| callType == APITask.CallType.RefreshInfinitePaging
		);
	}
}
