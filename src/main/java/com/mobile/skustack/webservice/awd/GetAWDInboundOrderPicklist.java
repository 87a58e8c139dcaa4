/*
 * Runs the SOAP method "GetAWDInboundOrderPickList" to load an AWD inbound order's pick list, then
 * routes the parsed result according to the call type. onPreExecute registers the task and shows a
 * loading message that fits the call type. parseResponse wraps the reply in
 * AWDInboundOrderDetailResponse, settles the order ID, logs the result and then does one of three
 * things. It opens the pick screen for Initial; it replaces or extends the products held in the
 * AWDInboundOrdersPickActivityInstance singleton and the open activity for Paging, InfinitePaging,
 * ChangeFilters and Refresh; or it focuses the searched product for Search. That singleton is the
 * state this task shares with the pick activity.
 */
package com.mobile.skustack.webservice.awd;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.singletons.AWDInboundOrdersPickActivityInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.WebServiceAsyncTaskManager;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.awd.AWDInboundOrderDetailResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class GetAWDInboundOrderPicklist extends WebService
{

	/**
	 * Delegates with an empty extra map and the default SOAP method name.
	 */
	public GetAWDInboundOrderPicklist(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public GetAWDInboundOrderPicklist(
			Context context,
			Map<String, Object> params,
			Map<String, Object> extra
	)
	{
		super(context, "GetAWDInboundOrderPickList", params, extra);
	}

	/**
	 * Lets a caller send a different SOAP method name while keeping this class's pre-execute and
	 * parsing logic.
	 */
	public GetAWDInboundOrderPicklist(
			Context context,
			String method_name,
			Map<String, Object> params,
			Map<String, Object> extra
	)
	{
		super(context, method_name, params, extra);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		// Registers this task with WebServiceAsyncTaskManager under the byte key 7 before the
		// loading dialog is set up.
		WebServiceAsyncTaskManager.getInstance().put((byte) 7, this);

		// Refresh has no case, so no loading dialog is initialised for it here.
		switch(callType)
		{
			case Initial:
				initLoadingDialog("Fetching AWD picklist");
				break;
			case Paging:
			case InfinitePaging:
				initLoadingDialog("");
				break;
			case ChangeFilters:
				initLoadingDialog(getContext().getString(R.string.refreshing_filters));
				break;
			case Search:
				initLoadingDialog(getContext().getString(R.string.searching_for_product));
				break;
		}
	}

	@Override
	protected void parseResponse(Object result)
	{
		// Any result that is not a SoapObject is ignored without a message.
		if(result instanceof SoapObject)
		{
			SoapObject response = (SoapObject)result;

			AWDInboundOrderDetailResponse objResponse;
			objResponse = new AWDInboundOrderDetailResponse(response);

			//Get Order ID parameter from request, we will need this
			long orderId = getIntParam("OrderID");
			// An OrderID request parameter of 0 is treated as absent, and the ID comes from the
			// response instead. For example, with a parameter of 0 and a response ID of 1234, the
			// order ID becomes 1234. The value is written back either way, so later steps and the
			// singleton see one consistent ID.
			if(orderId == 0)
				orderId = objResponse.getInternalOrderID();
			objResponse.setInternalOrderID(orderId);

			String productIdFilter = getStringParam("ProductIDFilter", "");

			int productsCount = objResponse.getProducts().size();
			// With no products, the Initial, Paging, InfinitePaging and Refresh calls show an
			// error, log it and stop, leaving the screen untouched. ChangeFilters and Search fall
			// through to their own empty handling below.
			if(productsCount == 0)
			{
				//If this is not a change filters call, and no items are found:
				if(callType != APITask.CallType.ChangeFilters
						&& callType != APITask.CallType.Search)
				{
					String msg = getContext().getString(R.string.no_products_found);
					ToastMaker.error(getContext(), msg);

					Trace.logErrorWithMethodName(getContext(), "Sorry, no products found! productsCount == 0. this.callType = " + callType.name(), new Object() {});

					return;
				}

			}

			// For order 42 with 10 products and the filter "ABC", this yields "AWD Inbound
			// PickList found for order #42. productsCount = 10, productIDFilter = ABC".
			StringBuilder logMsg = new StringBuilder("AWD Inbound PickList found for order #" + orderId + ". productsCount = " + productsCount);
			if(productIdFilter.length() > 0)
				logMsg.append(", productIDFilter = " + productIdFilter);
			Trace.logResponse(getContext(), logMsg.toString());

			//Print log to console
			ConsoleLogger.infoConsole(getClass(), logMsg.toString());

			// Defaults to page 1 when the request carried no PageNumber. Only the Paging and
			// Refresh branches use it.
			int pageNumber = getIntParam("PageNumber", 1);

			// UI updates happen only for an Activity context; with any other context the result is
			// just logged.
			if(getContext() instanceof Activity)
			{
				Activity ctx = (Activity)getContext();
				switch(callType)
				{
					case Initial:
					{
						ConsoleLogger.infoConsole(getClass(), "Initial case");
						// The response is stored in the singleton before the start call, and no
						// extras are passed to the activity.
						AWDInboundOrdersPickActivityInstance.getInstance().setResponse(objResponse);
						startActivityWithSlideTransition(AWDInboundOrdersPickActivity.class);
						break;
					}
					case Paging:
					{
						ConsoleLogger.infoConsole(getClass(), "Paging case");
						if((ctx instanceof AWDInboundOrdersPickActivity))
						{
							AWDInboundOrdersPickActivity activity = (AWDInboundOrdersPickActivity)ctx;

							// Paging replaces the singleton's products and current page, then
							// redraws from the singleton's response rather than from objResponse
							// directly.
							AWDInboundOrdersPickActivityInstance.getInstance().setProducts(objResponse.getProducts());
							AWDInboundOrdersPickActivityInstance.getInstance().setCurrentPage(pageNumber);

							activity.setList(AWDInboundOrdersPickActivityInstance.getInstance().getResponse(), true);
						}
						break;
					}
					case InfinitePaging:
					{
						ConsoleLogger.infoConsole(getClass(), "InfinitePaging case");
						if((getContext() instanceof AWDInboundOrdersPickActivity))
						{
							AWDInboundOrdersPickActivity activity = (AWDInboundOrdersPickActivity) getContext();

							// OnlyLookupItems is echoed from the request, defaulting to false, so
							// the activity appends the new items the same way they were requested.
							boolean onlyLookupItems = getBooleanParam("OnlyLookupItems", false);
							activity.addItemsToList(objResponse, onlyLookupItems);
						}
						break;
					}
					case ChangeFilters:
					{
						ConsoleLogger.infoConsole(getClass(), "ChangeFilters case");
						// A filter change with zero products still replaces the list below, so the
						// user sees an empty list together with the error.
						if(productsCount == 0)
						{
							String msg = getContext().getString(R.string.no_products_found);
							ToastMaker.error(getContext(), msg);

							String errMsg = "Sorry, no products found with those filters! productsCount == 0. CallType = ChangeFilters";
							Trace.logErrorWithMethodName(getContext(), errMsg, new Object() {});
						}

						if(ctx instanceof AWDInboundOrdersPickActivity)
						{
							AWDInboundOrdersPickActivity activity = (AWDInboundOrdersPickActivity)ctx;

							//Make sure the new instance keeps the show one/case settings
							objResponse.setShowQtyByUnit(AWDInboundOrdersPickActivityInstance.getInstance().getResponse().isShowQtyByUnit());
							// Reads the previous response from the singleton, so an earlier call
							// must already have stored one there.
							objResponse.setShowQtyPerCase(AWDInboundOrdersPickActivityInstance.getInstance().getResponse().isShowQtyPerCase());

							AWDInboundOrdersPickActivityInstance.getInstance().setResponse(objResponse);
							activity.setList(AWDInboundOrdersPickActivityInstance.getInstance().getResponse(), false);
						}
						break;
					}
					case Search:
					{
						ConsoleLogger.infoConsole(getClass(), "Search case");
						// An empty search result shows the pallet bin dialog for the typed input
						// when the response carries a pallet reference. Otherwise it reports the
						// product as not found.
						if(objResponse.size() == 0)
						{
							//If a pallet reference exists, show the pallet bin dialog
							if((ctx instanceof AWDInboundOrdersPickActivity)
									&& objResponse.getPalletReference().length() > 0)
							{
								AWDInboundOrdersPickActivity activity = (AWDInboundOrdersPickActivity)ctx;
								activity.showPalletBinDialog(productIdFilter);
								return;
							}

							StringBuilder sb = new StringBuilder();


							// With the filter "ABC", the message is the sorry_product text, then
							// "ABC", then the not_found_on_FBA_pickList text.
							if(productIdFilter.length() > 0)
							{
								sb.append(getContext().getString(R.string.sorry_product));
								sb.append(productIdFilter);
								sb.append(getContext().getString(R.string.not_found_on_FBA_pickList));
							}
							else
							{
								String prefixedStr = getContext().getString(R.string.product_not_found_on_pickList);
								sb.append(prefixedStr);
							}

							ToastMaker.error(getContext(), sb.toString());
							// The same builder is extended, so the logged text is the toast text
							// followed by " response.getProducts().size() = 0".
							Trace.logErrorWithMethodName(getContext(), sb.append(" response.getProducts().size() = 0").toString(), new Object() {});
							return;
						}

						if(ctx instanceof AWDInboundOrdersPickActivity)
						{
							AWDInboundOrdersPickActivity activity = (AWDInboundOrdersPickActivity)ctx;
							// Only the first product is used. The search input is added to it as
							// an alias before it is focused and its pick dialog is opened with
							// that input.
							PickListProduct product = objResponse.getProduct(0);
							if(product != null)
							{
								String input = productIdFilter;
								product.addAlias(input);

								//Set the focused product
								activity.setCurrentFocusedProduct(product);
								//Open the pick dialog
								activity.openPickDialog(true, input);
							}
						}
						break;
					}
					// Unlike the other branches, Refresh does not check the activity type. It
					// updates the singleton and then calls refreshActivity.
					case Refresh:
					{
						ConsoleLogger.infoConsole(getClass(), "Refresh case");

						AWDInboundOrdersPickActivityInstance.getInstance().setProducts(objResponse.getProducts());
						AWDInboundOrdersPickActivityInstance.getInstance().setCurrentPage(pageNumber);

						//Update list in UI
						refreshActivity();

						break;
					}
				}
			}
		}
	}
}
