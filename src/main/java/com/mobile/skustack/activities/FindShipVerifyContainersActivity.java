/*
 * Shows a paged list of ship verify containers, starting from a response held in a singleton, and
 * opens a container's details when its row is tapped. Each setList call builds a new adapter and
 * stores it back on the same singleton, which is reset when the user presses back. Later pages
 * come from a request for all containers, with no filter and no search term, and are blocked once
 * infinite scrolling reaches the last page.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindShipVerifyContainersInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.shipverify.ShipVerifyContainer;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class FindShipVerifyContainersActivity extends FindMoreListActivity<ShipVerifyContainer> {

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs after the base back handling, so the singleton is reset only once the screen has
        // been left.
        FindShipVerifyContainersInstance.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // The filters item is hidden after the base menu setup; returning true keeps the menu
        // shown.
        menu.findItem(R.id.filtersIcon).setVisible(false);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ship_verify_container));
        setList(FindShipVerifyContainersInstance.getInstance().getResponse());
        // Only header column 1 stays visible. Unlike the product list, columns 2 and 3 are hidden
        // rather than blanked.
        this.headerText2.setVisibility(View.GONE);
        this.headerText3.setVisibility(View.GONE);
    }

    @Override
    public void setList(PaginatedWebServiceResponse response)
    {
        super.setList(response);
        this.mAdapter = new ShipVerifyContainerAdapter(this, list);
        this.mRecyclerView.setAdapter(mAdapter);
        // Every list rebuild replaces the adapter held by the singleton with the one now attached
        // to the RecyclerView.
        FindShipVerifyContainersInstance.getInstance().setAdapter(mAdapter);
    }

    protected class ShipVerifyContainerAdapter extends FindMoreListAdapter<ShipVerifyContainer> {
        public ShipVerifyContainerAdapter(Context context, List<ShipVerifyContainer> dataSet)
        {
            super(context, dataSet);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            ShipVerifyContainer container = mDataSet.get(position);
            String id = String.valueOf(container.getId());
            // "Container:", "Carrier:" and "Total Packages :" are literal text, while the name
            // label comes from a string resource.
            holder.textView1.setText("Container: " + id);
            String name = container.getName();
            holder.textView2.setText(getString(R.string.name) + name);
            String carrier = container.getShippingCarrier();
            holder.textView3.setText("Carrier: " + carrier);
            String totalPackages = String.valueOf(container.getTotalPackages());
            holder.textView4.setText("Total Packages : " + totalPackages);
            // Containers have no quantity pair to show, so all three quantity views are hidden on
            // every bind.
            holder.qtyView.setVisibility(View.GONE);
            holder.qtyView2.setVisibility(View.GONE);
            holder.slashView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRowClick(View v, int position)
    {
        // Only the container id from the tapped row is sent to request that container.
        WebServiceCaller.getShippingContainer(this, this.list.get(position).getId());
    }

    @Override
    public void onRowLongClick(View v, int position)
    {

    }

    @Override
    public void getNewPage(int pageNumber, APITask.CallType callType)
    {
        // Blocks only infinite paging at the last page; for example, page 5 of 5 while scrolling
        // just logs. A refresh or initial call always goes through.
        if (callType == APITask.CallType.InfinitePaging &&
                this.currentPage == this.totalPages &&
                this.isInfiniteScrolling())
        {
            ConsoleLogger.warningConsole(getClass(),
                    "Cannot call WebService again. we are on the last page. No more WarehouseBins.");
        } else {
            findContainers(pageNumber, callType);
        }
    }

    @Override
    public void onRefreshFinished()
    {
        try {
            // Clears the swipe spinner after 200 ms on the calling thread's looper; failures are
            // logged.
            new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 200);
        } catch (Exception ex) { Trace.printStackTrace(getClass(), ex); }
    }

    private void findContainers(final int pageNumber, final APITask.CallType callType)
    {
        WebServiceCaller.getAllShippingContainers(this, pageNumber, callType);
    }
}
