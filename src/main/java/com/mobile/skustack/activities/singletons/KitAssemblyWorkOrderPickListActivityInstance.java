/*
 * Keeps the kit assembly work order pick list, its list adapter and two screen flags in one lazily
 * created shared instance. Most getters read through to the response with fallbacks: an empty
 * list, null or -1. updateKitParentQtyToAssemble is the one method that changes the data. It edits
 * one product's required quantity inside the stored response, shifts the response total by the
 * same difference and redraws the adapter, so both a response and an adapter must be set before it
 * runs. clear logs the call and drops the instance, which resets both flags to their defaults.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.workorder.KitAssemblyGetWorkOrderResponse;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.LinkedList;
import java.util.List;

//This class is used to persist data between Activities in this app
public class KitAssemblyWorkOrderPickListActivityInstance {

    private static KitAssemblyWorkOrderPickListActivityInstance instance = null;

    private KitAssemblyGetWorkOrderResponse response = null;

    private BaseAdapter adapter = null;

    /**
     * Defaults to locked, so a fresh instance after clear starts locked again.
     */
    private boolean workOrderLocked = true;

    /**
     * Defaults to false and is only stored and read here.
     */
    private boolean shouldPickGradeAndTransfer = false;

    public KitAssemblyWorkOrderPickListActivityInstance() {
    }

    public static KitAssemblyWorkOrderPickListActivityInstance getInstance() {
        if (instance == null) {
            instance = new KitAssemblyWorkOrderPickListActivityInstance();
        }
        return instance;
    }

    public static void clear() {
        ConsoleLogger.infoConsole(
                KitAssemblyWorkOrderPickListActivityInstance.class,
                "KitAssemblyWorkOrderPickListActivityInstance.clear()");
        instance = null;
    }

    public static boolean isNull() {
        return instance == null;
    }

    /**
     * Validates the new quantity, looks up the product by ID, then applies the change as a
     * difference. For example, with a response total of 20, a product needing 4 and a new quantity
     * of 6, the product becomes 6 and the total becomes 22. Quantities of 0 or less and unknown
     * IDs are logged, and nothing changes.
     */
    public void updateKitParentQtyToAssemble(
            final String kitParentProductID,
            final int newQtyToAssemble) {
        ConsoleLogger.infoConsole(
                getClass(),
                "updateKitParentQtyToAssemble(String kitParentProductID, int newQtyToAssemble) called"
        );
        // Rejects 0 and negative values before the lookup, so no field is touched on this path.
        if (newQtyToAssemble <= 0) {
            Trace.logErrorAndErrorConsoleWithMethodName(
                    getClass(),
                    "Could not update the KitAssemblyWorkOrder b/c @newQtyToAssemble <= 0. newQtyToAssemble = " + newQtyToAssemble, new Object() {
                    });
            return;
        }
        // Looks up through the shared instance. When no response is stored, getProduct returns
        // null, so that case also ends in the not-found branch below.
        PickListProduct kitParentProduct = getInstance().getProduct(kitParentProductID);
        if (kitParentProduct != null) {
            // Reads the old quantity before overwriting it, because the total adjustment below
            // needs the difference between the two values.
            int oldQtyToAssemble = kitParentProduct.getQtyRequired();
            kitParentProduct.setQtyRequired(newQtyToAssemble);
            // The total is shifted rather than recomputed, which keeps the other products' shares:
            // 20 + (6 - 4) = 22, and a drop from 4 to 1 gives 20 - 3 = 17.
            int newQtyRequired = this.response.getTotalQtyRequired() + (newQtyToAssemble - oldQtyToAssemble);
            this.response.setTotalQtyRequired(newQtyRequired);
            // Redraws the whole list, because both the product row and the total have changed.
            this.adapter.notifyDataSetChanged();
            ConsoleLogger.infoConsole(
                    getClass(),
                    "Successfully updated the KitAssemblyWorkOrderPickListActivityInstance QtyToAssemble for SKU " + kitParentProductID
            );
            Trace.logInfo(
                    "Successfully updated the KitAssemblyWorkOrderPickListActivityInstance QtyToAssemble for SKU " + kitParentProductID
            );
        } else {
            Trace.logErrorAndErrorConsoleWithMethodName(
                    getClass(),
                    "Could not update the KitAssemblyWorkOrder b/c we did not find a product with SKU " + kitParentProductID, new Object() {
                    });
            ConsoleLogger.errorConsole(
                    getClass(),
                    "Could not update the KitAssemblyWorkOrder b/c we did not find a product with SKU " + kitParentProductID
            );
        }
    }

    /**
     * Falls back to a new empty LinkedList when the product list is null. It does the same when no
     * response is stored, which reaches the catch through a NullPointerException. The empty
     * fallback is not saved into the response.
     */
    public List<PickListProduct> getProducts() {
        try {
            if (this.response.getProducts() != null) {
                return this.response.getProducts();
            } else {
                return new LinkedList<>();
            }
        } catch (NullPointerException ex) {
            Trace.printStackTrace(getClass(), Skustack.context, ex);
            return new LinkedList<>();
        }
    }

    /**
     * Delegates the ID lookup to the response and returns null when no response is stored.
     */
    public PickListProduct getProduct(String productID) {
        if (this.response != null) {
            return this.response.getProduct(productID);
        } else {
            return null;
        }
    }

    public KitAssemblyGetWorkOrderResponse getResponse() {
        return this.response;
    }

    public void setResponse(KitAssemblyGetWorkOrderResponse response) {
        this.response = response;
    }

    /**
     * Returns -1 to mark that no response is stored.
     */
    public long getPickListID() {
        if (this.response != null) {
            return response.getPickListID();
        } else {
            return -1;
        }
    }

    public BaseAdapter getAdapter() {
        return this.adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isWorkOrderLocked() {
        return this.workOrderLocked;
    }

    /**
     * Sets the flag that isWorkOrderLocked reads.
     */
    public void setLockWokOrder(boolean lockWorkOrder) {
        this.workOrderLocked = lockWorkOrder;
    }

    public void setShouldPickGradeAndTransfer(boolean shouldPickGradeAndTransfer) {
        this.shouldPickGradeAndTransfer = shouldPickGradeAndTransfer;
    }

    public boolean isShouldPickGradeAndTransfer() {
        return this.shouldPickGradeAndTransfer;
    }

}
