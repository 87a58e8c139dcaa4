/*
 * Lets an activity hold and expose the product that a dialog is currently acting on.
 */
package com.mobile.skustack.interfaces;

import com.mobile.skustack.models.products.Product;

public interface IProductActionDialogActivity {
    Product getCurrentFocusedProduct();
    void setCurrentFocusedProduct(Product product);
}
