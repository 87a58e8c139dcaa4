/*
 * Lets an activity hold and expose the product chosen as a replacement.
 */
package com.mobile.skustack.interfaces;

import com.mobile.skustack.models.products.Product;

public interface IReplaceProductsActivity {
    Product getReplacementProduct();
    void setReplacementProduct(Product product);
}
