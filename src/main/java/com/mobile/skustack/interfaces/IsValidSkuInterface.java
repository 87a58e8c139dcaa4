package com.mobile.skustack.interfaces;

// Asynchronous response interface declaration
public interface IsValidSkuInterface {
    // This interface is used to help convey the information back and forth from our asynchronous task
    // It includes a function isSku which receives the result
    void isSku(boolean isValidSku);
}
