/*
 * Shows one order from the OrderDetailActivityInstance singleton as an expandable list.
 * createAdapter wraps each order item and its bundle items in an ExpandableOrderItem, and
 * OrderItemsAdapter binds order items as groups and bundle items as children, both as two-line
 * rows. The header, menu, FAB and "more details" all read the same singleton response and pass the
 * order ID to WebServiceCaller, ApiClientShipUI or DialogManager. After a refresh, a new adapter
 * is built from the singleton and installed.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.OrderDetailActivityInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.MoreOrderDetailsDialogView;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.order.ExpandableOrderItem;
import com.mobile.skustack.models.order.OrderBundleItem;
import com.mobile.skustack.models.order.OrderDetailsOrderItems;
import com.mobile.skustack.models.responses.picklist.GetOrderDetailsResponse;
import com.mobile.skustack.retrofit.api.ApiClientShipUI;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An order (OrderDetailActivityInstance): its items, each expanding to its bundle items, with
 * picked / total qty. The FAB opens its packages; the menu its notes, shipping rates and address
 * validation; "more details" the order's header fields (dialog 83).
 */
public class OrderDetailsActivity extends ExpandableRecyclerViewCollapseHeaderActivity
{
    private List<ExpandableOrderItem> listItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The singleton must already hold the order here, since the title reads its order ID even
        // before the base class's onCreate runs.
        this.setMainTitleText(getString(R.string.order_number) + this.getResponse().getOrderID());
        super.onCreate(savedInstanceState);
        this.initHeaderDetails(
                getString(R.string.order_number) + this.getResponse().getOrderID(),
                this.getResponse().getOrderSourceOrderID(),
                this.getResponse().getShippingCarrier());
        // Four column labels; the second is left empty.
        this.initListHeaderLabels(getString(R.string.product), "", getString(R.string.picked), getString(R.string.total));
    }

    @Override
    public void onBackPressed()
    {
        // When launched with isComingFromSharedIntent set, back leaves for
        // WarehouseManagementActivity and clears the activities above it; otherwise back behaves
        // normally.
        if(getIntent().getBooleanExtra("isComingFromSharedIntent", false))
            ActivityLauncher.getInstance().leaveActivityWithTransition_ClearActivityTop(this, WarehouseManagementActivity.class);
        else
            super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.activity_order_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The order ID is read before the item is checked, so any item, handled or not, requires
        // the singleton to hold a response.
        final int orderID = this.getResponse().getOrderID();
        if(item.getItemId() == R.id.notes)
        {
            WebServiceCaller.ordersGetOrderNotes(this, orderID);
            return true;
        }
        else if(item.getItemId() == R.id.shippingRates)
        {
            ApiClientShipUI.getInstance().getRates(this, orderID);
            return true;
        }
        else if(item.getItemId() == R.id.validateAddress)
        {
            ApiClientShipUI.getInstance().validateAddress(this, true, orderID);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private GetOrderDetailsResponse getResponse()
    {
        return OrderDetailActivityInstance.getInstance().getResponse();
    }

    public List<ExpandableOrderItem> getListItems()
    {
        return this.listItems;
    }

    public ExpandableRecyclerViewAdapter getAdapter()
    {
        return this.mAdapter;
    }

    @Override
    public ExpandableRecyclerViewAdapter createAdapter()
    {
        // Builds a new list on each call, so a list returned earlier by getListItems no longer
        // matches the adapter after a refresh.
        this.listItems = new ArrayList<>();
        for(OrderDetailsOrderItems item : this.getResponse().getOrderItems())
            this.listItems.add(new ExpandableOrderItem(item.getBundleItems() != null ? item.getBundleItems() : new ArrayList<>(), item));
        final ExpandableRecyclerViewAdapter adapter = new OrderItemsAdapter(this.listItems);
        // The new adapter replaces the one held by the singleton, so both refer to the adapter on
        // screen.
        OrderDetailActivityInstance.getInstance().setAdapter(adapter);
        return adapter;
    }

    @Override
    protected void onFabClicked(View view)
    {
        WebServiceCaller.GetPackagesForOrder(this, this.getResponse().getOrderID());
    }

    @Override
    public void onMoreDetailsClicked()
    {
        final GetOrderDetailsResponse r = this.getResponse();
        // Each header field is stored under the dialog's own key constant, which the more-details
        // dialog is shown with.
        final Map<String, Object> extras = new HashMap<>();
        extras.put(MoreOrderDetailsDialogView.KEY_OrderID, r.getOrderID());
        extras.put(MoreOrderDetailsDialogView.KEY_TimeOfOrder, r.getTimeOfOrder());
        extras.put(MoreOrderDetailsDialogView.KEY_OrderPromiseDate, r.getOrderPromiseDate());
        extras.put(MoreOrderDetailsDialogView.KEY_OrderSource, r.getOrderSource());
        extras.put(MoreOrderDetailsDialogView.KEY_StatusCode, r.getStatusCode());
        extras.put(MoreOrderDetailsDialogView.KEY_PaymentStatus, r.getPaymentStatus());
        extras.put(MoreOrderDetailsDialogView.KEY_ShippingStatus, r.getShippingStatus());
        extras.put(MoreOrderDetailsDialogView.KEY_PickingStatus, r.getPickingStatus());
        extras.put(MoreOrderDetailsDialogView.KEY_ShippedVerified, r.isShippedVerified());
        extras.put(MoreOrderDetailsDialogView.KEY_IsRushOrder, r.isRushOrder());
        extras.put(MoreOrderDetailsDialogView.KEY_TrackingNumber, r.getTrackingNumber());
        extras.put(MoreOrderDetailsDialogView.KEY_ShippingCarrier, r.getShippingCarrier());
        extras.put(MoreOrderDetailsDialogView.KEY_PicklistIDs, r.getPicklistIDs());
        extras.put(MoreOrderDetailsDialogView.KEY_ShippingAddress, r.getShippingAddress());
        extras.put(MoreOrderDetailsDialogView.KEY_QBExported, r.isQbExported());
        DialogManager.getInstance().show(this, DialogManager.DIALOG_MORE_ORDER_DETAILS, extras);
    }

    public void onRefreshFinished()
    {
        new Handler().postDelayed(() -> {
            // Refresh installs a freshly built adapter over the singleton's current response
            // instead of updating the old one.
            this.mAdapter = this.createAdapter();
            this.recyclerView.setAdapter(this.mAdapter);
        }, 200);
    }

    /**
     * Order-item rows; text1 and text2 are the two lines of the platform two-line list layout.
     */
    private static class RowViewHolder extends GroupViewHolder
    {
        private final TextView text1, text2;

        RowViewHolder(View itemView)
        {
            super(itemView);
            this.text1 = itemView.findViewById(android.R.id.text1);
            this.text2 = itemView.findViewById(android.R.id.text2);
        }
    }

    /**
     * Bundle-item rows, built on the same two-line layout as order-item rows.
     */
    private static class BundleRowViewHolder extends ChildViewHolder
    {
        private final TextView text1, text2;

        BundleRowViewHolder(View itemView)
        {
            super(itemView);
            this.text1 = itemView.findViewById(android.R.id.text1);
            this.text2 = itemView.findViewById(android.R.id.text2);
        }
    }

    /**
     * An order item row shows the SKU and picked / ordered qty; its bundle items are its children.
     */
    private static class OrderItemsAdapter extends ExpandableRecyclerViewAdapter<RowViewHolder, BundleRowViewHolder>
    {
        OrderItemsAdapter(List<ExpandableOrderItem> groups)
        {
            super(groups);
        }

        /**
         * Groups and children share this platform two-line layout and differ only in what is bound
         * to it.
         */
        private static View inflate(ViewGroup parent)
        {
            return LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }

        @Override
        public RowViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType)
        {
            return new RowViewHolder(inflate(parent));
        }

        @Override
        public BundleRowViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType)
        {
            return new BundleRowViewHolder(inflate(parent));
        }

        @Override
        public void onBindGroupViewHolder(RowViewHolder holder, int flatPosition, ExpandableGroup group)
        {
            final OrderDetailsOrderItems item = ((ExpandableOrderItem) group).getOrderDetailsOrderItems();
            holder.text1.setText(item.getProductID());
            // Example: 2 picked out of 5 ordered shows "2 / 5".
            holder.text2.setText(item.getQtyPicked() + " / " + item.getQty());
        }

        @Override
        public void onBindChildViewHolder(BundleRowViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex)
        {
            // childIndex indexes the group's items, which createAdapter filled with the order
            // item's bundle items.
            final OrderBundleItem bundleItem = (OrderBundleItem) group.getItems().get(childIndex);
            holder.text1.setText(bundleItem.getProductID());
            // Children show picked against getTotalQty, while groups show picked against getQty.
            holder.text2.setText(bundleItem.getQtyPicked() + " / " + bundleItem.getTotalQty());
        }
    }
}
