/*
 * Orders picklist items by OrderDataItem's own compareTo, adding no extra rule.
 */
package com.mobile.skustack.sorts;

import com.mobile.skustack.models.products.picklist.OrderDataItem;

import java.util.Comparator;

public class OrderDataItemListSort implements Comparator<OrderDataItem> {

    @Override
    public int compare(OrderDataItem currentOrderItem, OrderDataItem nextOrderItem) {

        return currentOrderItem.compareTo(nextOrderItem);
    }
}
