/*
 * Exposes the quantity received for a product as an int.
 */
package com.mobile.skustack.interfaces;

public interface IPutAwayProduct {
    int getQtyReceived();
}
