/*
 * Holds the box content response for an FBA inbound shipment, its list adapter and a view-only
 * flag in a lazily created static instance. getItems reads the items from the response and gives
 * an empty list when none is set. clear drops the instance, so the next getInstance starts with no
 * response and view-only off.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.responses.fba.FBA_InboundShipment_GetBoxContent_Response;

import java.util.ArrayList;
import java.util.List;

public class FBAInboundShipmentsManageBoxContentInstance {

    private static FBAInboundShipmentsManageBoxContentInstance instance;

    public static FBAInboundShipmentsManageBoxContentInstance getInstance(){
        if (instance == null) {
            instance = new FBAInboundShipmentsManageBoxContentInstance();
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    public static boolean isNull() {
        return instance == null;
    }

    private FBA_InboundShipment_GetBoxContent_Response response;
    private BaseAdapter adapter;
    /**
     * Starts false and is only stored here; screens read it through isViewOnly.
     */
    private boolean isViewOnly;

    public FBAInboundShipmentsManageBoxContentInstance() {
        isViewOnly = false;
        response = null;
    }

    public FBA_InboundShipment_GetBoxContent_Response getResponse() {
        return response;
    }

    public void setResponse(FBA_InboundShipment_GetBoxContent_Response response) {
        this.response = response;
    }

    public List<FBA_InboundShipment_BoxContentItem> getItems() {
        if (response != null) {
            return response.getItems();
        }
        // A new list each time no response is set, so items added to it are not kept.
        return new ArrayList<>();
    }

    public boolean isViewOnly() {
        return isViewOnly;
    }

    public void setViewOnly(boolean viewOnly) {
        isViewOnly = viewOnly;
    }
}
