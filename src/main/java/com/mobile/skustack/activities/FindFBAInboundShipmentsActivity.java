/*
 * Shows a paged list of FBA inbound shipments and opens a shipment's pick list only when its API
 * version, inbound plan ID and status allow it. The first page comes from the response cached in
 * FindFBAInboundShipmentsListInstance. The intent extras and the static FBAPickListFilters set the
 * picked, kit, status, product and warehouse values that every later request reuses. Paging,
 * pull-to-refresh and filter changes all call fbaInboundShipmentList_New. setList publishes each
 * new adapter back to the singleton.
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
import com.mobile.skustack.activities.singletons.FindFBAInboundShipmentsListInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.filters.KitItemsFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentListItem;
import com.mobile.skustack.models.fba.FBAPickListFilters;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class FindFBAInboundShipmentsActivity extends FindMoreListActivity<FBAInboundShipmentListItem>
{
    // variables needed for API call
    private String productIDFilter = "";
    /**
     * The picked and kit filters hold enum constant names taken from FBAPickListFilters; the "All"
     * literals apply only until onCreate overwrites them.
     */
    private String pickedStatusFilter = "All";
    /**
     * Both stay -1 when the intent lacks the ShipmentStatus or WarehouseID extra, and that value
     * is sent unchanged.
     */
    private int shipmentStatusFilter = -1;
    private String kitStatusFilter = "All";
    private int warehouseID = -1;

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);

        headerText2.setText(getString(R.string.picked));

        try
        {
            Intent in = getIntent();


            // Each static filter falls back to the name of its ALL constant when it is null.
            pickedStatusFilter = FBAPickListFilters.pickedFilter != null ? FBAPickListFilters.pickedFilter.name() : PickedFilter.ALL.name();
            kitStatusFilter = FBAPickListFilters.kitFilter != null ? FBAPickListFilters.kitFilter.name() : KitItemsFilter.ALL.name();

            // The extra is read under the ProductIDorUPC key, so it may hold either value. A
            // missing extra becomes an empty string.
            productIDFilter = (in.getStringExtra("ProductIDorUPC") != null)
                    ? in.getStringExtra("ProductIDorUPC")
                    : "";

            shipmentStatusFilter = in.getIntExtra("ShipmentStatus", -1);

            warehouseID = in.getIntExtra("WarehouseID", -1);
        }
        catch(Exception e)
        {
            // A failure here is only logged. The fields keep their defaults, and the cached list
            // is still shown.
            Trace.printStackTrace(getClass(), e);
        }

        // The first rows come from the cache without any request; getNewPage fetches the pages
        // after it.
        setList(FindFBAInboundShipmentsListInstance.getInstance().getResponse());
    }

    // FILTERS ICON SETUP

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        if(super.onCreateOptionsMenu(menu))
        {
            try
            {
                // The filter item's icon must be a LayerDrawable for the badge to be drawn. A
                // failure is logged, and the menu is still shown.
                filterIconDrawable = (LayerDrawable) menu.findItem(R.id.filtersIcon).getIcon();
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
     * Shows "!" when FBAPickListFilters reports active filters and "0" otherwise, drawing on the
     * drawable captured in onCreateOptionsMenu.
     */
    public void setFiltersIconBadge()
    {
        try
        {
            if(FBAPickListFilters.isFiltersEnabled() == true)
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
            // Opens the FBA pick list filter dialog and consumes the tap.
            DialogManager.getInstance().show(this, DialogManager.DIALOG_FBA_PICKLIST_FILTERS);
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void setList(PaginatedWebServiceResponse<FBAInboundShipmentListItem> response)
    {
        super.setList(response);

        // A fresh adapter wraps the inherited list on every call and is also stored in the
        // singleton.
        mAdapter = new FBAInboundShipmentListAdapter(this, list);

        mRecyclerView.setAdapter(mAdapter);

        FindFBAInboundShipmentsListInstance.getInstance().setAdapter(mAdapter);
    }

    @Override
    public void onRowClick(View view, int position)
    {
        boolean editable = false;
        FBAInboundShipmentListItem listItem;
        listItem = list.get(position);
        // Only the statuses Working and Previewed, compared case-insensitively, allow the pick
        // list to open. getStatus must not return null here.
        editable = listItem.getStatus().equalsIgnoreCase("Working") || listItem.getStatus().equalsIgnoreCase("Previewed");

        StringBuilder statusError = new StringBuilder();
        statusError.append( getString(R.string.fba_status_error));

        //v1 (old api should show error here)
        if(listItem.getAPIVersion() != null && listItem.getAPIVersion().equals("v1") && (listItem.getInboundPlanID() == null
                || listItem.getInboundPlanID().isEmpty()))
        {
            // A v1 shipment with a null or empty inbound plan ID is refused first, even if its
            // status is editable. For example, version "v1", plan ID "" and status "Working" shows
            // this warning. The same shipment with a non-empty plan ID goes on to the status check
            // and opens.
            ToastMaker.warning(this, statusError.toString());
            Trace.logWarningWithMethodName(this, statusError.toString(), new Object() {});
        }
        else if(!editable)
        {
            // Any status other than Working or Previewed shows the same warning text and sends no
            // request.
            ToastMaker.warning(this, statusError.toString());
            Trace.logWarningWithMethodName(this, statusError.toString(), new Object() {});
        }
        else
        {
            // Asks for page 1 of the shipment's pick list as an Initial call, passing two empty
            // strings and false.
            WebServiceCaller.fbaInboundShipmentGetPickList(
                    this,
                    1,
                    listItem.getId(),
                    "",
                    "",
                    false,
                    APITask.CallType.Initial
            );
        }
    }

    @Override
    public void onRowLongClick(View view, int position)
    {
    }

    private void fbaInboundShipmentList_New(int pageNumber, APITask.CallType callType)
    {
        // -1 is always passed as the third argument. The remaining filter values are the fields
        // set in onCreate and refreshPageForNewFilters.
        WebServiceCaller.fbaInboundShipmentList_New(
                this,
                pageNumber,
                -1,
                shipmentStatusFilter,
                pickedStatusFilter,
                productIDFilter,
                kitStatusFilter,
                warehouseID,
                callType
        );
    }

    public void refreshPageForNewFilters()
    {
        // Re-reads only the picked and kit filters. The product, status and warehouse values keep
        // their intent values, and the list reloads from page 1 as a ChangeFilters call.
        pickedStatusFilter = FBAPickListFilters.pickedFilter != null ? FBAPickListFilters.pickedFilter.name() : PickedFilter.ALL.name();
        kitStatusFilter = FBAPickListFilters.kitFilter != null ? FBAPickListFilters.kitFilter.name() : KitItemsFilter.ALL.name();

        fbaInboundShipmentList_New(1, APITask.CallType.ChangeFilters);
    }

    @Override
    public void getNewPage(int newPage, APITask.CallType callType)
    {
        // A request is skipped only when infinite scrolling asks for more while already on the
        // last page. With currentPage 2 and totalPages 2, a scroll logs a warning, but a refresh
        // still calls the service.
        if(callType == APITask.CallType.InfinitePaging
                && currentPage == totalPages
                && isInfiniteScrolling())
        {
            ConsoleLogger.warningConsole(getClass(), "Cannot call WebService again. we are on the last page.");
        }
        else
        {
            fbaInboundShipmentList_New(newPage, callType);
        }
    }

    @Override
    public void onRefreshFinished()
    {
        // The swipe spinner is cleared 200 ms later on a new Handler, not immediately.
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
     * Binds each shipment as "#id", its status, its item count, its creation time, and picked
     * units over total units.
     */
    protected class FBAInboundShipmentListAdapter extends FindMoreListActivity<FBAInboundShipmentListItem>.FindMoreListAdapter<FBAInboundShipmentListItem>
    {
        public FBAInboundShipmentListAdapter(Context context, List<FBAInboundShipmentListItem> inList)
        {
            super(context, inList);
        }

        @Override
        public void onBindViewHolder(FindMoreListActivity<FBAInboundShipmentListItem>.ViewHolder holder2, int position)
        {
            FBAInboundShipmentListItem listItem;
            listItem = mDataSet.get(position);

            int shipID = listItem.getId();
            holder2.textView1.setText("#" + String.valueOf(shipID));

            int numUnits = listItem.getNumUnits();
            int picked = listItem.getNumUnitsPicked();
            int numItems = listItem.getNumItems();

            String orderStatus = listItem.getStatus();
            holder2.textView2.setText(orderStatus);

            holder2.textView3.setText(getString(R.string.items) + String.valueOf(numItems));

            // getCreatedOn is formatted without a null check, so each shipment must carry a
            // creation date.
            holder2.textView4.setText(listItem.getCreatedOn().toMDYStringWithTime());
            ConsoleLogger.infoConsole(getClass(), "listItem.getCreatedOn().toMDYStringWithTime(): "+listItem.getCreatedOn().toMDYStringWithTime());

            // For a shipment with 12 units of which 5 are picked, qtyView shows "5" and qtyView2
            // shows "12".
            String picked_string = String.valueOf(picked);
            String units_string = String.valueOf(numUnits);
            holder2.qtyView.setText(picked_string);
            holder2.qtyView2.setText(units_string);
        }
    }
}
