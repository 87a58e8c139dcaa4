/*
 * Orders picklist items by shipping status value, lowest first. Ties fall back to OrderDataItem's
 * own compareTo order.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.models.products.picklist.OrderDataItem;

import java.util.Comparator;

public class OrderDataItemListMultiSort implements Comparator<OrderDataItem> {

    @Override
    public int compare(OrderDataItem currentOrderItem, OrderDataItem nextOrderItem) {

        int comp = 0;

        if (currentOrderItem.getShippingStatusValue() < nextOrderItem.getShippingStatusValue()) {
            comp = -1;
        } else if (currentOrderItem.getShippingStatusValue() > nextOrderItem.getShippingStatusValue()) {
            comp = 1;
        }

        if (comp != 0) return comp;

        return currentOrderItem.compareTo(nextOrderItem);
    }
}
