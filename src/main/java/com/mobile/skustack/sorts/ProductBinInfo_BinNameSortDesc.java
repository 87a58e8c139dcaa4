/*
 * Orders products by bin name descending, by negating a case-sensitive String compareTo.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.models.products.Product;

import java.util.Comparator;

public class ProductBinInfo_BinNameSortDesc implements Comparator<Product> {
    @Override
    public int compare(Product obj1, Product obj2) {
        return -obj1.getBinName().compareTo(obj2.getBinName());
    }
}
