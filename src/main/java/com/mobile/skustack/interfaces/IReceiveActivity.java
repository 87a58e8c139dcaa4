/*
 * Contract for a receiving screen that opens receive dialogs and keeps a running count of received
 * quantity.
 */
package com.mobile.skustack.interfaces;

import java.util.Map;

public interface IReceiveActivity {
    void incrementTotalReceivedCount(int qtyReceived);
    void openReceiveDialog();
    void openReceiveDialog(Map<String,Object> params);
}
