/*
 * Builds a message about a product's pending temporary quantity change. The old value comes from
 * getQtyAvailable and the new one from the newQty field.
 */
package com.mobile.skustack.log;

import com.mobile.skustack.models.products.UpdatableProduct;

public class TempSetQtyLogEntry implements ProductLogEntry {

    private StringBuilder info = new StringBuilder();

    public TempSetQtyLogEntry(UpdatableProduct product) {
        // Both values are read once, here, so later changes to the product do not change the text
        // that getInfo returns.
        this.info.append("Product with ID ")
                .append(product.getSku())
                .append(" has had its temp quantity changed from ")
                .append(product.getQtyAvailable())
                .append(" to ")
                .append(product.newQty)
                .append(" This product is awaiting confirmation now for finalizing changes.");
    }

    @Override
    public String getInfo() {
        return this.info.toString();
    }
}
