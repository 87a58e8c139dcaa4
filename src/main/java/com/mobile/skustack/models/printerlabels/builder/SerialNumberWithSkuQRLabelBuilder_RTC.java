/*
 * Builds one RTC label per serial number together with the SKU at the same index, then logs the
 * label count and each SKU and serial pair in creation order.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.rtc.SerialNumberWithSkuLabel_RTC;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class SerialNumberWithSkuQRLabelBuilder_RTC extends LabelBuilder_RTC<SerialNumberWithSkuLabel_RTC> {

    public SerialNumberWithSkuQRLabelBuilder_RTC(List<String> skus, List<String> serialList) {
        StringBuilder labelsDisplayText = new StringBuilder();
        String serial, sku;
        // Only serialList sets the loop length, so a shorter skus list makes get(i) throw, while
        // surplus SKUs are never read.
        for (int i = 0; i < serialList.size(); i++) {
            serial = serialList.get(i);
            sku = skus.get(i);
            ConsoleLogger.infoConsole(getClass(), "looping through dataList");
            labels.add(new SerialNumberWithSkuLabel_RTC(serial, sku));
            labelsDisplayText.append("\nSerialNumberWithSkuLabel_BT:");
            labelsDisplayText.append("\nSKU = ").append(sku);
            labelsDisplayText.append(", Serial = ").append(serial);
        }
        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + labelsDisplayText );
    }
}
