/*
 * Shares the pick-by-component work order result, its list adapter and a working mode across
 * screens through one lazily created instance. The getters read through to the stored response and
 * fall back to 0, an empty string or null when none is set. clear discards the whole instance, so
 * the next getInstance starts with no response, no adapter and the Pick mode. isNull checks for
 * the instance without creating one.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.enums.KitAssemblyMode;
import com.mobile.skustack.models.kit.KitAssemblyPrepBulkItem;
import com.mobile.skustack.models.responses.kit.KitAssemblyGetWorkOrderPickByComponentResponse;

import java.util.List;

public class KitAssemblyPrepSessionPickByComponentActivityInstance {

    private static KitAssemblyPrepSessionPickByComponentActivityInstance instance = null;

    private KitAssemblyGetWorkOrderPickByComponentResponse response = null;

    private BaseAdapter adapter = null;

    /**
     * Defaults to Pick for each new instance. Nothing in this class changes it except setMode,
     * which accepts any value.
     */
    private KitAssemblyMode mode = KitAssemblyMode.Pick;

    public KitAssemblyPrepSessionPickByComponentActivityInstance() {
    }

    public static KitAssemblyPrepSessionPickByComponentActivityInstance getInstance() {
        if (instance == null) {
            instance = new KitAssemblyPrepSessionPickByComponentActivityInstance();
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    public static boolean isNull() {
        return instance == null;
    }

    public int getQtyToCreate() {
        return this.response != null ? this.response.getQtyOfKits() : 0;
    }

    /**
     * Passes the response's kit parent ID string through unchanged and does not split or parse it.
     * It returns an empty string when no response is stored.
     */
    public String getKitParentProductIDs() {
        return this.response != null ? this.response.getKitParentProductIDs() : "";
    }

    /**
     * The bulk component items of the work order, or null (not an empty list) when no response is
     * stored, so callers must check for null before iterating.
     */
    public List<KitAssemblyPrepBulkItem> getItems() {
        return this.response != null ? this.response.getItems() : null;
    }

    /**
     * Returns 0 when no response is stored.
     */
    public long getStartedBy() {
        return this.response != null ? this.response.getStartedBy() : 0;
    }

    public void setResponse(KitAssemblyGetWorkOrderPickByComponentResponse response) {
        this.response = response;
    }

    public KitAssemblyGetWorkOrderPickByComponentResponse getResponse() {
        return this.response;
    }

    public BaseAdapter getAdapter() {
        return this.adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public KitAssemblyMode getMode() {
        return this.mode;
    }

    public void setMode(KitAssemblyMode mode) {
        this.mode = mode;
    }

}
