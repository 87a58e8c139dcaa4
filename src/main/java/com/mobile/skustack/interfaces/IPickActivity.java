/*
 * Contract for a pick-list screen: it opens pick dialogs, picks a product using a parameter map,
 * adds picked quantities to a running total and reports whether the list is fully picked.
 */
package com.mobile.skustack.interfaces;

import android.widget.EditText;

import com.mobile.skustack.models.products.picklist.PickListProduct;

import java.util.Map;

public interface IPickActivity {
    void incrementTotalPickedCount(int qtyPicked);
    void openPickDialog();
    void openPickDialog(Map<String,Object> params);
    void pickProduct(Map<String,Object> params, PickListProduct product);
    int getPickListID();
    EditText getPickListScanField();
    boolean isFullyPicked();
}
