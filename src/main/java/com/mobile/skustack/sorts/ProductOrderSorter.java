package com.mobile.skustack.sorts;

import com.mobile.skustack.models.order.ProductOrder;

import java.util.Comparator;

public class ProductOrderSorter implements Comparator<ProductOrder>
{
    /** Compares product orders using their natural ordering */
    @Override
    public int compare(ProductOrder lhs, ProductOrder rhs)
    {
       // The ordering is whatever ProductOrder.compareTo defines; a null lhs throws here.
       return lhs.compareTo(rhs);
    }
}
