/*
 * Builds one Bluetooth QR label per serial number in list order and passes the same fullSize flag
 * to each, then logs the number of labels created and every serial; an empty list adds no labels.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.global.SerialNumberQRLabel_BT;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class SerialNumberQRLabelBuilder_BT extends LabelBuilder_BT<SerialNumberQRLabel_BT> {

    public SerialNumberQRLabelBuilder_BT(List<String> serialList, boolean fullSize) {
        StringBuilder labelsDisplayText = new StringBuilder();
        for (String serial : serialList) {
            ConsoleLogger.infoConsole(getClass(), "looping through dataList");
            // Each label is added before its log text, so labels and log entries stay in the same
            // order.
            labels.add(new SerialNumberQRLabel_BT(serial, fullSize));
            labelsDisplayText.append("\nSerialNumberLabel_BT: (SerialNumber label)");
            labelsDisplayText.append("\nData = ").append(serial);
        }
        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + labelsDisplayText );
    }
}
