/*
 * Callback pair that reports whether a print job succeeded or failed.
 */
package com.mobile.skustack.interfaces;

public interface IPrintJobCallback {
    void onPrintSuccess();
    void onPrintFailure();
}
