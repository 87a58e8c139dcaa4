/*
 * Shows a paged list of AWD inbound orders and opens an order's pick list when a row is tapped.
 * The first page comes from the response already cached in FindAWDInboundOrdersListInstance. The
 * intent extras and the static AWDPickListFilters supply the query values that every later request
 * reuses. Paging, refresh and filter changes all go through awdInboundShipmentList_New, which
 * passes those fields to WebServiceCaller.ListAWDInboundOrders. Each adapter built in setList is
 * stored back in the singleton, so the adapter on screen can be reached through it.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindAWDInboundOrdersListInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.awd.AWDInboundOrder_ListItem;
import com.mobile.skustack.models.awd.AWDPickListFilters;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class FindAWDInboundOrdersActivity extends FindMoreListActivity<AWDInboundOrder_ListItem>
{
    // variables needed for API call
    private String productID = "";
    /**
     * Holds the enum constant name of the picked filter. onCreate and refreshPageForNewFilters
     * overwrite it from AWDPickListFilters, so the "All" literal applies only before onCreate
     * runs.
     */
    private String pickedStatusFilter = "All";
    /**
     * Both stay -1 when the intent lacks the matching extra, and that value is sent unchanged in
     * every list request.
     */
    private int orderStatus = -1;
    private int warehouseID = -1;

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);

        // This header labels the picked column; each row shows picked units in qtyView and total
        // units in qtyView2.
        headerText2.setText(getString(R.string.picked));

        try
        {
            Intent in = getIntent();


            // A null static filter means none has been chosen, so the name of PickedFilter.ALL is
            // sent instead.
            pickedStatusFilter = AWDPickListFilters.pickedFilter != null ? AWDPickListFilters.pickedFilter.name() : PickedFilter.ALL.name();

            // A missing extra leaves productID as an empty string rather than null, so the request
            // always receives a string.
            productID = (in.getStringExtra("ProductID") != null)
                    ? in.getStringExtra("ProductID")
                    : "";

            orderStatus = in.getIntExtra("OrderStatus", -1);

            warehouseID = in.getIntExtra("WarehouseID", -1);
        }
        catch(Exception e)
        {
            // A failure while reading the extras is only logged. The fields keep their defaults,
            // and the list is still filled below.
            Trace.printStackTrace(getClass(), e);
        }

        // No request is made here. The rows shown first are the cached response, and later pages
        // arrive through getNewPage.
        setList(FindAWDInboundOrdersListInstance.getInstance().getResponse());
    }

    // FILTERS ICON SETUP

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        if(super.onCreateOptionsMenu(menu))
        {
            try
            {
                // The icon must be a LayerDrawable for BadgeDrawableUtils to draw a badge on it. A
                // failed cast or a missing item is logged, and the menu is still shown.
                filterIconDrawable = (LayerDrawable)menu.findItem(R.id.filtersIcon).getIcon();
                setFiltersIconBadge();
            }
            catch(Exception e)
            {
                Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Puts "!" on the filter icon when AWDPickListFilters reports that filters are enabled, and
     * "0" otherwise. It relies on filterIconDrawable, which is set in onCreateOptionsMenu.
     */
    public void setFiltersIconBadge()
    {
        try
        {
            if(AWDPickListFilters.isFiltersEnabled() == true)
            {
                BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "!");
            }
            else
            {
                BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "0");
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.filtersIcon)
        {
            // Returning true consumes the tap, so the base class never handles the filters item.
            DialogManager.getInstance().show(this, DialogManager.DIALOG_AWD_ORDER_FILTERS);
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void setList(PaginatedWebServiceResponse<AWDInboundOrder_ListItem> response)
    {
        super.setList(response);

        // Every call creates a new adapter over the inherited list and publishes it to the
        // singleton.
        mAdapter = new AWDInboundOrderListAdapter(this, list);

        mRecyclerView.setAdapter(mAdapter);

        FindAWDInboundOrdersListInstance.getInstance().setAdapter(mAdapter);
    }

    @Override
    public void onRowClick(View view, int position)
    {
        AWDInboundOrder_ListItem listItem;
        listItem = list.get(position);
        listItem.getStatus();

        getString(R.string.fba_status_error);

        // Always asks for page 1 of the tapped order's pick list as an Initial call, passing the
        // order id, an empty string and false.
        WebServiceCaller.awdInboundOrderGetPickList(
                this,
                1,
                listItem.getId(),
                "",
                false,
                APITask.CallType.Initial
        );
    }

    @Override
    public void onRowLongClick(View view, int position)
    {
    }

    /**
     * This is the only place list requests are built. productID, orderStatus and warehouseID come
     * from the intent, so only pickedStatusFilter can change while the activity is open.
     */
    private void awdInboundShipmentList_New(int pageNum, APITask.CallType callType)
    {
        WebServiceCaller.ListAWDInboundOrders(
                this,
                pageNum,
                productID,
                orderStatus,
                warehouseID,
                pickedStatusFilter,
                callType
        );
    }

    public void refreshPageForNewFilters()
    {
        // Re-reads only the picked filter, then reloads from page 1 as a ChangeFilters call.
        pickedStatusFilter = AWDPickListFilters.pickedFilter != null ? AWDPickListFilters.pickedFilter.name() : PickedFilter.ALL.name();

        awdInboundShipmentList_New(1, APITask.CallType.ChangeFilters);
    }

    @Override
    public void getNewPage(int newPage, APITask.CallType callType)
    {
        // A request is skipped only for infinite-scroll paging that is already on the last page.
        // For example, with currentPage 3 and totalPages 3, a scroll call just logs a warning, but
        // a refresh call for page 1 still goes out.
        if(callType == APITask.CallType.InfinitePaging
                && currentPage == totalPages
                && isInfiniteScrolling())
        {
            ConsoleLogger.warningConsole(getClass(), "Cannot call WebService again. we are on the last page.");
        }
        else
        {
            awdInboundShipmentList_New(newPage, callType);
        }
    }

    @Override
    public void onRefreshFinished()
    {
        // The swipe spinner is hidden 200 ms later on a new Handler, not immediately.
        try
        {
            (new Handler()).postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Binds each order as "#id", its status, its item count, its creation time, and picked units
     * over total units.
     */
    protected class AWDInboundOrderListAdapter extends FindMoreListActivity<AWDInboundOrder_ListItem>.FindMoreListAdapter<AWDInboundOrder_ListItem>
    {
        public AWDInboundOrderListAdapter(Context context, List<AWDInboundOrder_ListItem> inList)
        {
            super(context, inList);
        }

        @Override
        public void onBindViewHolder(FindMoreListActivity<AWDInboundOrder_ListItem>.ViewHolder holder2, int position)
        {
            AWDInboundOrder_ListItem listItem;
            listItem = mDataSet.get(position);

            int shipID = listItem.getId();
            holder2.textView1.setText("#" + String.valueOf(shipID));

            int numUnits = listItem.getNumUnits();
            int picked = listItem.getNumUnitsPicked();
            int numItems = listItem.getNumItems();

            String orderStatus = listItem.getStatus();
            holder2.textView2.setText(orderStatus);

            holder2.textView3.setText(getString(R.string.items) + String.valueOf(numItems));

            // getCreatedOn is formatted without a null check, so every item must carry a creation
            // date.
            holder2.textView4.setText(listItem.getCreatedOn().toMDYStringWithTime());
            ConsoleLogger.infoConsole(getClass(), "listItem.getCreatedOn().toMDYStringWithTime(): "+listItem.getCreatedOn().toMDYStringWithTime());

            // For an item with 10 units of which 4 are picked, qtyView shows "4" and qtyView2
            // shows "10".
            String picked_string = String.valueOf(picked);
            String units_string = String.valueOf(numUnits);
            holder2.qtyView.setText(picked_string);
            holder2.qtyView2.setText(units_string);
        }
    }
}
