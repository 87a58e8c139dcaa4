/*
 * Shows a paged list of put-away lists, starting from a response already cached in
 * FindAllPutAwayListInstance and filtered by a product ID and a status read from the launching
 * Intent. onCreate reads both filters and then calls setList, which builds a new adapter over the
 * inherited list and stores that adapter back in the singleton. Later pages go through getNewPage
 * to WebServiceCaller.putAwayList_GetAllLists with the same filters. Tapping a row requests that
 * list's details, and pressing back clears the singleton.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindAllPutAwayListInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.putawaylist.PutAwayList;
import com.mobile.skustack.models.putawaylist.PutAwayList_GetAllLists_Item;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ViewUtils;

import java.util.List;

public class PutAwayListGetAllListsActivity extends FindMoreListActivity<PutAwayList_GetAllLists_Item>
{

	/**
	 * Set in onCreate through fromValue with ALL as the fallback, and it stays null only if
	 * reading the extra throws.
	 */
	private PutAwayList.PutAwayListStatus statusFilter;
	/**
	 * getStringExtra returns null when the Intent has no "ProductIDFilter" extra, so this can be
	 * null after onCreate and is passed to the web call unchanged.
	 */
	private String productIDFilter = "";
	

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Runs after super so the cached response and adapter are dropped once the screen is left,
		// and the next launch does not start from stale data.
		FindAllPutAwayListInstance.clear();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		MenuItem filtersIcon = menu.findItem(R.id.filtersIcon);
		// The filters come from the Intent, so the inherited filter icon is hidden.
		filtersIcon.setVisible(false);
		return true;
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		headerText2.setText(getString(R.string.away));

		Intent intent = getIntent();
		try
		{
			productIDFilter = intent.getStringExtra("ProductIDFilter");
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e, "Error trying to get pickListType from Intent extras.");
		}
		try
		{
			final String paLstatus = intent.getStringExtra("StatusFilter");
			statusFilter = PutAwayList.PutAwayListStatus.fromValue(paLstatus, PutAwayList.PutAwayListStatus.ALL);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e, "Error trying to get pickListType from Intent extras.");
		}

		// The singleton must already hold a response when this activity starts, because the
		// initial rows come only from it and no request is made here.
		setList(FindAllPutAwayListInstance.getInstance().getResponse());
    }


	@Override
	public void onRowClick(View view, int position)
	{
		try
		{
			// Requests page 1 of the details for the tapped row's put-away list ID.
			WebServiceCaller.putAwayList_GetDetails(this, 1, list.get(position).getPutAwayListID());
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}


	@Override
	public void onRowLongClick(View view, int position)
	{
		ToastMaker.makeShortToast(this, getString(R.string.cancel_putAwayList_coming_soon));

		PutAwayList_GetAllLists_Item item = list.get(position);

		String interimBinName = item.getInterimBinName();
		int interimBinID = item.getInterimBinID();
		String originalBinName = item.getOriginalBinName();
		int originalBinID = item.getOriginalBinID();
		int totalQtyToPutAway = item.getTotalQtyToPutAway();
		int totalQtyPutAway = item.getTotalQtyPutAway();

		// Logs bin details only when nothing has been put away, shows a toast for a positive
		// count, and does nothing for a negative count.
		if(totalQtyPutAway == 0)
		{
			ConsoleLogger.infoConsole(getClass(), "\n"+interimBinName+"\n"+interimBinID+"\n"+originalBinName+"\n"+originalBinID);
		}
		else if(totalQtyPutAway > 0)
		{
			ToastMaker.makeShortToast(this, getString(R.string.cant_cancel_putAwayList));
		}
	}


	@Override
	public void getNewPage(int pageNumber, APITask.CallType callType)
	{
		// Only infinite-paging calls are blocked, and only on the last page. For example,
		// currentPage 3 with totalPages 3 while infinite scrolling returns early, but a Refresh
		// call on that page still goes through.
		if(callType == APITask.CallType.InfinitePaging && currentPage == totalPages && isInfiniteScrolling())
		{
			ConsoleLogger.warningConsole(getClass(), "Cannot call WebService again. we are on the last page.");
			return;
		}
		putAwayList_GetAllLists(pageNumber, callType);
	}

	
	@Override
	public void onRefreshFinished()
	{
		try
		{
			// The spinner is hidden after a 200 ms delay rather than at once.
			int delayMillis = 200;

			new Handler().postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					swipeRefreshLayout.setRefreshing(false);
				}

			}, delayMillis);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}


	private void putAwayList_GetAllLists(int pageNumber, APITask.CallType callType)
	{
		WebServiceCaller.putAwayList_GetAllLists(this, pageNumber, productIDFilter, statusFilter, callType);
	}
	
	
	@Override
	public void setList(PaginatedWebServiceResponse response)
	{
		super.setList(response);
		// A new adapter is built on each setList instead of updating the old one, and the same
		// instance is stored in the singleton so both refer to one adapter.
		mAdapter = new PutAwayListGetAllListsAdapter(this, list);
		mRecyclerView.setAdapter(mAdapter);
		FindAllPutAwayListInstance.getInstance().setAdapter(mAdapter);
	}

	public PutAwayList.PutAwayListStatus getStatusFilter()
	{
		return statusFilter;
	}

	public String getProductIDFilter()
	{
		return productIDFilter;
	}




	protected class PutAwayListGetAllListsAdapter extends FindMoreListAdapter<PutAwayList_GetAllLists_Item>
	{

		public PutAwayListGetAllListsAdapter(Context context, List<PutAwayList_GetAllLists_Item> list)
		{
			super(context, list);
		}


		@Override
		public void onBindViewHolder(final FindMoreListActivity<PutAwayList_GetAllLists_Item>.ViewHolder holder, final int position)
		{
			PutAwayList_GetAllLists_Item item = mDataSet.get(position);

			int putAwayListID = item.getPutAwayListID();
			// For example, ID 57 is shown as "#57".
			holder.textView1.setText("#"+putAwayListID);

			
			// set title here
			if(item.getTitle().length() > 0)
			{
				holder.textView2.setText(item.getTitle());
				holder.textView2.setTextColor(getResources().getColor(R.color.colorPrimary));
				holder.textView2.setVisibility(View.VISIBLE);
			}
			else
			{
				// Recycled holders are made visible again in the other branch, so a row that
				// hid this view does not stay hidden when reused.
				holder.textView2.setVisibility(View.GONE);
			}

	
			int totalQtyToPutAway = item.getTotalQtyToPutAway();
			int totalQtyPutAway = item.getTotalQtyPutAway();
			int totalItems = item.getTotalItems();
			PutAwayList.PutAwayListStatus status = item.getStatus();
			String originalBinName = item.getOriginalBinName();
			String original_txt = getString(R.string.original);
			String interimBinName = item.getInterimBinName();
			String interim_txt = getString(R.string.interim);

			// Labels and bin names are joined with no added separators, so any spacing must come
			// from the original and interim string resources.
			String origInterimText = original_txt+originalBinName +
					interim_txt+interimBinName;

			holder.textView3.setText(origInterimText);


			// Shows the enum constant's name, a line break, then the items label followed by the
			// count.
			holder.textView4.setText(status.name()+" \n"+getString(R.string.items)+String.valueOf(totalItems));
			holder.textView4.setVisibility(View.VISIBLE);

			// The text size is set on every bind, so recycled holders always get the small size.
			ViewUtils.setTextViewTextSizeByDimen(mContext, holder.textView4, R.dimen.textsize_small);


			String qty1 = String.valueOf(totalQtyPutAway);
			String qty2 = String.valueOf(totalQtyToPutAway);

			// qtyView shows the quantity put away so far and qtyView2 shows the total to put away.
			holder.qtyView.setText(qty1);
			holder.qtyView2.setText(qty2);
		}
	}

}
