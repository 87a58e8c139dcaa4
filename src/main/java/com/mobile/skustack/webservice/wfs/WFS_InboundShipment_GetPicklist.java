/*
 * Loads the WFS inbound pick list through the WFS_Shipment_GetPickList service and routes the
 * result by the inherited callType. parseResponse sets the response's internal shipment ID and
 * Walmart shipment filter from the request params, rejects an empty product list for every call
 * type except ChangeFilters, and logs a summary. Initial stores the response in the
 * WFSnboundShipmentsPickActivityInstance singleton and opens the pick screen. Paging,
 * ChangeFilters and Refresh update that singleton, and Paging and ChangeFilters also push the
 * stored response to the screen. InfinitePaging appends to the open screen, and Search focuses the
 * first returned product and opens its pick dialog.
 */
package com.mobile.skustack.webservice.wfs;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.activities.singletons.WFSnboundShipmentsPickActivityInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.wfs.WFSInboundShipmentDetailResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class WFS_InboundShipment_GetPicklist extends WebService
{

	public WFS_InboundShipment_GetPicklist(Context context, Map<String, Object> params)
	{
		this(context, params, new HashMap<String, Object>());
	}

	public WFS_InboundShipment_GetPicklist(Context context, Map<String, Object> params, Map<String, Object> extras)
	{
		// The service method name, WFS_Shipment_GetPickList, differs from this class's name.
		super(context, "WFS_Shipment_GetPickList", params, extras);
	}

	public WFS_InboundShipment_GetPicklist(Context context, String methodName, Map<String, Object> params, Map<String, Object> extras)
	{
		super(context, methodName, params, extras);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		switch (callType)
		{
		case Initial:
			this.initLoadingDialog(this.getContext().getString(R.string.fetching_wfs_picklist));
			break;
		case Paging:
		case InfinitePaging:
			this.initLoadingDialog("");
			break;
		case ChangeFilters:
			this.initLoadingDialog(this.getContext().getString(R.string.refreshing_filters));
			break;
		case Search:
			this.initLoadingDialog(this.getContext().getString(R.string.searching_for_product));
			break;
		default:
			break;
		}
	}

	@Override
	protected void parseResponse(Object result)
	{
		if (result instanceof SoapObject)
		{
			SoapObject Obj = (SoapObject)result;

			WFSInboundShipmentDetailResponse response = new WFSInboundShipmentDetailResponse(Obj);

			long shipmentID = this.getLongParam("ShipmentID");

			// no shipment ID given, take it from the response
			if (shipmentID == 0)
			{
				shipmentID = response.getInternalShipmentID();
			}

			// The chosen ID is written back, so the response carries the requested ID whenever the
			// request supplied a nonzero one.
			response.setInternalShipmentID(shipmentID);

			// The Walmart shipment filter is copied from the request params onto the response,
			// defaulting to an empty string.
			String walmartShipmentIDFilter = this.getStringParam("WalmartShipmentID", "");

			response.setWalmartShipmentIDFilter(walmartShipmentIDFilter);

			String productIDFilter = this.getStringParam("ProductIDFilter","");

			int productsCount = response.getProducts().size();

			// An empty result ends every call type except ChangeFilters, which must still reach
			// the screen so the list is replaced by the empty filtered result.
			if (productsCount == 0 && this.callType != APITask.CallType.ChangeFilters)
			{
				ToastMaker.error(this.getContext(), this.getContext().getString(R.string.no_products_found));

				Trace.logErrorWithMethodName(this.getContext(), "Sorry, no products found! productsCount == 0. this.callType = " + this.callType.name(), new Object(){});
				return;
			}




			StringBuilder sb = new StringBuilder();



			sb.append("WFS Inbound PickList found for Shipment #");
			sb.append(shipmentID);

			sb.append(". productsCount = ");
			sb.append(productsCount);

			// The product filter appears in the summary only when it is non-empty.
			if (productIDFilter.length() > 0)
			{
				sb.append(", productIDFilter = ");
				sb.append(productIDFilter);
			}



			Trace.logResponse(this.getContext(), sb.toString());

			ConsoleLogger.infoConsole(getClass(), sb.toString());




			// The page number defaults to 1 when the request carries none; Paging and Refresh
			// record it in the singleton.
			int currentPage = this.getIntParam("PageNumber",1);

			if (getContext() instanceof Activity)
			{
				Activity context = (Activity) getContext();

				switch (callType)
				{
				case Initial:
					ConsoleLogger.infoConsole(getClass(), "Initial case");

					WFSnboundShipmentsPickActivityInstance.getInstance().setResponse(response);

					this.startActivityWithSlideTransition(WFSInboundShipmentsPickActivity.class);
					break;
				case Paging:
					ConsoleLogger.infoConsole(getClass(), "Paging case");

					if (context instanceof WFSInboundShipmentsPickActivity)
					{
						WFSInboundShipmentsPickActivity activity = (WFSInboundShipmentsPickActivity) context;

						// Paging sets only the products and the page number in the singleton,
						// whereas ChangeFilters replaces the whole response. Paging also passes
						// true to setList where ChangeFilters passes false.
						WFSnboundShipmentsPickActivityInstance.getInstance().setProducts(response.getProducts());
						WFSnboundShipmentsPickActivityInstance.getInstance().setCurrentPage(currentPage);

						activity.setList(
								WFSnboundShipmentsPickActivityInstance.getInstance().getResponse(),
								true);
					}
					break;
				case InfinitePaging:
					ConsoleLogger.infoConsole(getClass(), "InfinitePaging case");

					if (this.getContext() instanceof WFSInboundShipmentsPickActivity)
					{						
						// OnlyLookupItems defaults to false and is passed with the response to
						// addItemsToList.
						Boolean onlyLookupItems = getBooleanParam("OnlyLookupItems", false);

						((WFSInboundShipmentsPickActivity) getContext()).addItemsToList(response, onlyLookupItems);
					}

					break;
				case ChangeFilters:
					ConsoleLogger.infoConsole(getClass(), "ChangeFilters case");

					// The empty result is reported here without returning, so the screen still
					// receives the empty list.
					if (productsCount == 0)
					{
						ToastMaker.error(this.getContext(), this.getContext().getString(R.string.no_products_found));

						Trace.logErrorWithMethodName(this.getContext(), "Sorry, no products found with those filters! productsCount == 0. CallType = ChangeFilters", new Object(){});
					}


					if (context instanceof WFSInboundShipmentsPickActivity)
					{
						WFSInboundShipmentsPickActivity activity = (WFSInboundShipmentsPickActivity) context;

						WFSnboundShipmentsPickActivityInstance.getInstance().setResponse(response);

						activity.setList(
								WFSnboundShipmentsPickActivityInstance.getInstance().getResponse(),
								false);
					}
					break;
				case Search:
					ConsoleLogger.infoConsole(getClass(), "Search case");

					// When Search returns nothing, the toast names the searched text if a
					// ProductIDFilter was given. The logged line then adds a size note the user
					// does not see.
					if (response.size() == 0)
					{
						StringBuilder sb2 = new StringBuilder();

						if (productIDFilter.length() > 0)
						{
							sb2.append(this.getContext().getString(R.string.sorry_product));
							sb2.append(productIDFilter);
							sb2.append(" was not found on this FBA Inbound PickList!");
						}
						else
						{
							sb2.append("Sorry that product was not found on this FBA Inbound PickList!");
						}

						ToastMaker.error(this.getContext(), sb2.toString());

						sb2.append(" response.getProducts().size() = 0");

						Trace.logErrorWithMethodName(this.getContext(), sb2.toString(), new Object(){});

						return;
					}

					if (context instanceof WFSInboundShipmentsPickActivity)
					{
						WFSInboundShipmentsPickActivity activity = (WFSInboundShipmentsPickActivity) context;
						// Only the first returned product is used. The searched text is added as
						// its alias before the product becomes the focused one and the pick dialog
						// opens.
						PickListProduct product = response.getProduct(0);


						if (product != null)
						{
							product.addAlias(this.getStringParam("ProductIDFilter"));

							activity.setCurrentFocusedProduct(product);
							activity.openPickDialog(true, productIDFilter);
						}
					}
					break;
				case Refresh:
					ConsoleLogger.infoConsole(getClass(), "Refresh case");

					// Refresh does not check the context type; it updates the singleton and then
					// calls refreshActivity.
					WFSnboundShipmentsPickActivityInstance.getInstance().setProducts(response.getProducts());
					WFSnboundShipmentsPickActivityInstance.getInstance().setCurrentPage(currentPage);

					this.refreshActivity();
					break;
				default:
					break;
				}
			}
		}
	}
}
