package com.mobile.skustack.log;

import com.mobile.skustack.models.products.Product;

/**
 * Log text for a set quantity attempt that succeeded or failed.
 */
public class SetQtyLogEntry implements ProductLogEntry {

    private StringBuilder info = new StringBuilder();

    /**
     *
     * @param success       -
     *                      - If success is true the SetQty went through
     *                      - else it did not go through
     * @param product       -
     *                      - The product w/ id which has had a qty change
     * @param initialQty    -
     *                      - the qty before the change
     * @param changedQty    -
     *                      - the qty the user wanted to change to
     */
    public SetQtyLogEntry(boolean success, Product product, String initialQty, String changedQty) {


        // Both branches log both quantities; only the wording differs.
        if (success) {
            this.info.append("Product with ID ")
                    .append(product.getSku())
                    .append(" has had a quantity readjustment. The value was changed from ")
                    .append(initialQty)
                    .append(" to ")
                    .append(changedQty)
                    .append(" successfully.");
        } else {
            this.info.append("Product with ID ")
                    .append(product.getSku())
                    .append(" failed to readjust it's quantity successfully. It attempted to change from ")
                    .append(initialQty)
                    .append(" to ")
                    .append(changedQty)
                    .append(", but did not succeed.");
        }
    }

    @Override
    public String getInfo() {
        return this.info.toString();
    }
}
