/*
 * Keeps the last warehouse inventory transfer request search result, the RecyclerView adapter
 * showing it and a filter flag in one lazily created shared instance. getInstance creates it with
 * an empty result, and clear discards it together with the flag and the adapter. getItem finds a
 * cached transfer by ID, and notifyAllItemsChanged redraws every row of that same list through the
 * stored adapter. isNull tells callers whether the instance exists without creating it.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.warehouse.transfers.WarehouseInventoryTransferRequestListResult;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;

public class FindWarehouseInventoryTransferRequestActivityInstance {

    private static FindWarehouseInventoryTransferRequestActivityInstance instance = null;

    private WarehouseInventoryTransferRequestListResult response = null;

    private RecyclerView.Adapter adapter = null;

    /**
     * Filter option kept alongside the cached list. It defaults to false and is only stored and
     * read here. It lasts until clear discards the instance.
     */
    private boolean excludeFullyReceivedTransfers = false;

    public FindWarehouseInventoryTransferRequestActivityInstance() {
        // An empty result object means getResponse does not return null before a search result is
        // stored.
        this.response = new WarehouseInventoryTransferRequestListResult();
    }

    public static FindWarehouseInventoryTransferRequestActivityInstance getInstance() {
        if (instance == null) {
            instance = new FindWarehouseInventoryTransferRequestActivityInstance();
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    public static boolean isNull() {
        return instance == null;
    }

    public WarehouseInventoryTransferRequestListResult getResponse() {
        return this.response;
    }

    public void setResponse(WarehouseInventoryTransferRequestListResult response) {
        this.response = response;
    }

    /**
     * Returns the first cached transfer whose id equals transferID. A null response or list throws
     * inside the try; the exception is logged and the method falls through to null, which is also
     * the result when no ID matches. For example, with transfers 5, 6 and 7 cached, getItem(6)
     * returns the middle one.
     */
    public WarehouseInventoryTransferRequest getItem(int transferID) {
        try {
            for (WarehouseInventoryTransferRequest transfer : this.response.getListResults()) {
                if (transfer.getId() == transferID) {
                    return transfer;
                }
            }
        } catch (Exception ex) {
            Trace.printStackTrace(getClass(), ex);
        }
        return null;
    }

    public RecyclerView.Adapter getAdapter() {
        return this.adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Refuses to notify when either the adapter or the response is missing. It logs which one is
     * missing and returns early, so the size call below never runs on a null.
     */
    public void notifyAllItemsChanged() {
        if (this.adapter == null) {
            Trace.logErrorAndErrorConsoleWithMethodName(
                    Skustack.context,
                    "Could not notify adapter using notifyAllItemsChanged. "
                            + "this.adapter == null", new Object() {
                    });
            return;
        } else if (this.response == null) {
            Trace.logErrorAndErrorConsoleWithMethodName(
                    Skustack.context,
                    "Could not notify adapter using notifyAllItemsChanged. "
                            + "this.response == null", new Object() {
                    });
            return;
        }
        // With 8 transfers cached, rows 0 to 7 are marked as changed. Rows beyond the adapter's
        // earlier count are not inserted by this call.
        this.adapter.notifyItemRangeChanged(0, this.response.getListResults().size());
    }

    public void setExcludeFullyReceivedTransfers(boolean excludeFullyReceivedTransfers) {
        this.excludeFullyReceivedTransfers = excludeFullyReceivedTransfers;
    }

    public boolean isExcludeFullyReceivedTransfers() {
        return this.excludeFullyReceivedTransfers;
    }
}
