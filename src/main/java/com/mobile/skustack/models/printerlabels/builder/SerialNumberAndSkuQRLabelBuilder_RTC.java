/*
 * Builds one RTC QR label per serial number and pairs each serial with the SKU at the same index,
 * then logs the label count and each SKU and serial pair; unlike the Bluetooth builder for the
 * same pairs, it takes no size flag.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.rtc.SerialNumberAndSkuQRLabel_RTC;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class SerialNumberAndSkuQRLabelBuilder_RTC extends LabelBuilder_RTC<SerialNumberAndSkuQRLabel_RTC> {

    public SerialNumberAndSkuQRLabelBuilder_RTC(List<String> skus, List<String> serialList) {
        StringBuilder labelsDisplayText = new StringBuilder();
        String serial, sku;
        // Indexing follows serialList, so skus needs at least that many entries or get(i) throws.
        for (int i = 0; i < serialList.size(); i++) {
            serial = serialList.get(i);
            sku = skus.get(i);
            ConsoleLogger.infoConsole(getClass(), "looping through dataList");
            labels.add(new SerialNumberAndSkuQRLabel_RTC(serial, sku));
            labelsDisplayText.append("\nSerialNumberAndSkuLabel_RTC:");
            labelsDisplayText.append("\nSKU = ").append(sku);
            labelsDisplayText.append(", Serial = ").append(serial);
        }
        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + labelsDisplayText );
    }
}
