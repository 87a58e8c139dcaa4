/*
 * Exposes a product's progress count and its total, both as ints.
 */
package com.mobile.skustack.interfaces;

public interface IProgressQtyProduct {
    public int getProgress();
    public int getTotal();
}
