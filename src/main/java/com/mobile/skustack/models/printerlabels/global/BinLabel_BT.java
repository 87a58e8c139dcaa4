/*
 * Builds a bin label from one bin string. The string is stored as the label data, then its linear
 * barcode and a print line positioned from that barcode are added.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.log.Trace;

public class BinLabel_BT extends PrinterLabel_BT {

    public BinLabel_BT(String data, boolean useZpl) {
        super(useZpl);
        this.data = data;
        addComponentsToLabel();
    }

    /**
     * Null or empty data is logged and the label keeps no components. The constructor still
     * completes.
     */
    private void addComponentsToLabel() {
        if (data == null) {
            Trace.logErrorAndErrorConsoleWithMethodName("Error while trying to add the label components to the BluetoothPrinterBinLabel. this.binName == null", new Object() {
            });
            return;
        }
        if (data.isEmpty()) {
            Trace.logErrorAndErrorConsoleWithMethodName("Error while trying to add the label components to the BluetoothPrinterBinLabel. this.binName.length() == 0", new Object() {
            });
            return;
        }
        PrinterLabelBarcodeComponent_BT barcodeComponent = generateBarcodeComponent();
        addComponent(barcodeComponent);
        addComponent(generatePrintLineInterpretation(barcodeComponent));
    }
}
