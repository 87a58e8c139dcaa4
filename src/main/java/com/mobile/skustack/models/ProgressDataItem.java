/*
 * Contract for items exposing an id, a reference id and a product ID, plus required, progress,
 * pending and remaining quantities, along with a copy method.
 */
package com.mobile.skustack.models;

public interface ProgressDataItem
{
    void copy(ProgressDataItem item);

    long getItemId();

    String getProductID();

    int getQtyProgress();
    void setQtyProgress(int qty);

    int getQtyProgressPending();
    void setQtyProgressPending(int qty);

    long getReferenceID();

    int getQtyRequired();

    void setQtyRequired(int qtyRequired);

    void setProductID(String productID);

    int getQtyProgressRemaining();
}
