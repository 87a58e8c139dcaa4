/*
 * Orders product orders by shipping status value from low to high, then by order ID from low to
 * high when the statuses match.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.models.order.ProductOrder;

import java.util.Comparator;

public class ProductOrderMultiSort implements Comparator<ProductOrder>
{
    @Override
    public int compare(ProductOrder lhs, ProductOrder rhs)
    {
        if (lhs.getShippingStatusValue() < rhs.getShippingStatusValue())
        {
            return -1;
        }
        else if (lhs.getShippingStatusValue() > rhs.getShippingStatusValue())
        {
            return 1;
        }
        else
        {
            // Reached only when shipping status values are equal; order IDs 5 and 9 give -1, so 5
            // sorts first.
            if (lhs.getOrderID() < rhs.getOrderID())
            {
                return -1;
            }
            else if (lhs.getOrderID() > rhs.getOrderID())
            {
                return 1;
            }

            return 0;
        }
    }
}
