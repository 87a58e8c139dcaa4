/*
 * Orders products by SKU ascending, lowercasing both SKUs so case does not change the order.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.models.products.Product;

import java.util.Comparator;

public class ProductIDSortAsc implements Comparator<Product> {
    @Override
    public int compare(Product obj1, Product obj2) {
        return obj1.getSku().toLowerCase().compareTo(obj2.getSku().toLowerCase());
    }
}
