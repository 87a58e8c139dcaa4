/*
 * Read-only quantity contract for products shown during picking.
 */
package com.mobile.skustack.models.products;

public interface IPickableProduct {

    int getTotalQty();
    int getQtyProgress();
}
