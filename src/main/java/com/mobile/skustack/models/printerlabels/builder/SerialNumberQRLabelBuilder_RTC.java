/*
 * Builds one RTC serial-number label per entry in serialList, in list order, then logs the label
 * count and each serial; the labels take only the serial, with no size or barcode option.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printerlabels.rtc.SerialNumberLabel_RTC;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

public class SerialNumberQRLabelBuilder_RTC extends LabelBuilder_RTC<SerialNumberLabel_RTC> {

    public SerialNumberQRLabelBuilder_RTC(List<String> serialList) {
        StringBuilder labelsDisplayText = new StringBuilder();
        for (String serial : serialList) {
            ConsoleLogger.infoConsole(getClass(), "looping through dataList");
            labels.add(new SerialNumberLabel_RTC(serial));
            labelsDisplayText.append("\nSerialNumber_RTCPrinterLabel: (SerialNumber label)");
            labelsDisplayText.append("\nData = ").append(serial);
        }
        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + labelsDisplayText );
    }
}
