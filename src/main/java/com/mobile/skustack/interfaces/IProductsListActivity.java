/*
 * Adds a product list, and a way to highlight one product's row, to the focused-product contract.
 */
package com.mobile.skustack.interfaces;

import com.mobile.skustack.models.products.Product;

import java.util.List;

public interface IProductsListActivity extends IProductActionDialogActivity{
    List<Product> getProducts();
    void highlightRow(Product product);
}
