/*
 * Lists restock lists page by page in a RecyclerView, and a row tap requests that list's details
 * in Pick mode. onCreate reads the list type, status and product id filter from Intent extras,
 * then shows the paged response held by the FindRestockListInstance singleton. Further pages come
 * through getNewPage, which sends those three values to WebServiceCaller.restockListListAll. The
 * filter icon's badge reflects RestockListFilters, and the inner adapter binds each list's id,
 * status, item count, creation time and quantities.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindRestockListInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.RestockListMode;
import com.mobile.skustack.enums.RestockListStatus;
import com.mobile.skustack.enums.RestockListType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.restock.RestockList;
import com.mobile.skustack.models.restock.RestockListFilters;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ViewUtils;

import java.util.List;

/**
 * Activity for finding restock lists
 */
public class RestockListGetListsActivity extends FindMoreListActivity<RestockList> {
	
	/**
	 * Parsed from the "RestockListStatus" extra; it stays null if parsing throws, and null is then
	 * sent with list requests.
	 */
	private RestockListStatus restockListStatus;
    private RestockListType restockListType;
    /**
     * getStringExtra returns null when the "ProductID" extra is missing, so this initial empty
     * string can be replaced by null.
     */
    private String productIDFilter = "";
	
	protected LayerDrawable filterIconDrawable;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed(), so the shared response is cleared once the activity
		// has started finishing.
		FindRestockListInstance.getInstance().clear();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The superclass builds the menu; if it lacks filtersIcon, getIcon on the null item throws
		// and the catch logs it.
		super.onCreateOptionsMenu(menu);

