/*
 * Builds one Bluetooth QR label per serial number, pairs each serial with the SKU at the same
 * index and passes the same fullSize flag to every label, then logs the label count and each pair.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.global.SerialNumberAndSkuQRLabel_BT;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class SerialNumberAndSkuQRLabelBuilder_BT extends LabelBuilder_BT<SerialNumberAndSkuQRLabel_BT> {

    public SerialNumberAndSkuQRLabelBuilder_BT(List<String> skus, List<String> serialList, boolean fullSize) {
        StringBuilder labelsDisplayText = new StringBuilder();
        String serial, sku;
        // The loop runs over serialList, so skus must hold at least as many entries; extra SKUs
        // are ignored, and a shorter skus list makes skus.get(i) throw.
        for (int i = 0; i < serialList.size(); i++) {
            serial = serialList.get(i);
            sku = skus.get(i);
            ConsoleLogger.infoConsole(getClass(), "looping through dataList");
            labels.add(new SerialNumberAndSkuQRLabel_BT(serial, sku, fullSize));
            labelsDisplayText.append("\nSerialNumberAndSkuLabel_BT:");
            labelsDisplayText.append("\nSKU = ").append(sku);
            labelsDisplayText.append(", Serial = ").append(serial);
        }
        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + labelsDisplayText );
    }
}
