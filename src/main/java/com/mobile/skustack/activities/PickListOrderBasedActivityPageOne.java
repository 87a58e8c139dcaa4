/*
 * Lists the products of an order-based pick list and lets the user choose one to see its orders.
 * Pages, filters and barcode searches all go through PickListFetchHelper.orderBasedPageOne, and
 * refreshed data is read from PickListOrderBasedModule's page-one instance. Choosing a product, by
 * row tap or scan match, calls viewOrders, which asks for the first page of that product's orders
 * and leads to PickListOrderBasedActivityPageTwo. The adapter of every rebuilt list is handed to
 * PickListOrderBasedInstance.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.activities.singletons.PickListOrderBasedInstance;
import com.mobile.skustack.activities.singletons.PickListOrderBasedModule;
import com.mobile.skustack.activities.worktask.new_task.WorkTask;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskManager;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.helpers.PickListFetchHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Page one of an order-based pick list: its products. Choosing one (row, scan or search) loads
 * the orders that need it into PickListOrderBasedActivityPageTwo.
 */
public class PickListOrderBasedActivityPageOne extends PickListActivity
{
	@Override
	public void onBackPressed()
	{
		WorkTaskManager.getInstance().removeWorkTask(WorkTask.WorkTaskType.PickListFetch);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle b)
	{
		// The type is set before super.onCreate so the base setup already sees OrderBased.
		this.setPickListType(PickListType.OrderBased);
		super.onCreate(b);
		// List data comes from the module's page-one instance, while setList registers the adapter
		// on PickListOrderBasedInstance, which is a separate singleton.
		this.setList(PickListOrderBasedModule.getInstance().getPageOneInstance().getResponse());
	}

	@Override
	public void setList(PickListResponse response)
	{
		super.setList(response);
		PickListOrderBasedInstance.getInstance().setAdapter(this.adapter);
	}

	@Override
	public void onFabClicked(View v)
	{
		this.openSearchProductDialog();
	}

	@Override
	public void refreshPageForNewFilters()
	{
		// A filter change reloads page 1 with an empty product filter.
		PickListFetchHelper.orderBasedPageOne(this, 1, this.getPickListID(), "", APITask.CallType.ChangeFilters);
	}

	@Override
	public void getNewPage(int page, APITask.CallType ct)
	{
		// Only infinite paging past the end is blocked: on page 4 of 4 with infinite scrolling on,
		// nothing is fetched, while other call types still go through.
		if(ct == APITask.CallType.InfinitePaging && this.currentPage == this.totalPages && this.isInfiniteScrolling())
		{
			ConsoleLogger.warningConsole(this.getClass(), "Cannot call WebService again. we are on the last page.");
			return;
		}
		PickListFetchHelper.orderBasedPageOne(this, page, this.getPickListID(), "", ct);
	}

	@Override
	public void onRefreshFinished()
	{
		try
		{
			// Waits 200 ms, then rebuilds the list from the module's page-one response and stops
			// the spinner.
			new Handler().postDelayed(() ->
			{
				setList(PickListOrderBasedModule.getInstance().getPageOneInstance().getResponse());
				swipeRefreshLayout.setRefreshing(false);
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
		// position is ignored, so the product to open must already be in currentFocusedProduct.
		this.onScanProductMatchFoundInList(this.currentFocusedProduct);
	}

	@Override
	public void onScanProductMatchFoundInList(Product product)
	{
		this.setCurrentFocusedProduct(product);
		// Only a PickListProduct can be looked up for orders; other types are only focused.
		if(product instanceof PickListProduct)
		{
			this.viewOrders((PickListProduct) product);
		}
	}

	@Override
	public void onScanProductMatchNotFoundInList(String barcode)
	{
		// An unmatched barcode is sent as the product filter of a Search call for page 1.
		PickListFetchHelper.orderBasedPageOne(this, 1, this.getPickListID(), barcode, APITask.CallType.Search);
	}

	@Override
	public void highlightRow(Product p)
	{
		this.adapter.setProductToHighlight(p);
	}

	/**
	 * Loads the orders of the pick list that need this product; the call opens page two.
	 */
	public void viewOrders(PickListProduct product)
	{
		// Orders are always requested from page 1, matched by the product's SKU sent as ProductID.
		Map<String, Object> params = new HashMap<>();
		params.put("PickListID", this.getPickListID());
		params.put("PageNumber", 1);
		params.put("ProductID", product.getSku());
		WebServiceCaller.pickListFetchOrderBasedPageTwo(this, params, APITask.CallType.Initial);
	}
}