		// for setting the badge to show the # of filters that are enabled
		try {
			MenuItem item = menu.findItem(R.id.filtersIcon);
			filterIconDrawable = (LayerDrawable) item.getIcon();
			setFiltersIconBadge();
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
		}

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		
		if(id == R.id.filtersIcon) {
			DialogManager.getInstance().show(this, DialogManager.DIALOG_RESTOCKLIST_FILTERS);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


	public void setFiltersIconBadge() {
		try {
			// One check across all filters, unlike RestockListActivity's separate pick and
			// put-away checks; the badge is "!" or "0".
			if(RestockListFilters.areFiltersEnabled()) {
				BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "!");
			} else
				BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "0");
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
		}
	}

	
	/**
	 * Method that gets called when this Activity starts for the first time. 
	 * @param savedInstanceState - Bundle
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		ConsoleLogger.infoConsole(getClass(), "We are here now: onCreate()");
		
		super.onCreate(savedInstanceState);
		
		headerText2.setText("#" + getString(R.string.restocked));

		Intent intent = getIntent();

        try {
            // A failing parse is logged, and the type stays null for later requests.
            restockListType = RestockListType.fromValue(intent.getStringExtra("RestockListType"));
			ConsoleLogger.infoConsole(getClass(), "RestockListType = " + this.restockListType);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error trying to get restockListType " +
            		"from Intent extras.");
        }

        try {
            restockListStatus = RestockListStatus.fromValue(intent.getStringExtra("RestockListStatus"));
			ConsoleLogger.infoConsole(getClass(), "RestockListStatus = " + this.restockListStatus);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error trying to get restockListStatus " +
            		"from Intent extras.");
        }

        try {
            this.productIDFilter = intent.getStringExtra("ProductID");
			ConsoleLogger.infoConsole(getClass(), "ProductIdFilter = " + this.productIDFilter);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error trying to get ProductID " +
            		"from Intent extras.");
        }

			
		// Shows the paged response held by the singleton; setList builds a new adapter for it.
		setList(FindRestockListInstance.getInstance().getResponse());
		
	}

	@Override
	public void onRowClick(View view, int position) {
		try {
			// Always asks for page 1 in Pick mode, with empty search text and an empty interim
			// bin, plus the current static filters.
			WebServiceCaller.restockListGetDetails(
					this,
					1,
					this.list.get(position).getId(),
					RestockListMode.Pick,
					"",
					"",
					RestockListFilters.warehouseRegion.getLocationRegionID(),
					RestockListFilters.putAwayItemStatus,
					RestockListFilters.pickedFilter
			);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	@Override
	public void onRowLongClick(View view, int position) {

	}

	@Override
	public void getNewPage(int page, APITask.CallType type) {
		// Infinite-scroll requests stop at the last page: for page 4 of 4 while infinite
		// scrolling, nothing is sent, but other call types still reload.
		if(type == APITask.CallType.InfinitePaging && currentPage == totalPages && isInfiniteScrolling()) {
			ConsoleLogger.warningConsole(getClass(), "Cannot call WebService again. we are on the last page.");
			return;
		}
		restockList_GetLists(page, type);
	}

	private void restockList_GetLists(int page, APITask.CallType type) {
		// Sends the three values read from the Intent in onCreate.
		WebServiceCaller.restockListListAll(this, page, getRestockListType(), getStatus(), getProductIDFilter(), type);
	}


	@Override
	public void onRefreshFinished() {
		try {
			// Only stops the spinner after 200 ms; unlike RestockListActivity, it does not rebind
			// the list here.
			new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 200);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	@Override
	public void setList(PaginatedWebServiceResponse<RestockList> pagedResponse) {
		super.setList(pagedResponse);
		// A new adapter replaces the old one on every setList, bound to the list the superclass
		// just filled.
		mAdapter = new RestockListGetListsAdapter(this, list);
		mRecyclerView.setAdapter(mAdapter);
		ConsoleLogger.infoConsole(getClass(), "List set. Size = " + list.size());
	}

	public RestockListStatus getStatus() {
		return restockListStatus;
	}

	public String getProductIDFilter() {
		return productIDFilter;
	}

	public RestockListType getRestockListType() {
		return restockListType;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(getClass().getSimpleName(), "onStart method");
		
		// A non-null adapter means the list was already shown, so the spinner is stopped now and
		// again after the 200 ms delay.
		if(mAdapter != null) {
			onRefreshFinished();
			swipeRefreshLayout.setRefreshing(false);
		}
	}


	/**
	 * Only the row binding is overridden; view creation and the data set come from
	 * FindMoreListAdapter.
	 */
	protected class RestockListGetListsAdapter extends FindMoreListActivity<RestockList>.FindMoreListAdapter<RestockList> {

		public RestockListGetListsAdapter(Context context, List<RestockList> mDataset) {
			super(context, mDataset);
		}

		@Override
		public void onBindViewHolder(FindMoreListActivity<RestockList>.ViewHolder holder, int position) {
			
			ConsoleLogger.infoConsole(getClass(), "We are here now: onBindViewHolder()");

			// The local name list hides the activity's list field inside this method.
			RestockList list = mDataSet.get(position);
			long id = list.getId();
			holder.textView1.setText("#" + id);

			
			int rlQtyToRestock = list.getRlQtyToRestock();
			int rlQtyRestocked = list.getRlQtyRestocked();
			
			int totalItems = list.getTotalItems();
			
			RestockListStatus status = list.getStatus();

			holder.textView2.setText(status.name());

			holder.textView3.setText(getString(R.string.items) + totalItems);

			// Creation time as month-day-year with time, in the small text size, made visible for
			// every row.
			holder.textView4.setText(list.getCreatedOn().toMDYStringWithTime());
			holder.textView4.setVisibility(View.VISIBLE);
			ViewUtils.setTextViewTextSizeByDimen(mContext, holder.textView4, R.dimen.textsize_small);

			String qtyRestocked = String.valueOf(rlQtyRestocked);
			String qtyToRestock = String.valueOf(rlQtyToRestock);
			
			// For a list with 5 of 20 units restocked, qtyView shows 5 and qtyView2 shows 20.
			holder.qtyView.setText(qtyRestocked);
			holder.qtyView2.setText(qtyToRestock);

		}

	}
}
