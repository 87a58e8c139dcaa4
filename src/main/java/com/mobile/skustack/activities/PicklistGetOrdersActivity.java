/*
 * Shows the orders of a pick list as a scrollable list whose first page comes from the
 * PicklistGetOrdersInstance singleton. Tapping an order that can still be picked starts the
 * order-based pick flow. Tapping one that cannot only logs and shows a warning naming the order
 * number. Paging requests pass the same last-page check as the pick-list screen before reaching
 * pickLists_GetList, and each setList stores its new adapter on PicklistGetOrdersInstance.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindPickListInstance;
import com.mobile.skustack.activities.singletons.PicklistGetOrdersInstance;
import com.mobile.skustack.enums.PickListPickedStatus;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.responses.picklist.PicklistOrder;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;


@SuppressWarnings("unused")
public class PicklistGetOrdersActivity
        extends FindMoreListActivity<PicklistOrder>
{

    public PicklistGetOrdersActivity()
    {
        super();
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Clears FindPickListInstance, not PicklistGetOrdersInstance, after the superclass handles
        // Back.
        FindPickListInstance.getInstance().clear();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        headerText2.setText(getString(R.string.picked));
        // headerText1 is given the Orders title and made visible, while headerText2 carries the
        // picked label as on the pick-list screen.
        headerText1.setText("Orders");
        headerText1.setVisibility(View.VISIBLE);
        getIntent();

        // The first page of orders was fetched before this screen opened and is read back from the
        // singleton.
        setList(PicklistGetOrdersInstance.getInstance().getResponse());
    }

    @Override
    public void onRowClick(final View view, final int position)
    {
        try
        {
            PicklistOrder listItem = this.list.get(position);;
            int orderID = listItem.getOrderID();
            // Only orders flagged as pickable open the order-based page three fetch, with -1 as
            // the second ID and an Initial call type.
            if(listItem.isAbleToPick())
            {
                WebServiceCaller.pickListFetchOrderBasedPageThree(this, orderID, -1, APITask.CallType.Initial);
            }
            else
            {
                // The message joins the order-number label, the order ID and the already-shipped
                // text, e.g. label + 1234 + text, and goes to both the log and a warning toast.
                String message = getString(R.string.order_number) + listItem.getOrderID() + getString(R.string.already_shipped_cant_pick);
                Trace.logWarningAndWarningConsoleWithMethodName(this,message,new Object(){});
                ToastMaker.warning(this,message);
            }

        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(),e);
            return;
        }
    }


    @Override
    public void onRowLongClick(View view, final int position)
    {
        return;
    }

    @Override
    public void getNewPage(int pageNumber, final APITask.CallType mode)
    {
        // As on the pick-list screen, only an infinite-scroll request on the last page is stopped,
        // e.g. page 2 of 2; other modes always continue.
        if(mode == APITask.CallType.InfinitePaging && currentPage == totalPages && isInfiniteScrolling())
        {
            ConsoleLogger.warningConsole(getClass(),"Cannot call WebService again. we are on the last page.");
            return;
        }

        pickLists_GetList(pageNumber, mode);
    }


    private void pickLists_GetList(int pageNumber, final APITask.CallType mode)
    {
        // The filter is resolved, but no new page is requested for this list.
        PickedFilter pickedFilterCopy = PickListFilters.pickedFilter != null ? PickListFilters.pickedFilter : PickedFilter.ALL;
    }


    @Override
    public void onRefreshFinished()
    {
        try
        {
            // The 200 ms delay lets the new rows appear before the refresh spinner stops.
            new Handler().postDelayed(()-> {
                        /**
                         * This code allows the refreshing icon on swipeRefresh to stop
                         * after the new data has refreshed in the recyclerView.
                         */
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    ,
            200);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(),e);
        }
    }

    @Override
    public void setList(PaginatedWebServiceResponse response)
    {
        super.setList(response);

        // Each call replaces the adapter with one over this.list and registers it on
        // PicklistGetOrdersInstance.
        mAdapter = new PickListsGetOrdersAdapter(this, this.list);
        mRecyclerView.setAdapter(mAdapter);
        PicklistGetOrdersInstance.getInstance().setAdapter(mAdapter);
    }


    @Override
    protected void onStart()
    {
        super.onStart();

        Log.i(getClass().getSimpleName(), "onStart method");
        // Coming back to this screen stops the swipe spinner at once and again after the delay in
        // onRefreshFinished.
        if(mAdapter != null)
        {
            onRefreshFinished();
            swipeRefreshLayout.setRefreshing(false);
        }
    }



    /**
     * Adapter class ====================================================================================
     */
    protected class PickListsGetOrdersAdapter
            extends FindMoreListActivity<PicklistOrder>.FindMoreListAdapter<PicklistOrder>
    {
        public PickListsGetOrdersAdapter(Context context, List<PicklistOrder> dataSet)
        {
            super(context, dataSet);
        }

        @Override
        public void onBindViewHolder(FindMoreListActivity<PicklistOrder>.ViewHolder holder, final int position)
        {
            PicklistOrder listItem = this.mDataSet.get(position);
            // Despite the variable name, this holds the order ID, shown with a # prefix.
            long pickListID = listItem.getOrderID();
            holder.textView1.setText("#" + pickListID); //orderID of the picklist

            int qty = listItem.getQty();
            int qtyPicked = listItem.getQtyPicked();
            int itemsCount = listItem.getItemsCount();
            PickListPickedStatus pickedStatus = listItem.getPickedStatus();
            // Order rows have no title or date line, so textView2 and textView4 are hidden on
            // every bind.
            holder.textView2.setVisibility(View.GONE);
            holder.textView2.setText("");
            holder.textView4.setVisibility(View.GONE);
            //*** Span of itemCount word and number value for textView3
            SpannableString spanString = new SpannableString
            (
                pickedStatus.name() + "\n" +
                getString(R.string.items) +
                itemsCount
            );
            ForegroundColorSpan statusColorSpan = null;
            switch(pickedStatus)
            {
                case FullyPicked: statusColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.greenMedium)); break;
                case PartialPicked: statusColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange)); break;
                case ZeroPicked: statusColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.redDark)); break;
                case OverPicked: statusColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue)); break;
            }
            // Only the status name is colored, e.g. for FullyPicked characters 0 to 11 turn green.
            spanString.setSpan(statusColorSpan, 0, pickedStatus.name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.textView3.setText(spanString);

            String qtyPickedString = String.valueOf(qtyPicked);
            String qtyString = String.valueOf(qty);
            // qtyView shows the quantity picked and qtyView2 the total quantity.
            holder.qtyView.setText(qtyPickedString);
            holder.qtyView2.setText(qtyString);
        }

    }
    // end Adapter class ================================================================================

}
