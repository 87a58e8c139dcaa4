/*
 * Reverses the ascending product ID comparator it extends, so products come out ordered by product
 * ID from high to low.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.models.products.Product;

public class ProductIDSortDesc extends ProductIDSortAsc
{

    /**
     * Sort based on Product_ID, descending
     */
    @Override
    public int compare(Product lhs, Product rhs)
    {
        return -super.compare(lhs, rhs);
    }
}
