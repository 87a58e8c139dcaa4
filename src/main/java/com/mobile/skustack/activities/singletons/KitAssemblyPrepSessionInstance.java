/*
 * Shares the current kit assembly prep session details, its list adapter and a working mode across
 * screens through one lazily created instance. Each getter reads one field of the stored response
 * and falls back to 0, an empty string or null when none is set. clear discards the whole
 * instance, including the mode and the adapter. The next getInstance therefore starts with no
 * response and the Pick mode.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.enums.KitAssemblyMode;
import com.mobile.skustack.models.kit.KitAssemblyPrepItem;
import com.mobile.skustack.models.responses.kit.KitAssemblyPrepSessionGetDetailsResponse;

import java.util.List;

public class KitAssemblyPrepSessionInstance {

    private static KitAssemblyPrepSessionInstance instance = null;

    private KitAssemblyPrepSessionGetDetailsResponse response = null;

    private BaseAdapter adapter = null;

    /**
     * Starts in Pick mode. setMode stores any value it is given, so the only way back to the
     * default is clear followed by getInstance.
     */
    private KitAssemblyMode mode = KitAssemblyMode.Pick;

    public KitAssemblyPrepSessionInstance() {
    }

    public static KitAssemblyPrepSessionInstance getInstance() {
        if (instance == null) {
            instance = new KitAssemblyPrepSessionInstance();
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    public static boolean isNull() {
        return instance == null;
    }

    /**
     * Uses the response's kit count as the quantity to create. It returns 0 when no response is
     * stored.
     */
    public int getQtyToCreate() {
        return this.response != null ? this.response.getQtyOfKits() : 0;
    }

    public String getKitParentProductID() {
        return this.response != null ? this.response.getKitParentProductID() : "";
    }

    /**
     * Returns null rather than an empty list when no response is stored, so callers that iterate
     * over it must check for null first.
     */
    public List<KitAssemblyPrepItem> getItems() {
        return this.response != null ? this.response.getItems() : null;
    }

    /**
     * Returns 0 when no response is stored, the same value a stored starter ID of 0 would give.
     */
    public long getStartedBy() {
        return this.response != null ? this.response.getStartedBy() : 0;
    }

    public void setResponse(KitAssemblyPrepSessionGetDetailsResponse response) {
        this.response = response;
    }

    public KitAssemblyPrepSessionGetDetailsResponse getResponse() {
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
