/*
 * Shows a paged list of one-way transfer requests that an earlier screen has already fetched and
 * stored in the FindOneWayTransfersInstance singleton. onCreate reads the request type, status and
 * product filter from the launching Intent, then binds the stored response. Later pages are
 * requested through WebServiceCaller.oneWayTransferListAll with those same three filters, so they
 * must be set in onCreate before any paging call. Tapping a row asks the web service for that
 * request's details. The adapter is registered with the singleton, and the singleton is cleared
 * when the user backs out.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindOneWayTransfersInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest_ListItem;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class FindOneWayTransferListActivity extends FindMoreListActivity<OneWayTransferRequest_ListItem>
{

    /**
     * Type and status filters decoded from the Intent's int extras. If decoding throws, they stay
     * null, and they are passed unchanged to every page request.
     */
    private OneWayTransferRequest.OneWayTransferRequestType type;
    private OneWayTransferRequest.OneWayTransferRequestStatus status;
    /**
     * Product filter sent with each page request. It is kept non-null by turning a missing extra
     * into an empty string.
     */
    private String productIDFilter = "";

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Cleared after the super call so the stored response and adapter do not outlive this
        // screen.
        FindOneWayTransfersInstance.clear();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        // The filters menu item is hidden because filters come only from the launching Intent.
        menu.findItem(R.id.filtersIcon).setVisible(false);

        return true;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // change the header label
        headerText2.setText(getString(R.string.moved));

        final Intent intent = getIntent();

        try {

            // A missing extra defaults to 0 before fromValue converts it. Any exception is only
            // logged and leaves the field unset.
            final int intTypeValue = intent.getIntExtra("Type", 0);
            type = OneWayTransferRequest.OneWayTransferRequestType.fromValue(intTypeValue);

        } catch (Exception e) {
            Trace.printStackTrace(getClass(),
                    e,
                    "Error trying to get pickListType from Intent extras.");
        }

        try {

            final int intStatusValue = intent.getIntExtra("Status", 0);
            status = OneWayTransferRequest.OneWayTransferRequestStatus.fromValue(intStatusValue);

        } catch (Exception e) {
            Trace.printStackTrace(getClass(),
                    e,
                    "Error trying to get pickListType from Intent extras.");
        }

        try {
            productIDFilter = intent.getStringExtra("ProductIdentifier");
            // getStringExtra returns null when the extra is absent.
            if(productIDFilter == null)
                productIDFilter = "";
        } catch (Exception e) {
            Trace.printStackTrace(getClass(),
                    e,
                    "Error trying to get ProductIdentifier from Intent extras.");
        }


        // Binds the first page from the singleton, so the caller must store a response before
        // launching this screen.
        setList(FindOneWayTransfersInstance.getInstance().getResponse());

    }

    @Override
    public void onRowClick(View v, int position) {

        try {

            // position indexes the shared list that setList fills and the adapter reads.
            final OneWayTransferRequest_ListItem requestListItem = list.get(position);
            final int requestID = requestListItem.getRequestId();
            final String productIdentifier = "";
            // Only the request ID identifies the transfer here. The product identifier is passed
            // as a fixed empty string, not as productIDFilter.
            WebServiceCaller.oneWayTransferGetDetails(this, requestID, productIdentifier, APITask.CallType.Initial);

        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

    }

    @Override
    public void onRowLongClick(View v, int position) {

    }

    @Override
    public void getNewPage(int page, final APITask.CallType callType) {

        // Blocks an infinite-scroll request once the last page is loaded; with currentPage 3 and
        // totalPages 3 it returns without calling. Initial and refresh calls skip this check.
        if (callType == APITask.CallType.InfinitePaging
                && currentPage == totalPages
                && isInfiniteScrolling()) {

            ConsoleLogger.warningConsole(getClass(), "Cannot call WebService again. we are on the last page.");
            return;
        }

        oneWayTransferListAll(page, callType);

    }

    private void oneWayTransferListAll(int pageToLoad, final APITask.CallType callType) {

        WebServiceCaller.oneWayTransferListAll(
                this,
                pageToLoad,
                productIDFilter,
                type,
                status,
                callType);

    }

    @Override
    public void onRefreshFinished() {
        try {
            // Stops the refresh spinner 200 ms later on the calling thread's looper.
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

    @Override
    public void setList(PaginatedWebServiceResponse response) {

        // super fills list and the paging fields, and the adapter is then rebuilt over that same
        // list.
        super.setList(response);

        // set the adapter
        mAdapter = new OneWayTransferListAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);
        FindOneWayTransfersInstance.getInstance().setAdapter(mAdapter);

    }

    /**
     * Row binder that maps one transfer request to the generic row: id, type and status, unit
     * count, and transferred versus requested quantity.
     */
    protected class OneWayTransferListAdapter
            extends FindMoreListActivity<OneWayTransferRequest_ListItem>.FindMoreListAdapter< OneWayTransferRequest_ListItem>
    {

        public OneWayTransferListAdapter(Context context, List<OneWayTransferRequest_ListItem> list) {

            super(context,list);

        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            final OneWayTransferRequest_ListItem oneWayTransferRequest = mDataSet.get(position);

            final long requestID = oneWayTransferRequest.getRequestId();

            // For example, a request ID of 42 is shown as "#42".
            holder.textView1.setText("#" + String.valueOf(requestID));

            final int qtyRequested = oneWayTransferRequest.getTotalQty();
            final int qtyTransferred = oneWayTransferRequest.getTotalTransferred();
            final int units = oneWayTransferRequest.getTotalUnits();
            final OneWayTransferRequest.OneWayTransferRequestType oneWayTransferRequestType = oneWayTransferRequest.getRequestType();
            final OneWayTransferRequest.OneWayTransferRequestStatus oneWayTransferRequestStatus = oneWayTransferRequest.getStatus();

            final String requestType = oneWayTransferRequestType.name();
            final String requestStatus = oneWayTransferRequestStatus.name();

            // Type and status are shown as enum constant names on two lines.
            holder.textView2.setText(requestType + "\n" + requestStatus);
            holder.textView3.setText(getString(R.string.items) + String.valueOf(units));

            // The fourth text line has no content for transfers.
            holder.textView4.setVisibility(View.GONE);

            final String currentNum = String.valueOf(qtyTransferred);
            final String totalNum = String.valueOf(qtyRequested);
            // Transferred quantity goes on the left and the requested total on the right, for
            // example "5" and "12".
            holder.qtyView.setText(currentNum);
            holder.qtyView2.setText(totalNum);

        }

    }

}
