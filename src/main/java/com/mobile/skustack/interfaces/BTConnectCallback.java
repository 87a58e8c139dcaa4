/*
 * Callback pair that reports whether a Bluetooth connection attempt succeeded or failed.
 */
package com.mobile.skustack.interfaces;

public interface BTConnectCallback {
    void onConnectSuccess();
    void onConnectFailed();
}
