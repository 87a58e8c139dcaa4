/*
 * Carries the state of the kit parent lot number screen in one lazily created shared instance: the
 * lot and expiry rows, a kit parent product ID, the kit parents found for a lot number, and the
 * screen's mode. Unlike the response-backed holders, its fields are independent values that are
 * set and read directly, with no fallback logic. clear discards them all together. The next
 * getInstance starts with a null list, an empty product ID, no response and a null mode.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.activities.KitParentLotNumberActivity;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.webservice.kit.GetKitParentsForLotNumber_Response;

import java.util.ArrayList;

public class KitParentLotNumberActivityInstance {

    private static KitParentLotNumberActivityInstance instance = null;

    /**
     * Null until setLotExpiries is called. The getter returns this same list object, so changes a
     * caller makes to it are seen by every other caller.
     */
    private ArrayList<ProductWarehouseBinLotExpiry> lotExpiries = null;

    /**
     * Starts as an empty string rather than null, so string calls on the getter's result work
     * before an ID is set.
     */
    private String kitParentProductID = "";

    /**
     * Null until set. It is held separately from the lot expiry list and is not derived from it.
     */
    private GetKitParentsForLotNumber_Response kitParentsForLotNumberResponse = null;

    /**
     * Null until setMode is called, so any code that reads the mode first must handle null.
     */
    private KitParentLotNumberActivity.KitParentLotNumberModeType mode = null;

    public KitParentLotNumberActivityInstance() {
    }

    public static KitParentLotNumberActivityInstance getInstance() {
        if (instance == null) {
            instance = new KitParentLotNumberActivityInstance();
        }
        return instance;
    }

    public static boolean isNull() {
        return instance == null;
    }

    public static void clear() {
        instance = null;
    }

    public ArrayList<ProductWarehouseBinLotExpiry> getLotExpiries() {
        return this.lotExpiries;
    }

    public void setLotExpiries(ArrayList<ProductWarehouseBinLotExpiry> lotExpiries) {
        this.lotExpiries = lotExpiries;
    }

    public String getKitParentProductID() {
        return this.kitParentProductID;
    }

    public void setKitParentProductID(String kitParentProductID) {
        this.kitParentProductID = kitParentProductID;
    }

    public GetKitParentsForLotNumber_Response getKitParentsForLotNumberResponse() {
        return this.kitParentsForLotNumberResponse;
    }

    public void setKitParentsForLotNumberResponse(GetKitParentsForLotNumber_Response kitParentsForLotNumberResponse) {
        this.kitParentsForLotNumberResponse = kitParentsForLotNumberResponse;
    }

    public KitParentLotNumberActivity.KitParentLotNumberModeType getMode() {
        return this.mode;
    }

    public void setMode(KitParentLotNumberActivity.KitParentLotNumberModeType mode) {
        this.mode = mode;
    }
}
