/*
 * Builds one Bluetooth serial-number label per entry in serialList, in list order, with one
 * barcode flag read once from the saved printer preferences and applied to every label, then logs
 * the count and each serial.
 */
package com.mobile.skustack.models.printerlabels.builder;

import com.mobile.skustack.enums.PrinterModel;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printer.PrinterPreferences;
import com.mobile.skustack.models.printerlabels.global.SerialNumberLabel_BT;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;

import java.util.List;

public class SerialNumberLabelBuilder_BT extends LabelBuilder_BT<SerialNumberLabel_BT> {

    public SerialNumberLabelBuilder_BT(List<String> serialList) {
        StringBuilder labelsDisplayText = new StringBuilder();
        PrinterPreferences printerPreferences = PrinterPrefUtils.getPrinterPreferences();
        // The flag is true only when the stored printer model is QLn220; a null model or any other
        // model gives false.
        boolean printBarcode = (
                printerPreferences.getPrinterModel() != null &&
                        printerPreferences.getPrinterModel() == PrinterModel.QLn220
        );
        for (String serial : serialList) {
            ConsoleLogger.infoConsole(getClass(), "looping through dataList");
            labels.add(new SerialNumberLabel_BT(serial, printBarcode));
            labelsDisplayText.append("\nSerialNumberLabel_BT: (SerialNumber label)");
            labelsDisplayText.append("\nData = ").append(serial);
        }
        Trace.logInfo("\nLabel(s) created = " + labels.size() + "\n" + labelsDisplayText );
    }
}
