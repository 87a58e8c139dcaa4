/*
 * Orders bins by available quantity, largest first. Comparing a bin with 5 to one with 2 returns 2
 * - 5 = -3, so 5 comes first.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.models.bin.ProductWarehouseBin;

import java.util.Comparator;

public class BinQtySort implements Comparator<ProductWarehouseBin> {
    @Override
    public int compare(ProductWarehouseBin x, ProductWarehouseBin y) {
        return y.getQtyAvailable() - x.getQtyAvailable();
    }
}
