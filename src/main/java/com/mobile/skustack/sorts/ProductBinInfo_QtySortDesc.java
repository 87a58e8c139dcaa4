/*
 * Negates the parent's ascending quantity result, so larger quantities come first.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.models.products.Product;

public class ProductBinInfo_QtySortDesc extends ProductBinInfo_QtySortAsc {
    @Override
    public int compare(Product obj1, Product obj2) {
        return -super.compare(obj1, obj2);
    }
}
