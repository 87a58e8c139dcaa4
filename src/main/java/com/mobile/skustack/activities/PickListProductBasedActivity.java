/*
 * Shows a product-based pick list on top of PickListActivity. onCreate optionally gives the RTS
 * SignalR hub this activity as context, sets the pick list type and loads the response held by the
 * PickListProductBasedInstance singleton. Every fetch, whether a page, a filter change or a
 * barcode search, goes through WebServiceCaller.pickListFetchProductBased with a parameter map
 * built from the static PickListFilters, the user's warehouse, a page number and a product filter.
 * The static wasCancelled flag of PickList_PickAndTransfer_Bulk_ByName is reset when leaving and
 * after each refresh. shipWithRTS sends ship requests for single-quantity orders through the hub.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.RTSSignalRReceiverHubConnection;
import com.mobile.skustack.activities.singletons.PickListProductBasedInstance;
import com.mobile.skustack.activities.worktask.new_task.WorkTask;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskManager;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.OrderDataItemList;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.picklist.PickList_PickAndTransfer_Bulk_ByName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PickListProductBasedActivity extends PickListActivity
{

	@Override
	public void onBackPressed()
	{
		// Drops the pending pick list fetch task and resets the shared cancel flag before the base
		// back handling runs.
		WorkTaskManager.getInstance().removeWorkTask(WorkTask.WorkTaskType.PickListFetch);
		PickList_PickAndTransfer_Bulk_ByName.wasCancelled = false;
		super.onBackPressed();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.printIcon:
				DialogManager.getInstance().show(this, DialogManager.SEARCH_OR_PRINT_PRODUCT_ORDERS);
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreate(Bundle b)
	{
		// The hub gets this activity as context only when pick-and-ship is enabled.
		if(AppSettings.enablePickAndShip())
		{
			final RTSSignalRReceiverHubConnection
			singleton = RTSSignalRReceiverHubConnection.getInstance();
			singleton.setContext(this);
		}


		this.setPickListType(PickListType.ProductBased);
		super.onCreate(b);
		this.setList(PickListProductBasedInstance.getInstance().getResponse());
	}


	@Override
	public void onFabClicked(View v)
	{
		this.openSearchProductDialog();
	}


	@Override
	public void refreshPageForNewFilters()
	{
		// A filter change always restarts from page 1 with the ChangeFilters call type.
		WebServiceCaller.pickListFetchProductBased(this, this.getWebServiceParamsMap(1), APITask.CallType.ChangeFilters);
	}


	@Override
	public void getNewPage(int page, APITask.CallType ct)
	{
		// Example: InfinitePaging on page 3 of 3 with infinite scrolling on only logs a warning;
		// any other call type or page fetches.
		if(
			ct == APITask.CallType.InfinitePaging &&
			this.currentPage == this.totalPages &&
			this.isInfiniteScrolling()
		)
		{
			ConsoleLogger.warningConsole(this.getClass(), "Cannot call WebService again. we are on the last page.");
		}
		else
		{
			WebServiceCaller.pickListFetchProductBased(this, this.getWebServiceParamsMap(page), ct);
		}
	}


	private Map<String,Object> getWebServiceParams(int page)
	{
		final int
		pickListID = this.getPickListID();

		Map<String,Object> params = new HashMap<String,Object>();
		params.put("PickListID", pickListID);
		params.put("PageNumber", page);
		params.put("ProductIDFilter", "");

		return params;
	}


	@Override
	public void setList(PickListResponse response)
	{
		super.setList(response);
		// Keeps the singleton pointing at the adapter built by the base setList.
		PickListProductBasedInstance.getInstance().setAdapter(this.adapter);
	}


	@Override
	public void onRefreshFinished()
	{
		try
		{
			// After 200 ms the list is rebuilt from the singleton's response, the spinner stops
			// and the cancel flag is reset.
			new Handler().postDelayed(() ->
			{
				setList(PickListProductBasedInstance.getInstance().getResponse());
				swipeRefreshLayout.setRefreshing(false);
				PickList_PickAndTransfer_Bulk_ByName.wasCancelled = false;
			}, 200);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}


	@Override
	public void onListRowClicked(AdapterView<?> parent, View view, int position, long id)
	{
		this.openPickDialog(false);
	}




	@Override
	public void highlightRow(Product p)
	{
		this.adapter.setProductToHighlight(p);
	}


	/**
	 * Example: orders needing quantities 1, 2 and 1 give two IDs to ship. If the hub's selected
	 * installation is not active, nothing is sent and no message is shown.
	 */
	public void shipWithRTS(OrderDataItemList list)
	{
		{
			//	only orders with a total required qty of 1 are shipped
			ArrayList<Integer> orderIDsToShip = new ArrayList<>();
			list.getList().forEach(od -> {if(od.getTotalOrderQtyReq() == 1) orderIDsToShip.add(od.getOrderID());});

			if(orderIDsToShip.isEmpty())
			{
				// Posted with runOnUiThread so the toast is shown on the UI thread whichever
				// thread calls this.
				runOnUiThread(() -> ToastMaker.error(this, this.getString(R.string.no_orders_to_process)));
				return;
			}


			final RTSSignalRReceiverHubConnection
			singleton = RTSSignalRReceiverHubConnection.getInstance();

			if(singleton.isSelectedInstallationActive())
			{
				for(int orderID2Ship : orderIDsToShip) singleton.requestShipOrderByID(orderID2Ship);
			}
		}
	}


	@Override
	public void onScanProductMatchNotFoundInList(String barcode)
	{
		// A barcode not in the loaded list triggers a server search on page 1 with the barcode as
		// the product filter.
		WebServiceCaller.pickListFetchProductBased(this, this.getWebServiceParamsMap(1, barcode), APITask.CallType.Search);
	}



	public Map<String,Object> getWebServiceParamsMap(int pageNumber)
	{
		// An empty product filter means no product restriction in the request.
		return getWebServiceParamsMap(pageNumber, "");
	}


	public Map<String,Object> getWebServiceParamsMap(int pageNumber, String productIDFilter)
	{
		Map<String,Object> map = new HashMap<String,Object>();

		// Each filter left null is sent as "All"; set filters are sent through toString, and a
		// null warehouse region becomes -1.
		String inventoryFilter = "All";
		if(PickListFilters.inventoryFilter != null) inventoryFilter = PickListFilters.inventoryFilter.toString(); //convert InventoryFilter enum to string
		String itemsFilter = "All";
		if(PickListFilters.itemsFilter != null) itemsFilter = PickListFilters.itemsFilter.toString();
		String rushOrderFilter = "All";
		if(PickListFilters.rushOrderfilter != null) rushOrderFilter = PickListFilters.rushOrderfilter.toString();
		String pickedFilter = "All";
		if(PickListFilters.pickedFilter != null) pickedFilter = PickListFilters.pickedFilter.toString();
		String flaggedFilter = "All";
		if(PickListFilters.flaggedFilter != null) flaggedFilter = PickListFilters.flaggedFilter.toString();
		int warehouseRegionID = -1;
		if(PickListFilters.warehouseRegion != null) warehouseRegionID =  PickListFilters.warehouseRegion.getLocationRegionID();

		final int
		warehouseID = CurrentUser.getInstance().getWarehouseID();

		map.put("PickListID", this.getPickListID());
		map.put("WarehouseID",warehouseID);
		map.put("InventoryFilter", inventoryFilter);
		map.put("ItemsFilter", itemsFilter);
		map.put("RushOrderfilter", rushOrderFilter);
		map.put("KitItemsFilter", "All");
		map.put("KnownSKUFilter", "All");
		map.put("PageNumber", pageNumber);
		map.put("PickedFilter", pickedFilter);
		map.put("FlaggedFilter", flaggedFilter);
		map.put("WarehouseRegion", warehouseRegionID);
		// A null filter becomes an empty string and any other is trimmed, so " 123 " is sent as
		// "123".
		map.put("ProductIDFilter", productIDFilter != null ? productIDFilter.trim() : "");

		return map;
	}
}
