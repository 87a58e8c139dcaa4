/*
 * Shows a paged list of Vendor Central shipments, starting from a response held in a singleton,
 * and loads a shipment's details when its row is tapped. The intent extras read in onCreate fix
 * the search used for later pages. If "ShipmentName" is absent, shipments are fetched by product
 * ID and destination warehouse code; otherwise they are fetched by name. Each setList call stores
 * its new adapter back on the singleton.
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
import com.mobile.skustack.activities.singletons.FindVendorCentralShipmentListInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.vendorCentral.VendorCentralShipmentListItem;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class FindVendorCentralShipmentsActivity extends FindMoreListActivity<VendorCentralShipmentListItem> {

    /**
     * The "" defaults are overwritten in onCreate, and getStringExtra returns null for a missing
     * key, so either field can end up null.
     */
    private String productID = "", destinationWarehouseCode = "";
    /**
     * Null means no name search; a non-null value sends all paging to the by-name lookup.
     */
    private String shipmentName = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            this.productID = intent.getStringExtra("ProductID");
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error trying to get ProductID from Intent extras.");
        }
        try {
            this.destinationWarehouseCode = intent.getStringExtra("DestinationWarehouseCode");
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error trying to get DestinationWarehouseCode from Intent extras.");
        }
        try {
            this.shipmentName = intent.getStringExtra("ShipmentName");
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error trying to get DestinationWarehouseCode from Intent extras.");
        }
        // The extras are read first so that paging triggered after the first page already uses the
        // right search fields.
        setList(FindVendorCentralShipmentListInstance.getInstance().getResponse());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates the menu directly instead of calling the base method, then hides the filters
        // item. A failure there is logged and the menu is still shown.
        getMenuInflater().inflate(R.menu.activity_find_more_list, menu);
        try {
            menu.findItem(R.id.filtersIcon).setVisible(false);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e, "Error setting badge on filterIcon");
        }
        return true;
    }

    @Override
    public void setList(PaginatedWebServiceResponse<VendorCentralShipmentListItem> response)
    {
        ConsoleLogger.infoConsole(getClass(), "came into setList");
        super.setList(response);

        this.mAdapter = new VendorCentralShipmentListAdapter(this, list);
        this.mRecyclerView.setAdapter(mAdapter);
        // Keeps the singleton pointing at the adapter that is currently attached.
        FindVendorCentralShipmentListInstance.getInstance().setAdapter(mAdapter);
    }

    protected class VendorCentralShipmentListAdapter extends FindMoreListAdapter<VendorCentralShipmentListItem> {
        public VendorCentralShipmentListAdapter(Context context, List<VendorCentralShipmentListItem> dataSet)
        {

            super(context, dataSet);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            VendorCentralShipmentListItem item = mDataSet.get(position);
            int shipment_id = item.getShipmentId();
            holder.textView1.setText("#" + shipment_id);
            String total_qty_required = String.valueOf(item.getTotalQtyRequired());
            String total_qty_picked = String.valueOf(item.getTotalQtyPicked());
            int num_items = item.getNumItems();
            String shipment_name = item.getShipmentName();
            String destination_warehouse = item.getDestinationWarehouse();
            holder.textView2.setText(shipment_name);
            holder.textView3.setText(getString(R.string.items) + num_items);
            holder.textView4.setText(getString(R.string.destination) + destination_warehouse);
            // Picked and required quantities fill the two quantity views; the slash view between
            // them is left as the layout defines it.
            holder.qtyView.setText(total_qty_picked);
            holder.qtyView2.setText(total_qty_required);
        }
    }

    @Override
    public void onRowClick(View v, int position)
    {
        int shipment_id = list.get(position).getShipmentId();
        // Requests page 1 of the shipment's info with an empty string argument and the Initial
        // call type, whatever page this list is on.
        WebServiceCaller.getVendorCentralShipmentInfo(this, 1, shipment_id, "", APITask.CallType.Initial);
    }

    @Override
    public void onRowLongClick(View v, int position)
    {

    }

    @Override
    public void getNewPage(int pageNumber, APITask.CallType callType)
    {
        // Infinite paging stops at the last page. For example, currentPage 2 with totalPages 2
        // returns right after the warning, while Refresh calls continue.
        if (callType == APITask.CallType.InfinitePaging && currentPage == totalPages
                && isInfiniteScrolling()) {
            ConsoleLogger.warningConsole(getClass(), "Cannot call webservice again; we are on the last page.");
            return;
        }
        // The null check, not an empty check, picks the query. If ShipmentName was present even as
        // "", the search runs by name.
        if (this.shipmentName == null) {
            WebServiceCaller.getVendorCentralShipmentList(this, pageNumber, productID, destinationWarehouseCode, callType);
        } else {
            WebServiceCaller.getVendorCentralShipmentsByName(this, pageNumber, shipmentName, callType);
        }
    }

    @Override
    public void onRefreshFinished()
    {
        try {
            // Hides the refresh spinner 200 ms later; any exception while posting is logged.
            new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 200);
        } catch (Exception ex) { Trace.printStackTrace(getClass(), ex); }
    }
}
