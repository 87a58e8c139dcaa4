/*
 * Shows the kit parents of a kit-based pick list and handles paging, filtering, search and
 * navigation for them through server fetches whose answers land in
 * PickListKitBasedPageOneInstance. onCreate and onRefreshFinished rebuild the list from that
 * singleton's response, and setList hands each new adapter back to it. A row tap or a scan match
 * stores the parent's SKU in the static currentFocusedKitParentId and then requests the first page
 * of that parent's components. PickListKitBasedActivityTwo reads the same static field for its own
 * paging. A scan with no match on screen becomes a server search that uses the barcode as the
 * filter.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.activities.singletons.PickListKitBasedPageOneInstance;
import com.mobile.skustack.activities.worktask.new_task.WorkTask;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskManager;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.PickListKitParentProduct;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Page one of a kit-based pick list: the kit parents. Choosing one (row or scan) opens page two,
 * PickListKitBasedActivityTwo, with its components.
 */
public class PickListKitBasedActivityOne extends PickListActivity
{
	/** SKU of the kit parent whose components are open on page two */
	public static String currentFocusedKitParentId = "";

	@Override
	public void onBackPressed()
	{
		WorkTaskManager.getInstance().removeWorkTask(WorkTask.WorkTaskType.PickListFetch);
		// Page two's getNewPage reads this static field, so it is emptied when this screen closes
		// and no longer points at this list's parent.
		currentFocusedKitParentId = "";
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle b)
	{
		// The type is set before super.onCreate so the base class already has it during its own
		// setup.
		this.setPickListType(PickListType.KitBased);
		super.onCreate(b);
		this.setList(PickListKitBasedPageOneInstance.getInstance().getResponse());
		// Registers this screen's progress bar with the shared singleton.
		PickListKitBasedPageOneInstance.getInstance().setProgressBar(this.progressBar);
	}

	@Override
	public void setList(PickListResponse response)
	{
		super.setList(response);
		PickListKitBasedPageOneInstance.getInstance().setAdapter(this.adapter);
	}

	@Override
	public void onFabClicked(View v)
	{
		this.openSearchProductDialog();
	}

	@Override
	public void refreshPageForNewFilters()
	{
		this.fetch(1, "", APITask.CallType.ChangeFilters);
	}

	@Override
	public void getNewPage(int page, APITask.CallType ct)
	{
		// Only infinite paging is stopped at the end. For example, currentPage 3 of totalPages 3
		// with infinite scrolling on returns here, while a Refresh or ChangeFilters call still
		// fetches.
		if(ct == APITask.CallType.InfinitePaging && this.currentPage == this.totalPages && this.isInfiniteScrolling())
		{
			ConsoleLogger.warningConsole(this.getClass(), "Cannot call WebService again. we are on the last page.");
			return;
		}
		this.fetch(page, "", ct);
	}

	/**
	 * An empty productIDFilter asks for the unfiltered list, and a barcode narrows it to a search.
	 * IsOnlyLookupItems is always false from this screen.
	 */
	private void fetch(int page, String productIDFilter, APITask.CallType ct)
	{
		Map<String, Object> params = new HashMap<>();
		params.put("PickListID", this.getPickListID());
		params.put("PageNumber", page);
		params.put("ProductIDFilter", productIDFilter);
		params.put("IsOnlyLookupItems", false);
		WebServiceCaller.pickListFetchKitBasedPageOne(this, params, ct);
	}

	@Override
	public void onRefreshFinished()
	{
		try
		{
			// Waits 200 ms, then rebuilds the list from the response the singleton now holds and
			// stops the swipe spinner. The catch covers only the posting, because the lambda runs
			// later on this thread's looper.
			new Handler().postDelayed(() ->
			{
				setList(PickListKitBasedPageOneInstance.getInstance().getResponse());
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
		// position is not used, so the product must already be in currentFocusedProduct before
		// this runs.
		this.onScanProductMatchFoundInList(this.currentFocusedProduct);
	}

	@Override
	public void onScanProductMatchFoundInList(Product product)
	{
		this.setCurrentFocusedProduct(product);
		// Only kit parents open page two; any other product is just focused.
		if(product instanceof PickListKitParentProduct)
		{
			this.goToPageTwo((PickListKitParentProduct) product);
		}
	}

	@Override
	public void onScanProductMatchNotFoundInList(String barcode)
	{
		this.fetch(1, barcode, APITask.CallType.Search);
	}

	@Override
	public void highlightRow(Product p)
	{
		this.adapter.setProductToHighlight(p);
	}

	/**
	 * Loads the components of the kit parent; the page two call opens PickListKitBasedActivityTwo.
	 */
	public void goToPageTwo(PickListKitParentProduct parentProduct)
	{
		// Set before the request so that page two's later paging and filter calls reuse this SKU.
		currentFocusedKitParentId = parentProduct.getSku();
		WebServiceCaller.pickListFetchKitBasedPageTwo(this,
				PickListKitBasedActivityTwo.getPageTwoParams(this.getPickListID(), currentFocusedKitParentId, 1),
				APITask.CallType.Initial);
	}
}
