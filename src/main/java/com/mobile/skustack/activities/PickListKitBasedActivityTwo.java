/*
 * Shows and picks the components of the kit parent chosen on page one, reading list data from
 * PickListKitBasedPageTwoInstance and refetching through WebServiceCaller. The request parameters
 * come from getPageTwoParams, which page one also uses for the first page, so both screens send
 * the same three keys. Row taps open the pick dialog. The PickList_PickAndTransfer_Bulk_ByName
 * cancel flag is reset on back and after each refresh.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.PickListKitBasedPageTwoInstance;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.picklist.PickList_PickAndTransfer_Bulk_ByName;

import java.util.HashMap;
import java.util.Map;

/**
 * Page two of a kit-based pick list: the components of the kit parent chosen on page one
 * (PickListKitBasedActivityOne.currentFocusedKitParentId), picked like a product-based list.
 */
public class PickListKitBasedActivityTwo extends PickListActivity
{
	@Override
	public void onBackPressed()
	{
		// The static cancel flag is reset on leaving, the same as after each refresh.
		PickList_PickAndTransfer_Bulk_ByName.wasCancelled = false;
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle b)
	{
		this.setPickListType(PickListType.KitBased);
		super.onCreate(b);
		this.setList(PickListKitBasedPageTwoInstance.getInstance().getResponse());
	}

	@Override
	public void setList(PickListResponse response)
	{
		super.setList(response);
		PickListKitBasedPageTwoInstance.getInstance().setAdapter(this.adapter);
	}

	@Override
	public void onFabClicked(View v)
	{
		this.openSearchProductDialog();
	}

	/**
	 * Builds the component request for one page. PickListKitBasedActivityOne calls it with page 1,
	 * and this screen calls it with whatever page it is asked for.
	 */
	static Map<String, Object> getPageTwoParams(int pickListID, String kitParentProductID, int page)
	{
		Map<String, Object> params = new HashMap<>();
		params.put("PickListID", pickListID);
		params.put("KitParentProductID", kitParentProductID);
		params.put("PageNumber", page);
		return params;
	}

	@Override
	public void refreshPageForNewFilters()
	{
		// Goes through getNewPage, whose last-page guard applies only to InfinitePaging, so a
		// filter change always fetches page 1.
		this.getNewPage(1, APITask.CallType.ChangeFilters);
	}

	@Override
	public void getNewPage(int page, APITask.CallType ct)
	{
		// For example, currentPage 2 of totalPages 2 during infinite scrolling stops here without
		// a request.
		if(ct == APITask.CallType.InfinitePaging && this.currentPage == this.totalPages && this.isInfiniteScrolling())
		{
			ConsoleLogger.warningConsole(this.getClass(), "Cannot call WebService again. we are on the last page.");
			return;
		}
		// The parent SKU comes from page one's static field. After page one's back press it is "",
		// and that value is sent as is.
		WebServiceCaller.pickListFetchKitBasedPageTwo(this,
				getPageTwoParams(this.getPickListID(), PickListKitBasedActivityOne.currentFocusedKitParentId, page), ct);
	}

	@Override
	public void onRefreshFinished()
	{
		try
		{
			new Handler().postDelayed(() ->
			{
				// After 200 ms the list is rebuilt from the singleton's response, the spinner
				// stops and the shared cancel flag is cleared.
				setList(PickListKitBasedPageTwoInstance.getInstance().getResponse());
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
		// false marks the dialog as opened by a tap rather than by a scan.
		this.openPickDialog(false);
	}

	@Override
	public void onScanProductMatchNotFoundInList(String barcode)
	{
		// Unlike page one, a miss does not search the server; it only shows an error.
		ToastMaker.error(this, getString(R.string.product_not_found_on_pickList));
	}

	@Override
	public void highlightRow(Product p)
	{
		this.adapter.setProductToHighlight(p);
	}
}
