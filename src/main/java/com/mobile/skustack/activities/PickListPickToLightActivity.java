/*
 * Runs a product-based pick list whose picks are sorted into the boxes of a light wall. List data,
 * the wall and the current sort box item are held in PicklistPickToLightInstance. Paging, filter
 * changes and barcode searches all use PickListFetchHelper.pickToLight with that wall. After a
 * pick, submitPickToLightScan gets a token, sends the SKU and order ID to the wall, stores the
 * returned sort box item, loads its box and shows the sort confirmation dialog. Any failure along
 * that chain, or a cancel through cancelSkubloxSort, ends in unpickOnSortCanceled with a copy of
 * the pick's parameters.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.PicklistPickToLightInstance;
import com.mobile.skustack.activities.worktask.new_task.WorkTask;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskManager;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.helpers.PickListFetchHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.PickToLight.SortBoxItem;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.retrofit.api.calls.BaseTokenAPICall;
import com.mobile.skustack.retrofit.api.calls.CancelBarcodeScanAPICall;
import com.mobile.skustack.retrofit.api.calls.GetSortBoxesAPICall;
import com.mobile.skustack.retrofit.api.calls.SubmitBarcodeScanAPICall;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.webservice.picklist.PickList_PickAndTransfer_Bulk_ByName;
import com.mobile.skustack.webservice.request.PickListProductBasedBulkRequestBody;

import java.util.HashMap;
import java.util.Map;

/**
 * Product-based pick list picked into the sort boxes of a light wall (PicklistPickToLightInstance
 * holds the wall and session). Each pick is sent to the wall as a scan; the sort is confirmed in
 * dialog 103, and a failed or cancelled sort is un-picked with the saved request body.
 */
public class PickListPickToLightActivity extends PickListActivity
{
	@Override
	public void onBackPressed()
	{
		WorkTaskManager.getInstance().removeWorkTask(WorkTask.WorkTaskType.PickListFetch);
		// The static cancel flag is reset on leaving, as after each refresh.
		PickList_PickAndTransfer_Bulk_ByName.wasCancelled = false;
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle b)
	{
		this.setPickListType(PickListType.PickToLight);
		super.onCreate(b);
		this.setList(PicklistPickToLightInstance.getInstance().getResponse());
	}

	@Override
	public void setList(PickListResponse response)
	{
		super.setList(response);
		PicklistPickToLightInstance.getInstance().setAdapter(this.adapter);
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
		// Only infinite paging at the last page stops here, for example page 5 of 5 with infinite
		// scrolling on.
		if(ct == APITask.CallType.InfinitePaging && this.currentPage == this.totalPages && this.isInfiniteScrolling())
		{
			ConsoleLogger.warningConsole(this.getClass(), "Cannot call WebService again. we are on the last page.");
			return;
		}
		this.fetch(page, "", ct);
	}

	private void fetch(int page, String productIDFilter, APITask.CallType ct)
	{
		// The wall from the singleton is sent with every fetch, so it must be set before this
		// screen loads pages.
		PickListFetchHelper.pickToLight(this, page, this.getPickListID(), productIDFilter,
				PicklistPickToLightInstance.getInstance().getWall(), ct);
	}

