/*
 * Tracks one order line during scan-and-ship: a product keyed by an order item id and a bundle
 * item id, with the quantity ordered and the quantity scanned so far. The two quantities are
 * exposed as a total and progress pair, and the item is keyed for swipe lists by its SKU.
 */
package com.mobile.skustack.models.order;

import com.mobile.skustack.interfaces.IGenericRecyclerViewWithSwipeObject;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.models.products.Product;

public class ScanAndShipItem extends Product implements
        IProgressQtyProduct, IGenericRecyclerViewWithSwipeObject {

    /**
     * Together these two ids are the item's identity in equals; a plain line and a bundle
     * component under the same order item differ only by the bundle id.
     */
    private long orderItemId, orderItemBundleItemId;

    private int qtyScanned, qty;


    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!(o instanceof ScanAndShipItem)) {
            return false;
        } else {
            ScanAndShipItem scanAndShipLabelInfo = (ScanAndShipItem) o;
            return scanAndShipLabelInfo.getOrderItemId() == getOrderItemId() &&
                    scanAndShipLabelInfo.getOrderItemBundleItemId() == getOrderItemBundleItemId();
        }
    }


    /**
     * Adds without bounds. A negative amount lowers the count, and nothing stops it passing qty:
     * qty 2 plus three increments of 1 gives 3.
     */
    public void incrementQtyScanned(int incrementAmount) {
        qtyScanned += incrementAmount;
    }

    public long getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public long getOrderItemBundleItemId() {
        return orderItemBundleItemId;
    }

    public void setOrderItemBundleItemId(long orderItemBundleItemId) {
        this.orderItemBundleItemId = orderItemBundleItemId;
    }

    public int getQtyScanned() {
        return qtyScanned;
    }

    public void setQtyScanned(int qtyScanned) {
        this.qtyScanned = qtyScanned;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    @Override
    public int getTotal() {
        return getQty();
    }

    @Override
    public int getProgress() {
        return getQtyScanned();
    }

    @Override
    public String getSwipeObjectId() {
        return getSku();
    }

}
