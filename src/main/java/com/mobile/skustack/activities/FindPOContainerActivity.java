/*
 * Shows purchase-order containers from the FindPOContainerActivity singleton and loads more pages
 * through WebServiceCaller.poContainerGetAll. addItemsToList takes over the paging values from
 * each new page, appends only containers not already in the shared list, then refreshes the
 * adapter. Tapping a row requests receiving information for that container. The adapter is
 * registered with the singleton, which is cleared when the user backs out.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindPOContainerActivityInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.POContainer;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.responses.po.POContainer_GetAll_Response;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class FindPOContainerActivity extends FindMoreListActivity<POContainer>
{

    /**
     * The Filter Variables
     */
    private String mFilter_ProductIDOrUPC = "";
    /**
     * Filter defaults; none of these three fields is passed to poContainerGetAll below.
     */
    private boolean mFilter_IncludeOnlyOpenPOs = true;
    private String mFilter_VendorName = "";


    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Cleared after the super call so the stored response and adapter do not outlive this
        // screen.
        FindPOContainerActivityInstance.clear();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        menu.findItem(R.id.filtersIcon).setVisible(false);

        return true;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // set the title
        setTitle(getString(R.string.pO_containers));

        setList(FindPOContainerActivityInstance.getInstance().getResponse());

    }

    /**
     * Paging fields are replaced before appending. contains() relies on POContainer.equals, so a
     * container that comes back again on an overlapping page is not added twice. Each check scans
     * the whole list.
     */
    public void addItemsToList(POContainer_GetAll_Response response) {

        totalPages = response.getTotalPages();
        currentPage = response.getCurrentPage();
        // The loop count comes from response.size(), while items are read from getListResults().
        final int len = response.size();

        POContainer poContainer;

        for (int i = 0; i < len; i++) {

            poContainer = response.getListResults().get(i);

            if (!list.contains(poContainer))
                list.add(poContainer);

        }

        // Redraws every row, not just the appended range.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void setList(PaginatedWebServiceResponse response) {

        super.setList(response);

        // set the adapter

        mAdapter = new POContainerAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);

        // Keeps the new adapter reachable through the singleton after each rebind.
        FindPOContainerActivityInstance.getInstance().setAdapter(mAdapter);

    }

    @Override
    public void onRowClick(View v, int position) {

        final POContainer poContainer = list.get(position);
        // Only the container id is sent; the container's response is handled inside
        // WebServiceCaller.
        WebServiceCaller.getReceivingContainerInfo(this, poContainer.getId(), APITask.CallType.Initial);

    }

    @Override
    public void onRowLongClick(View v, int position) {



    }

    @Override
    public void getNewPage(int page, APITask.CallType callType) {

        // Blocks an infinite-scroll request once currentPage equals totalPages, for example 4 of
        // 4.
        if (callType == APITask.CallType.InfinitePaging
                && currentPage == totalPages
                && isInfiniteScrolling()) {

            ConsoleLogger.warningConsole(getClass(),
                    "Cannot call WebService again. we are on the last page. No more POs.");
            return;
        }

        poContainerGetAll(page, callType);

    }

    @Override
    public void onRefreshFinished() {

        try {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);

        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

    }

    private void poContainerGetAll(int pageToLoad, APITask.CallType callType) {

        // Apart from the page number and call type, this call uses fixed arguments: null and an
        // empty string.
        WebServiceCaller.poContainerGetAll(this,
                                           pageToLoad,
                                           null,
                                           "",
                                           callType);

    }

    /**
     * Row binder for containers: id, name, item count, created and shipped dates, and two
     * quantities.
     */
    protected class POContainerAdapter extends FindMoreListActivity<POContainer>.FindMoreListAdapter<POContainer> {

        public POContainerAdapter(Context context, List<POContainer> dataSet) {

            super(context, dataSet);

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            final POContainer poContainer = mDataSet.get(position);

            final long poContainerId = poContainer.getId();

            int currentNum, totalNum;
            currentNum = poContainer.getTotalQty();
            totalNum = poContainer.getTotalQtyReceived();

            int qty = poContainer.getTotalItems();
            holder.textView1.setText("#" + String.valueOf(poContainerId));

            final String containerName = poContainer.getContainerName();
            holder.textView2.setText(getString(R.string.name) + containerName);

            holder.textView3.setText(getString(R.string.items) + String.valueOf(qty));

            // The shipped label is always added. A date follows it only when getShippedOn() is
            // non-null.
            final String formattedDate1 = getString(R.string.createdOn) + poContainer.getCreatedOn().toMDYStringWithTime()
                    + getString(R.string.shipped) + (poContainer.getShippedOn() != null ? poContainer.getShippedOn().toMDYStringWithTime() : "");
            holder.textView4.setText(formattedDate1);

            // qtyView receives getTotalQtyReceived and qtyView2 receives getTotalQty.
            final String currentText = String.valueOf(totalNum);
            final String totalText = String.valueOf(currentNum);
            holder.qtyView.setText(currentText);
            holder.qtyView2.setText(totalText);

        }

    }

}
