/*
 * Contract for a screen that takes a scanned barcode, searches its list of scannable products and
 * calls one of two hooks, depending on whether a match was found, and exposes its scan field.
 */
package com.mobile.skustack.interfaces;

import android.widget.EditText;

import com.mobile.skustack.models.products.Product;

import java.util.List;

public interface IScanAndSearchProductList {
    void scan(String barcode);
    List<Product> getScannableProducts();
    void onScanProductMatchNotFoundInList(String barcode);
    void onScanProductMatchFoundInList(Product product);
    EditText getScanField();
}
