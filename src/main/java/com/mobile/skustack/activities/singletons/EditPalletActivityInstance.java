/*
 * Holds the pallet being edited, its warehouse lots and the lot in focus in a lazily created
 * static instance shared by the edit pallet screen.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.Pallet;

import java.util.ArrayList;

public class EditPalletActivityInstance {

    private static EditPalletActivityInstance instance;

    public static EditPalletActivityInstance getInstance() {
        if (instance == null) {
            instance = new EditPalletActivityInstance();
        }
        return instance;
    }

    /**
     * Checks the instance's pallet rather than whether the instance exists; it stays true until
     * setPallet receives a non-null pallet.
     */
    public boolean isNull() {
        return pallet == null;
    }

    private Pallet pallet;
    /**
     * Both lots and currentFocusedLot start null, since the constructor sets nothing.
     */
    private ArrayList<WarehouseLot> lots;
    private WarehouseLot currentFocusedLot;

    public EditPalletActivityInstance() {

    }

    public Pallet getPallet() {
        return pallet;
    }

    public void setPallet(Pallet pallet) {
        this.pallet = pallet;
    }

    public ArrayList<WarehouseLot> getLots() {
        return lots;
    }

    public void setLots(ArrayList<WarehouseLot> lots) {
        this.lots = lots;
    }

    public WarehouseLot getCurrentFocusedLot() {
        return currentFocusedLot;
    }

    public void setCurrentFocusedLot(WarehouseLot currentFocusedLot) {
        this.currentFocusedLot = currentFocusedLot;
    }

}
