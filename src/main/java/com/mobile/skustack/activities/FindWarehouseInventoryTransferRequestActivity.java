/*
 * Shows warehouse inventory transfer requests as a paged list. In onCreate the product/UPC filter,
 * the status and two removal flags are read once from the intent. These values decide which of
 * three service calls getTransferList makes for every page, refresh or reload. The filter icon
 * badge reflects the shared WITRFilters, and the filter dialog is opened from that icon. Tapping a
 * row loads that request's detail. The adapter shows a two-line route and a coloured status, plus
 * progress over required quantity, which is hidden for cancelled or rejected requests.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mobile.skustack.APITask.CallType;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindWarehouseInventoryTransferRequestActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.warehouse.WITRFilters;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;

import java.util.List;

public class FindWarehouseInventoryTransferRequestActivity extends FindMoreListActivity<WarehouseInventoryTransferRequest> {

    /**
     * Set from "ProductIDorUPC" in onCreate. An absent extra yields null, not "", because
     * getStringExtra returns null instead of throwing, so the catch does not run.
     */
    private String productIDorUPCFilter = "";
    /**
     * Checked first in getTransferList, so if both removal flags are true the FBA removal call is
     * used.
     */
    private boolean isFBARemoval = false;
    /**
     * Its starting value does not last, because onCreate reads the extra with a default of false.
     */
    private boolean isWFSRemoval = true;
    /**
     * onCreate replaces it with fromValue of the "Status" extra; ALL is restored only if that call
     * throws.
     */
    private WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType status = WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.ALL;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Clears the singleton after the superclass has handled back.
        FindWarehouseInventoryTransferRequestActivityInstance.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (super.onCreateOptionsMenu(menu)) {
            try {
                this.filterIconDrawable = (LayerDrawable) menu.findItem(R.id.filtersIcon).getIcon();
                // filterIconDrawable must be set before the badge can be drawn; a failed cast or a
                // missing item is caught and logged.
                this.setFiltersIconBadge();
            } catch (Exception e) {
                Trace.printStackTrace(this.getClass(), e, "Error setting badge on filterIcon");
            }

            return true;
        }
        return false;
    }

    public void setFiltersIconBadge() {
        try {

            // The badge shows "!" when either the picking or the receive filters are enabled, and
            // "0" otherwise.
            if(true
                    && (
                        WITRFilters.arePickingFiltersEnabled()
                                || WITRFilters.isReceiveFilterEnabled()
                    )
            ) {

                BadgeDrawableUtils.setBadgeCount(this, this.filterIconDrawable, "!");
            }
            else {

                BadgeDrawableUtils.setBadgeCount(this, this.filterIconDrawable, "0");
            }
        }
        catch (Exception e) {

            Trace.printStackTrace(this.getClass(), e, "Error setting badge on filterIcon");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();

        if (id == R.id.filtersIcon) {

            // DIALOG_WITR_PICKLIST_FILTERS is the id DialogManager uses to pick the dialog opened
            // from the filter icon.
            DialogManager.getInstance().show(this, DialogManager.DIALOG_WITR_PICKLIST_FILTERS);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final Intent intent = this.getIntent();

        try {
            // Each flag defaults to false when its extra is missing.
            this.isFBARemoval = intent.getBooleanExtra("isFBARemoval", false);
            this.isWFSRemoval = intent.getBooleanExtra("isWFSRemoval", false);
        }
        catch(Exception e){
            Trace.printStackTrace(this.getClass(), e);
        }

        try {
            this.productIDorUPCFilter = intent.getStringExtra("ProductIDorUPC");
        }
        catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
            this.productIDorUPCFilter = "";
        }

        try {
            String statusString = intent.getStringExtra("Status");
            // A null statusString is passed straight to fromValue; the result depends on
            // fromValue, and ALL is used only if it throws.
            this.status = WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.fromValue(statusString);
        }
        catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
            this.status = WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.ALL;
        }

        this.setTitle(this.getString(R.string.transfers));

        // Starts from the response stored before launch; setList also sets the header labels.
        this.setList(FindWarehouseInventoryTransferRequestActivityInstance.getInstance().getResponse());
    }

    @Override
    public void  setList(PaginatedWebServiceResponse response) {

        super.setList(response);

        this.mAdapter = new WarehouseInventoryTransferRequestListAdapter(this, this.list);

        this.mRecyclerView.setAdapter(this.mAdapter);

        FindWarehouseInventoryTransferRequestActivityInstance.getInstance().setAdapter(this.mAdapter);

        // Only the first header keeps a label; the other two are blanked because progress and
        // total sit in the quantity views.
        this.headerText1.setText(this.getString(R.string.request));

        this.headerText2.setText("");

        this.headerText3.setText("");
    }

    @Override
    public void onRowLongClick(View view, int position) {}

    @Override
    public void onRowClick(View view, int position) {

        final WarehouseInventoryTransferRequest request = this.list.get(position);
        final int inventoryTransferRequestID = request.getId();
        // Loads the detail for the tapped request ID, passing true.
        WebServiceCaller.warehouseInventoryTransferRequestDetail(this, inventoryTransferRequestID, true);
    }

    @Override
    public void getNewPage(int _page, CallType callType) {

        if (callType == CallType.InfinitePaging) {

            // When infinite scrolling has reached the last page, no request is sent; other call
            // types always go through.
            if (currentPage == totalPages && this.isInfiniteScrolling()) {
                ConsoleLogger.warningConsole(this.getClass(), "Cannot call WebService again. we are on the last page. No more POs.");
                return;
            }
        }

        this.getTransferList(_page, callType);
    }

    @Override
    public void onRefreshStart() {

        int delay = 200;

        // After 200 ms, reloads page 1 as a Refresh call with the current filters, through
        // getTransferList.
        new Handler().postDelayed(() -> getTransferList(1, CallType.Refresh), delay);
    }

    @Override
    public void onRefreshFinished() {

        try {

            int delay = 200;

            // Hides the refresh spinner 200 ms after the refresh finishes.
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

    private void getTransferList(int _page, CallType callType) {

        // The order of checks matters: FBA removal first, then WFS removal, and only when both are
        // false the general list.
        if (this.isFBARemoval) {

            WebServiceCaller.warehouseInventoryTransferRequestGetList_ForFBARemoval(
                    this,
                    _page,
                    this.productIDorUPCFilter,
                    this.status,
                    callType);
        }
        else if (this.isWFSRemoval){

            WebServiceCaller.warehouseInventoryTransferRequestGetList_ForWFSRemoval(
                    this,
                    _page,
                    this.productIDorUPCFilter,
                    this.status,
                    callType);
        }
        else {

            // Read from the singleton at call time, so a change there applies to the next page or
            // refresh.
            boolean excludeFullyReceivedTransfers = FindWarehouseInventoryTransferRequestActivityInstance.getInstance().isExcludeFullyReceivedTransfers();

            WebServiceCaller.warehouseInventoryTransferRequestGetList(
                    this,
                    _page,
                    this.productIDorUPCFilter,
                    this.status,
                    callType,
                    excludeFullyReceivedTransfers
            );
        }
    }

    protected class WarehouseInventoryTransferRequestListAdapter extends FindMoreListAdapter<WarehouseInventoryTransferRequest> {

        public WarehouseInventoryTransferRequestListAdapter(Context context, List<WarehouseInventoryTransferRequest> dataSet) {
            super(context, dataSet);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final WarehouseInventoryTransferRequest request = this.mDataSet.get(position);
            final int requestID = request.getId();
            holder.textView1.setText("#" + requestID);

            // The resource strings are used as they stand, with no spacing or line break added
            // here beyond the newline in the joined text.
            final String from = FindWarehouseInventoryTransferRequestActivity.this.getString(R.string.from);
            final String fromWarehouseName = request.getOriginalWarehouseName();

            final String to = FindWarehouseInventoryTransferRequestActivity.this.getString(R.string.space_to);
            final String toWarehouseName = request.getDestinationWarehouseName();

            final WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType status = request.getStatus();
            final String statusText = FindWarehouseInventoryTransferRequestActivity.this.getString(R.string.status2);
            final String statusValue = status.name();

            // The status name is placed last, so it always ends the string. For example, "From A\n
            // to B Status: Received" ends with the 8 characters of "Received".
            final String concatString = from + fromWarehouseName + "\n" + to + toWarehouseName + statusText + statusValue;
            SpannableString spanString = new SpannableString(concatString);

            // Statuses the switch does not list, such as ALL, leave color null.
            ForegroundColorSpan color = null;
            switch (status) {

                case Pending:
                    color = new ForegroundColorSpan(FindWarehouseInventoryTransferRequestActivity.this.getResources().getColor(R.color.blue));
                    break;

                case Requested:
                    color = new ForegroundColorSpan(FindWarehouseInventoryTransferRequestActivity.this.getResources().getColor(R.color.blueLight));
                    break;

                case Cancelled:
                    color = new ForegroundColorSpan(FindWarehouseInventoryTransferRequestActivity.this.getResources().getColor(R.color.red));
                    break;

                case Rejected:
                    color = new ForegroundColorSpan(FindWarehouseInventoryTransferRequestActivity.this.getResources().getColor(R.color.red));
                    break;

                case PartiallyPicked:
                    color = new ForegroundColorSpan(FindWarehouseInventoryTransferRequestActivity.this.getResources().getColor(R.color.orange));
                    break;

                case FullyPicked:
                    color = new ForegroundColorSpan(FindWarehouseInventoryTransferRequestActivity.this.getResources().getColor(R.color.colorAccent));
                    break;

                case Shipped:
                    color = new ForegroundColorSpan(FindWarehouseInventoryTransferRequestActivity.this.getResources().getColor(R.color.colorPrimaryLight));
                    break;

                case PartiallyReceived:
                    color = new ForegroundColorSpan(FindWarehouseInventoryTransferRequestActivity.this.getResources().getColor(R.color.orangeLight));
                    break;

                case Received:
                    color = new ForegroundColorSpan(FindWarehouseInventoryTransferRequestActivity.this.getResources().getColor(R.color.greenMedium));
                    break;
            }

            // Colours only the trailing status name. For example, with a string of length 40 and
            // "Received" (8 characters), the span covers positions 32 to 40.
            spanString.setSpan(color, spanString.length() - status.name().length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.textView2.setText(spanString);

            final int totalItems = request.getTotalItems();
            holder.textView3.setText(FindWarehouseInventoryTransferRequestActivity.this.getString(R.string.items) + totalItems);

            // When the created date is null, textView4 is not set on this bind.
            if (request.getCreatedOn() != null) {
                holder.textView4.setText(request.getCreatedOn().toMDYStringWithTime());
            }

            // Progress and total required are the two numbers shown as progress over total in the
            // quantity views.
            final int progress = request.getTotalProgress();
            ConsoleLogger.infoConsole(this.getClass(), "Progress = " + progress);
            final int total = request.getTotalQtyRequired();
            ConsoleLogger.infoConsole(this.getClass(), "Total = " + total);

            EditTextUtils.setText(holder.qtyView, progress);

            EditTextUtils.setText(holder.qtyView2, total);

            // Visibility is set in both branches because ViewHolders are reused. Without the
            // default case, a row reused from a cancelled request would keep its quantities
            // hidden.
            switch (status) {

                case Cancelled:
                case Rejected:

                    holder.qtyView.setVisibility(View.GONE);
                    holder.slashView.setVisibility(View.GONE);
                    holder.qtyView2.setVisibility(View.GONE);
                    break;

                default:

                    holder.qtyView.setVisibility(View.VISIBLE);
                    holder.slashView.setVisibility(View.VISIBLE);
                    holder.qtyView2.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
