/*
 * Builds one Bluetooth label per serial number that also carries the SKU at the same index. A
 * barcode flag is read once from the saved printer preferences and shared by all labels, and then
 * the count and each SKU and serial pair are logged.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.enums.PrinterModel;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printer.PrinterPreferences;
import com.mobile.skustack.models.printerlabels.global.SerialNumberWithSkuLabel_BT;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;

import java.util.List;

public class SerialNumberWithSkuLabelBuilder_BT extends LabelBuilder_BT<SerialNumberWithSkuLabel_BT> {

    public SerialNumberWithSkuLabelBuilder_BT(List<String> skus, List<String> serialList) {
        StringBuilder labelsDisplayText = new StringBuilder();
        String serial, sku;
        PrinterPreferences printerPreferences = PrinterPrefUtils.getPrinterPreferences();
        // True only when the stored printer model is QLn220; a null or different model gives
        // false.
        boolean printBarcode = (
                printerPreferences.getPrinterModel() != null &&
                        printerPreferences.getPrinterModel() == PrinterModel.QLn220
        );
        // skus is read at the serial's index, so it needs at least as many entries as serialList.
        for (int i = 0; i < serialList.size(); i++) {
            serial = serialList.get(i);
            sku = skus.get(i);
            ConsoleLogger.infoConsole(getClass(), "looping through dataList");
            labels.add(new SerialNumberWithSkuLabel_BT(serial, sku, printBarcode));
            labelsDisplayText.append("\nSerialNumberWithSkuLabel_BT:");
            labelsDisplayText.append("\nSKU = ").append(sku);
            labelsDisplayText.append(", Serial = ").append(serial);
        }
        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + labelsDisplayText );
    }
}
