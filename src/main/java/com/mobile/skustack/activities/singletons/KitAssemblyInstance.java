/*
 * Keeps the kit details result for an assembly session, and the list adapter that displays it, in
 * one lazily created shared object. Unlike the other holders in this package, it has no static
 * clear. clearData only nulls the response and keeps the instance and the adapter. isNull reports
 * whether a response is stored, not whether the instance exists. Each read-through getter falls
 * back to 0, an empty string or null when no response is set.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.models.kit.KitParent;
import com.mobile.skustack.models.responses.kit.KitPrepareGetKitDetailsResult;

public class KitAssemblyInstance {

    private static KitAssemblyInstance instance = null;

    private KitPrepareGetKitDetailsResult response = null;

    private BaseAdapter adapter = null;

    public KitAssemblyInstance() {
    }

    public static KitAssemblyInstance getInstance() {
        if (instance == null) {
            instance = new KitAssemblyInstance();
        }
        return instance;
    }

    /**
     * The adapter stays in place, so a later setResponse can show new data in the same list.
     */
    public void clearData() {
        setResponse(null);
    }

    /**
     * This is an instance method, so calling it through getInstance creates the instance if it
     * does not already exist.
     */
    public boolean isNull() {
        return this.response == null;
    }

    public int getQtyToCreate() {
        if (this.response != null) {
            return this.response.getQtyToCreate();
        } else {
            return 0;
        }
    }

    /**
     * Returns the response's kit parent SKU under a product-ID name. It returns an empty string
     * when no response is stored.
     */
    public String getKitParentProductID() {
        if (this.response != null) {
            return this.response.getKitParentSku();
        } else {
            return "";
        }
    }

    public KitParent getKitParent() {
        if (this.response != null) {
            return this.response.getKitParent();
        } else {
            return null;
        }
    }

    /**
     * Returns 0 when no response is stored, so callers cannot tell that case from a stored user ID
     * of 0.
     */
    public int getAssemblyUserID() {
        if (this.response != null) {
            return this.response.getAssemblyUserID();
        } else {
            return 0;
        }
    }

    public void setResponse(KitPrepareGetKitDetailsResult response) {
        this.response = response;
    }

    public KitPrepareGetKitDetailsResult getResponse() {
        return this.response;
    }

    public BaseAdapter getAdapter() {
        return this.adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

}
