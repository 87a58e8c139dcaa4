/*
 * Lets an activity expose methods that open and close its Bluetooth connection.
 */
package com.mobile.skustack.interfaces;

public interface IBluetoothConnectActivity {
    void connectBT();
    void closeBT();
}
