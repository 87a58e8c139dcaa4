package com.mobile.skustack.models.products;

/**
 * A product on a purchase order, exposing how much is expected and how much has been received.
 */
public interface IReceivableProduct {
    /**Returns the total qty to be receieved from PO. */
    int getTotalToReceive();

    /**Returns the total qty received so far. */
    int getTotalReceivied();
}
