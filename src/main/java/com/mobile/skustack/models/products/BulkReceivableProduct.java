/*
 * Keeps a running bulk-receive count on top of Product. Callers either add to it step by step with
 * incrementBulkProgress or overwrite it with setBulkProgress, and it starts at zero.
 */
package com.mobile.skustack.models.products;

import com.mobile.skustack.utils.ConsoleLogger;

public abstract class BulkReceivableProduct extends Product {

    private int bulkProgress;

    /**
     * Adds amnt to the count and logs the SKU before and after; a negative amnt lowers it, so
     * progress 3 with amnt 2 becomes 5.
     */
    public void incrementBulkProgress(int amnt){
        ConsoleLogger.infoConsole(getClass(), getSku() + " incrementBulkProgress called: amnt = " + amnt);
        bulkProgress += amnt;
        ConsoleLogger.infoConsole(getClass(), getSku() + " bulk pending progress updated to " + bulkProgress);
    }

    public int getBulkProgress() {
        return bulkProgress;
    }

    public void setBulkProgress(int bulkProgress) {
        this.bulkProgress = bulkProgress;
    }
}