	@Override
	public void onRefreshFinished()
	{
		try
		{
			// After 200 ms the list is rebuilt from the singleton's response, the spinner stops
			// and the cancel flag is cleared.
			new Handler().postDelayed(() ->
			{
				setList(PicklistPickToLightInstance.getInstance().getResponse());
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
		// An unmatched barcode becomes the product filter of a Search call for page 1.
		this.fetch(1, barcode, APITask.CallType.Search);
	}

	@Override
	public void highlightRow(Product p)
	{
		this.adapter.setProductToHighlight(p);
	}

	/**
	 * Sends the pick of the product in params to the wall for the first order ID of the list.
	 */
	public void submitPickToLightScan(String[] orderIDs, Map<String, Object> params)
	{
		// Only the first order ID is used, and 0 is the fallback. For example, {"1005","1006"}
		// gives 1005 and an empty array gives 0.
		final int orderID = orderIDs.length > 0 ? ValueParser.parseInt(orderIDs[0], 0) : 0;
		// params must hold the picked product under KEY_PickListProduct; its SKU is what the wall
		// receives.
		final Product product = (Product) params.get(PickList_PickAndTransfer_Bulk_ByName.KEY_PickListProduct);
		// A copy, so the keys added later (SortBoxItem, sortBoxWithItems) don't change the
		// caller's map, while the un-pick still finds the same request body.
		final HashMap<String, Object> extras = new HashMap<>(params);

		// If no token is obtained, the second callback un-picks straight away.
		BaseTokenAPICall.getToken(token ->
		{
			SubmitBarcodeScanAPICall.submitBarcodeScan(token, product.getSku(), orderID,
					sortBoxItem -> this.onSortBoxItemScanned(sortBoxItem, extras),
					error ->
					{
						// A rejected scan shows the error and then un-picks. The callbacks return
						// null because their declared type is Void.
						ToastMaker.error(this, error);
						this.unpickOnSortCanceled(extras);
						return null;
					},
					this);
			return null;
		}, () -> this.unpickOnSortCanceled(extras));
	}

	private Void onSortBoxItemScanned(SortBoxItem sortBoxItem, HashMap<String, Object> extras)
	{
		// The item is kept both in the singleton and in extras, where the confirm dialog and a
		// later cancel read it.
		PicklistPickToLightInstance.getInstance().setSortBoxItem(sortBoxItem);
		extras.put("SortBoxItem", sortBoxItem);
		// The confirm dialog opens whether or not the box loads; only a successful load adds
		// "sortBoxWithItems".
		GetSortBoxesAPICall.getSortBoxByID(sortBoxItem.getSortBoxId(),
				sortBox ->
				{
					extras.put("sortBoxWithItems", sortBox);
					DialogManager.getInstance().show(this, DialogManager.DIALOG_CONFIRM_SKUBLOX_SORT, extras);
					return null;
				},
				() ->
				{
					DialogManager.getInstance().show(this, DialogManager.DIALOG_CONFIRM_SKUBLOX_SORT, extras);
					return null;
				});
		return null;
	}

	/**
	 * Un-picks with the negated request body kept in params, so stock does not stay picked without
	 * a sort box.
	 */
	public Void unpickOnSortCanceled(HashMap<String, Object> params)
	{
		final PickListProductBasedBulkRequestBody requestBody = (PickListProductBasedBulkRequestBody) params.get("RequestBody");
		// Nothing is sent when the body is missing or QtyToPick is 0; the error is only logged and
		// toasted.
		if(requestBody == null || requestBody.getQtyToPick() == 0)
		{
			Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Cannot unpick: no request body or QtyToPick = 0", new Object(){});
			ToastMaker.error(getString(R.string.picked_wrong_qty_error));
			return null;
		}

		// SortBoxItem is missing when the chain failed before the wall answered, and then "0" is
		// sent as the box item ID.
		final SortBoxItem sortBoxItem = (SortBoxItem) params.get("SortBoxItem");
		// The serials under "Serials" are passed on as they are, including null when the key is
		// absent.
		WebServiceCaller.unPickForCrossDock(this, requestBody,
				(Product) params.get(PickList_PickAndTransfer_Bulk_ByName.KEY_PickListProduct),
				String.valueOf(sortBoxItem != null ? sortBoxItem.getId() : 0),
				(String[]) params.get("Serials"));
		return null;
	}

	public void cancelSkubloxSort(Map<String, Object> params)
	{
		final SortBoxItem sortBoxItem = (SortBoxItem) params.get("SortBoxItem");
		// The wall scan is cancelled first, and the un-pick runs in its callback on a fresh copy
		// of params.
		CancelBarcodeScanAPICall.cancelBarcode(sortBoxItem, () -> this.unpickOnSortCanceled(new HashMap<>(params)));
	}
}
