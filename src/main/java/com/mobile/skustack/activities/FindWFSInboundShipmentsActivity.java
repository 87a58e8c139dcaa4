/*
 * Shows WFS inbound shipments as a paged list. In onCreate the picked and kit filters are read
 * from the shared WFSPicklistFilters, and the product, shipment status and warehouse values come
 * from the launching intent. The first page comes from the response already held by
 * FindWFSInboundShipmentsListInstance. Every later fetch, whether a new page or a filter change,
 * goes through wfsInboundShipmentList_New, which sends the current filter fields. Tapping a row
 * requests that shipment's pick list, but only while its status is Pending_Shipment_Details.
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
import com.mobile.skustack.APITask.CallType;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindWFSInboundShipmentsListInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.WFSInboundShipmentStatus;
import com.mobile.skustack.enums.filters.KitItemsFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.wfs.WFSInboundShipmentListItem;
import com.mobile.skustack.models.wfs.WFSPicklistFilters;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class FindWFSInboundShipmentsActivity extends FindMoreListActivity<WFSInboundShipmentListItem>
{
    /**
     * Product ID or UPC text sent with every list request; it is empty when the intent has no
     * "ProductIDorUPC" extra.
     */
    private String productIDFilter = "";
    /**
     * The starting text here is replaced in onCreate by an enum constant's name().
     */
    private String pickedStatusFilter = "All";
	private String kitStatusFilter = "All";
    /**
     * It is -1 when the intent has no "ShipmentStatus" extra, and it is passed to the service
     * unchanged.
     */
    private int shipmentStatusFilter = -1;
    private int warehouseID = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Labels the column that qtyView fills with picked units in the adapter.
        headerText2.setText("#Picked");

        try{
            Intent intent = getIntent();

            // A null shared filter falls back to PickedFilter.ALL, so the value sent is never
            // null.
            this.pickedStatusFilter = (WFSPicklistFilters.pickedFilter != null)
                    ? WFSPicklistFilters.pickedFilter.name()
                    : PickedFilter.ALL.name();

            this.kitStatusFilter = (WFSPicklistFilters.kitItemsFilter != null)
                    ? WFSPicklistFilters.kitItemsFilter.name()
                    : KitItemsFilter.ALL.name();

            // A missing extra gives null, which is turned into "" so the request never carries
            // null.
            this.productIDFilter = (intent.getStringExtra("ProductIDorUPC") != null)
                    ? intent.getStringExtra("ProductIDorUPC")
                    : "";
            this.shipmentStatusFilter = intent.getIntExtra("ShipmentStatus", -1);
            this.warehouseID = intent.getIntExtra("WarehouseID", -1);
        }
        catch(Exception e){
            // Fields assigned before the failure keep their new values, and the rest keep their
            // defaults.
            Trace.printStackTrace(this.getClass(), e);
        }

        // Uses the response stored in the singleton before this screen opened; setList also stores
        // the new adapter back there.
        this.setList(FindWFSInboundShipmentsListInstance.getInstance().getResponse());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The badge is set only when the superclass built the menu; returning false keeps the menu
        // from showing.
        if(super.onCreateOptionsMenu(menu))
        {
            try {
                // The icon must be a LayerDrawable; a failed cast or a missing item lands in the
                // catch, and the badge is not set.
                filterIconDrawable = (LayerDrawable) menu.findItem(R.id.filtersIcon).getIcon();
                setFiltersIconBadge();
            } catch (Exception e) {
                Trace.printStackTrace(this.getClass(), e, "Error setting badge on filterIcon");
            }

            return true;
        }
        return false;
    }

    /**
     * Shows "!" when the WFS picklist filters are enabled and "0" otherwise. It needs
     * filterIconDrawable, which onCreateOptionsMenu sets; any exception is logged, not thrown.
     */
    public void setFiltersIconBadge() {
        try {

            if (WFSPicklistFilters.isFiltersEnabled()) {
                BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "!");

            } else {
                BadgeDrawableUtils.setBadgeCount(this, filterIconDrawable, "0");
            }
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e, "Error setting badge on filterIcon");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.filtersIcon) {

            // DIALOG_WFS_PICKLIST_FILTERS is the id DialogManager uses to pick the dialog opened
            // from the filter icon.
            DialogManager.getInstance().show(this, DialogManager.DIALOG_WFS_PICKLIST_FILTERS);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void  setList(PaginatedWebServiceResponse<WFSInboundShipmentListItem> response)
    {
        // The superclass fills this.list from the response before the new adapter wraps that list.
        super.setList(response);

        mAdapter = new WFSInboundShipmentListAdapter(this, this.list);

        mRecyclerView.setAdapter(mAdapter);

        FindWFSInboundShipmentsListInstance.getInstance().setAdapter(mAdapter);
    }

    @Override
    public void onRowLongClick(View view, int position) {}

    @Override
    public void onRowClick(View view, int position) {

        // The position indexes this.list, the same list the adapter binds.
        WFSInboundShipmentListItem listItem = this.list.get(position);

        String currentShipmentStatus = listItem.getStatus();

        // The status must be non-null. It is compared with the enum's toString() without regard to
        // case.
        if( ! currentShipmentStatus.equalsIgnoreCase(WFSInboundShipmentStatus.Pending_Shipment_Details.toString()))
        {
            final String errorMessage = "Sorry you can only pick WFS shipments while in 'Pending_Shipment_Details'. The current status is "
                    + currentShipmentStatus
                    + ". Please set the status to 'Pending_Shipment_Details' and try again.";

            // Warns the user, logs the message, then returns without any service call.
            ToastMaker.warning(this, errorMessage);
            Trace.logWarningWithMethodName(this, errorMessage, new Object(){});
            return;
        }

        // Asks for page 1 of the pick list for this shipment ID, passing two empty strings and
        // false as an Initial call.
        WebServiceCaller.wfsInboundShipmentGetPickList(
                this,
                1,
                listItem.getId(),
                "",
                "",
                false,
                APITask.CallType.Initial
        );
    }

    /**
     * The only place that builds the list request, so changing a filter field affects the next
     * page and any filter reload.
     */
    private void wfsInboundShipmentList_New(int _page, CallType callType) {

        WebServiceCaller.wfsInboundShipmentList_New(
                this,
                _page,
                -1,
                this.shipmentStatusFilter,
                this.pickedStatusFilter,
                this.productIDFilter,
                this.kitStatusFilter,
                this.warehouseID,
                callType
        );
    }

    /**
     * Rereads only the shared picked and kit filters, then reloads page 1 as a ChangeFilters
     * call. The product, shipment status and warehouse values stay as they were read
     * from the intent.
     */
    public void refreshPageForNewFilters(){

        this.pickedStatusFilter = (WFSPicklistFilters.pickedFilter != null)
                ? WFSPicklistFilters.pickedFilter.name()
                : PickedFilter.ALL.name();

        this.kitStatusFilter = (WFSPicklistFilters.kitItemsFilter != null)
                ? WFSPicklistFilters.kitItemsFilter.name()
                : KitItemsFilter.ALL.name();

        wfsInboundShipmentList_New(1, CallType.ChangeFilters);
    }

    @Override
    public void getNewPage(int _page, CallType callType) {

        // Only infinite paging is guarded. For example, with currentPage 3 and totalPages 3 while
        // infinite scrolling, no call is made. Initial and ChangeFilters calls always go through.
        if (callType == CallType.InfinitePaging) {

            if (currentPage == totalPages && this.isInfiniteScrolling()) {
                ConsoleLogger.warningConsole(this.getClass(), "Cannot call WebService again. we are on the last page.");
                return;
            }
        }

        this.wfsInboundShipmentList_New(_page, callType);
    }

    @Override
    public void onRefreshFinished() {

        try {

            int delay = 200;

            // Hides the refresh spinner 200 ms later instead of at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, delay);
        }
        catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    protected class WFSInboundShipmentListAdapter extends FindMoreListAdapter<WFSInboundShipmentListItem>
    {
        public WFSInboundShipmentListAdapter(Context context, List<WFSInboundShipmentListItem> dataSet) {
            super(context, dataSet);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // mDataSet is the list given to the constructor, which is this.list of the activity.
            final WFSInboundShipmentListItem listItem = this.mDataSet.get(position);

            final int shipmentID = listItem.getId();
            holder.textView1.setText("#" + String.valueOf(shipmentID));

            final int totalUnits = listItem.getNumUnits();
            final int numUnitsPicked = listItem.getNumUnitsPicked();
            final int totalItems = listItem.getNumItems();

            final String statusText = listItem.getStatus();
            holder.textView2.setText(statusText);

            holder.textView3.setText("Items: " + String.valueOf(totalItems));

            holder.textView4.setText(listItem.getCreatedOn().toMDYStringWithTime());

            ConsoleLogger.infoConsole(getClass(), "listItem.getCreatedOn().toMDYStringWithTime(): " + listItem.getCreatedOn().toMDYStringWithTime());

            // Picked units go in qtyView and total units in qtyView2, under the "#Picked" header.
            holder.qtyView.setText(String.valueOf(numUnitsPicked));

            holder.qtyView2.setText(String.valueOf(totalUnits));
        }
    }
}
