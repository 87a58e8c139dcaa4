/*
 * Builds one Bluetooth QR label per serial number together with the SKU at the same index and
 * passes the same fullSize flag to each, then logs the count and each SKU and serial pair.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.global.SerialNumberWithSkuQRLabel_BT;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class SerialNumberWithSkuQRLabelBuilder_BT extends LabelBuilder_BT<SerialNumberWithSkuQRLabel_BT> {

    public SerialNumberWithSkuQRLabelBuilder_BT(List<String> skus, List<String> serialList, boolean fullSize) {
        StringBuilder labelsDisplayText = new StringBuilder();
        String serial, sku;
        // Iteration is driven by serialList; skus must be at least as long or get(i) throws, and
        // extra SKUs are ignored.
        for (int i = 0; i < serialList.size(); i++) {
            serial = serialList.get(i);
            sku = skus.get(i);
            ConsoleLogger.infoConsole(getClass(), "looping through dataList");
            labels.add(new SerialNumberWithSkuQRLabel_BT(serial, sku, fullSize));
            labelsDisplayText.append("\nSerialNumberWithSkuLabel_BT:");
            labelsDisplayText.append("\nSKU = ").append(sku);
            labelsDisplayText.append(", Serial = ").append(serial);
        }
        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + labelsDisplayText );
    }
}
