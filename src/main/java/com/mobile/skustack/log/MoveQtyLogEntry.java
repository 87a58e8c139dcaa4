/*
 * Builds a one-line, human-readable message about moving a product quantity between bins. The text
 * is fixed when the object is constructed and is returned unchanged by getInfo.
 */
package com.mobile.skustack.log;

import com.mobile.skustack.models.products.Product;

public class MoveQtyLogEntry implements ProductLogEntry {

    private StringBuilder info = new StringBuilder();

    /**
     * The source bin comes from product.getBinID() and the target bin from binToMoveTo; moveQty
     * appears only in the success text.
     */
    public MoveQtyLogEntry(boolean success, Product product, String moveQty, String binToMoveTo) {
        // Example: a success with moveQty 5, sku A1, bin 3 and target 7 gives the message Quantity
        // 5 of Product with ID A1 have been moved from Bin 3 to Bin 7 successfully.
        if (success) {
            this.info.append("Quantity ")
                    .append(moveQty)
                    .append(" of Product with ID ")
                    .append(product.getSku())
                    .append(" have been moved from Bin ")
                    .append(product.getBinID())
                    .append(" to Bin ")
                    .append(binToMoveTo)
                    .append(" successfully.");
        } else {
            this.info.append("An error has occurred when Product with ID ")
                    .append(product.getSku())
                    .append(" was attempted to be moved from Bin ")
                    .append(product.getBinID())
                    .append(" to Bin ")
                    .append(binToMoveTo)
                    .append(" The transfer was a failure and no quantity has changed.");
        }
    }

    @Override
    public String getInfo() {
        return this.info.toString();
    }
}
