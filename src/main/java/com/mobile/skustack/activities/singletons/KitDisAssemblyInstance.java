/*
 * Keeps the kit disassembly details and items result, together with the list adapter that shows
 * the items, in one lazily created shared object. clearData nulls only the response; the instance
 * and the adapter remain. isNull therefore reports whether data is loaded, not whether the
 * instance exists. Each read-through getter returns 0, an empty string or null when no response is
 * stored.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.models.kit.KitItemForDisAssembly;
import com.mobile.skustack.models.responses.kit.KitDisAssembly_GetDetailsAndItems_Response;

import java.util.List;

public class KitDisAssemblyInstance {

    private static KitDisAssemblyInstance instance = null;

    private KitDisAssembly_GetDetailsAndItems_Response response = null;

    private BaseAdapter adapter = null;

    public KitDisAssemblyInstance() {
    }

    public static KitDisAssemblyInstance getInstance() {
        if (instance == null) {
            instance = new KitDisAssemblyInstance();
        }
        return instance;
    }

    /**
     * There is no static clear, so this only empties the data. The adapter set earlier stays
     * attached.
     */
    public void clearData() {
        setResponse(null);
    }

    /**
     * Calling this through getInstance creates the instance first if needed. It then reports
     * whether a response is loaded.
     */
    public boolean isNull() {
        return this.response == null;
    }

    /**
     * Returns 0 when nothing is loaded, the same value as a stored quantity of 0.
     */
    public int getQtyToDisassemble() {
        if (this.response != null) {
            return this.response.getQtyToDisassemble();
        } else {
            return 0;
        }
    }

    public String getKitParentID() {
        if (this.response != null) {
            return this.response.getKitParentID();
        } else {
            return "";
        }
    }

    /**
     * Returns null rather than an empty list when nothing is loaded, so callers must check for
     * null before iterating.
     */
    public List<KitItemForDisAssembly> getItems() {
        if (this.response != null) {
            return this.response.getItems();
        } else {
            return null;
        }
    }

    /**
     * Returns 0 when no response is stored, so a missing response and a stored user ID of 0 look
     * the same.
     */
    public int getDisassemblyUserID() {
        if (this.response != null) {
            return this.response.getDisassemblyUserID();
        } else {
            return 0;
        }
    }

    public void setResponse(KitDisAssembly_GetDetailsAndItems_Response response) {
        this.response = response;
    }

    public KitDisAssembly_GetDetailsAndItems_Response getResponse() {
        return this.response;
    }

    public BaseAdapter getAdapter() {
        return this.adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

}
