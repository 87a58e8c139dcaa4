/*
 * Orders products by available quantity ascending, boxing each quantity into an Integer for
 * compareTo.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.models.products.Product;

import java.util.Comparator;

public class ProductBinInfo_QtySortAsc implements Comparator<Product> {
    @Override
    public int compare(Product obj1, Product obj2) {
        return Integer.valueOf(obj1.getQtyAvailable()).compareTo(obj2.getQtyAvailable());
    }
}
