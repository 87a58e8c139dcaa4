/*
 * Holds, in a lazily created static instance, a product ID and its user-defined column values kept
 * in sorted key order, for the custom column products screen; clear drops the instance so the next
 * getInstance starts over.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.models.products.info.UserDefinedColumnValue;

import java.util.TreeMap;

public class CustomColumnProductsActivityInstance {

    private static CustomColumnProductsActivityInstance instance;

    public static CustomColumnProductsActivityInstance getInstance(){
        if (instance == null) {
            instance = new CustomColumnProductsActivityInstance();
        }
        return instance;
    }

    public static boolean isNull() {
        return instance == null;
    }

    public static void clear() {
        instance = null;
    }

    /**
     * Null until setKeyVals is called, unlike productID, which starts as an empty string.
     */
    private TreeMap<String, UserDefinedColumnValue> keyVals;
    private String productID;

    public CustomColumnProductsActivityInstance() {
        productID = "";
    }

    public TreeMap<String, UserDefinedColumnValue> getKeyVals() {
        return keyVals;
    }

    public void setKeyVals(TreeMap<String, UserDefinedColumnValue> keyVals) {
        this.keyVals = keyVals;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }


}
