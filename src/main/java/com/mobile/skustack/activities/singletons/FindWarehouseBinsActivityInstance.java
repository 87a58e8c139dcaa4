/*
 * Keeps the last warehouse bin search response and the RecyclerView adapter that shows it in one
 * lazily created shared instance, so several screens can reach the same data. getInstance builds
 * the instance on first use, starting with an empty response. clear drops it, so the next
 * getInstance starts fresh, and isNull checks for that without creating one. getItem searches the
 * cached results by bin ID. notifyAllItemsChanged tells the stored adapter to redraw every row of
 * the same list, so setAdapter must be called before that method does anything.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.bin.WarehouseBinGetAllResponseBin;
import com.mobile.skustack.models.responses.bin.WarehouseBins_GetAll_Response;
import com.mobile.skustack.models.warehousebin.WarehouseBin;

public class FindWarehouseBinsActivityInstance {

    /**
     * The shared instance: null until getInstance first runs, and null again after clear.
     */
    private static FindWarehouseBinsActivityInstance instance = null;

    private WarehouseBins_GetAll_Response response = null;

    private RecyclerView.Adapter adapter = null;

    public FindWarehouseBinsActivityInstance() {
        // Starts with an empty response object, so getResponse returns an object rather than null
        // before setResponse is called.
        this.response = new WarehouseBins_GetAll_Response();
    }

    public static FindWarehouseBinsActivityInstance getInstance() {
        if (instance == null) {
            instance = new FindWarehouseBinsActivityInstance();
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    public static boolean isNull() {
        return instance == null;
    }

    public WarehouseBins_GetAll_Response getResponse() {
        return this.response;
    }

    public void setResponse(WarehouseBins_GetAll_Response response) {
        this.response = response;
    }

    /**
     * Scans the cached results in order, comparing each wrapper's WarehouseBin ID, and returns the
     * first match. A null response or null list throws inside the try; the exception is logged and
     * the method returns null, the same as when no ID matches. For example, with bins 10, 11 and
     * 12 cached, getItem(11) returns the second bin and getItem(99) returns null.
     */
    public WarehouseBin getItem(long binID) {
        try {
            for (WarehouseBinGetAllResponseBin bin : this.response.getListResults()) {
                if (bin.getWarehouseBin().getBinID() == binID) {
                    return bin.getWarehouseBin();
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
     * Marks every position of the current result list as changed. If the adapter or the response
     * is missing, it logs an error and returns without notifying anything.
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
        // With 5 results cached, this marks rows 0 to 4 as changed. It signals changes only, not
        // insertions or removals.
        this.adapter.notifyItemRangeChanged(
                0,
                this.response.getListResults().size());
    }
}
