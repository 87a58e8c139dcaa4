package com.mobile.skustack.sorts;

import com.mobile.skustack.models.po.PurchaseItemReceiveData;

import java.util.Comparator;

/** Compare purchase item receive data objects by product id */
public class PurchaseItemReceiveDataProductIDSort implements Comparator<PurchaseItemReceiveData>
{
    /** This comparator will compare purchaseItemReceiveData objects by product id
     * */
    @Override
    public int compare(PurchaseItemReceiveData itemData, PurchaseItemReceiveData otherData)
    {
        final String ITEM_PRODUCT_ID = itemData.getProductID();
        final String OTHER_PRODUCT_ID = otherData.getProductID();

        // Leading and trailing whitespace and case are ignored, so " ab" and "AB" compare equal. A
        // null ID throws.
        return (ITEM_PRODUCT_ID.trim().compareToIgnoreCase(OTHER_PRODUCT_ID.trim()));
    }
}
