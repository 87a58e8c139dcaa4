/*
 * Lists warehouse bins suggested for cycle counting, showing each bin's name, the date it was last
 * counted and the number of movements since then. The rows come from the response cached in
 * FindCycleCountBinSuggestionsActivityInstance, and that cache is cleared when the user backs out.
 * Tapping a row asks the web service for that bin's pending cycle count with the StartNew action.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindCycleCountBinSuggestionsActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetPending;

import java.util.List;

public class FindCycleCountBinSuggestionsActivity extends FindMoreListActivity<WarehouseBin>
{
	private String TAG = "FindCycleCountBinSuggestionsActivity";

	@Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // clear the cached bin suggestions when exiting this activity
        FindCycleCountBinSuggestionsActivityInstance.clear();
    }
	
	@Override
	public void onCreate(Bundle b)
	{
		super.onCreate(b);

		headerText1.setText(getString(R.string.binName));
		// Only the bin name header is used. INVISIBLE hides the other two but keeps their space,
		// so the columns stay aligned.
		headerText2.setVisibility(View.INVISIBLE);
		headerText3.setVisibility(View.INVISIBLE);
		
		setList(FindCycleCountBinSuggestionsActivityInstance.getInstance().getResponse());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

        // The filters item from the base menu is hidden, so no filter dialog can be opened from
        // this list. True is returned whatever the base call returned.
        menu.findItem(R.id.filtersIcon).setVisible(false);
        
        return true;
	}

	private void oneWayTransferListAll(int pageNumber, APITask.CallType callType)
	{

	}
	
	@Override
	public void setList(PaginatedWebServiceResponse<WarehouseBin> response)
	{
		super.setList(response);

		mAdapter = new CycleCountBinSuggestionsAdapter(this, list);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void onRowClick(View view, int position)
	{

	}

	@Override
	public void onRowLongClick(View view, int position)
	{
	}

	@Override
	public void getNewPage(int newPage, APITask.CallType callType)
	{
		// No request is sent from here. The only effect is a warning when currentPage equals
		// totalPages.
		if(currentPage == totalPages)
		{
			ConsoleLogger.warningConsole(getClass(), "Cannot call WebService again. we are on the last page.");
		}
	}

	@Override
	public void onRefreshFinished()
	{
		// A new Handler stops the refresh spinner 200 ms later.
		try
		{
			(new Handler()).postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 200L);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}

	protected class CycleCountBinSuggestionsAdapter extends FindMoreListActivity<WarehouseBin>.FindMoreListAdapter<WarehouseBin>
	{
		public CycleCountBinSuggestionsAdapter(Context context, List<WarehouseBin> inList)
		{
			super(context, inList);
		}
		
		@Override
		public void onBindViewHolder(FindMoreListActivity<WarehouseBin>.ViewHolder holder2, int position)
		{
			WarehouseBin listItem = mDataSet.get(position);
			
			holder2.textView1.setText(listItem.getBinName());

			StringBuilder stringBuilder = new StringBuilder();

			DateTime lastCC = listItem.getLastCycleCount();

			// A null date, or one that isDefaultDate reports as the default, shows the "never"
			// string instead of a formatted date.
			stringBuilder.append(getString(R.string.last_counted))
					     .append(lastCC != null && !lastCC.isDefaultDate() ? lastCC.toStringCustom() : getString(R.string.never));

			holder2.textView2.setText(stringBuilder.toString());

			holder2.textView3.setText(getString(R.string.number_of_movements) + listItem.getNumberOfMovementsSinceLastCycleCount());

			// GONE removes textView4 from the layout, while the quantity views below are INVISIBLE
			// and keep their space.
			holder2.textView4.setVisibility(View.GONE);


			// not needed for this particular list
			// qty/totalQty
			holder2.qtyView.setVisibility(View.INVISIBLE);
			holder2.slashView.setVisibility(View.INVISIBLE);
			holder2.qtyView2.setVisibility(View.INVISIBLE);

			// Each bind sets a new listener that replaces the one from the holder's previous row.
			// The bin is identified by the name shown in textView1, which is stored in binid
			// before the request.
			holder2.itemView.setOnClickListener(view -> {

				binid = holder2.textView1.getText().toString();

				// get pending count for warehouse bin
				WebServiceCaller.warehouseBinCycleCountGetPending(
						view.getContext(),
						binid,
						WarehouseBin_CycleCount_GetPending.WarehouseBin_CycleCount_GetPending_Action.StartNew
				);

			});
		}
	}

	/**
	 * Holds the name of the last bin tapped; it is sent as the bin identifier for the pending
	 * count request.
	 */
	private String binid = "";
}
