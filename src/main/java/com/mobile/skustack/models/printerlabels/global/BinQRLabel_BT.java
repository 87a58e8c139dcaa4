/*
 * Builds a bin QR label from one string. After storing the data, the constructor adds the QR code,
 * as a ZPL image or a native 2D barcode, and then a text line of the data in the text column
 * beside it.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.log.Trace;

public class BinQRLabel_BT extends PrinterQRLabel_BT {

    public BinQRLabel_BT(String data, boolean useZpl) {
        super(useZpl);
        this.data = data;
        addComponentsToLabel();
    }


    /**
     * Null or empty data is logged and the label is left without components.
     */
    private void addComponentsToLabel() {
        if (data == null) {
            Trace.logErrorAndErrorConsoleWithMethodName("Error while trying to add the label components to the BluetoothPrinterBinLabel. this.data == null", new Object() {
            });
            return;
        }
        if (data.isEmpty()) {
            Trace.logErrorAndErrorConsoleWithMethodName("Error while trying to add the label components to the BluetoothPrinterBinLabel. this.data.length() == 0", new Object() {
            });
            return;
        }
        // Both branches must set xTextPosition before generateBarcodeTextComponent runs, since the
        // text line is placed at that x.
        if (isUseZpl()) {
            xTextPosition = setXTextPosition();
            PrinterLabelImageComponent_BT qrImageComponent = generateQRComponentImage();
            addComponent(qrImageComponent);
        } else {
            PrinterLabel2DBarcodeComponent_BT qrComponent = generateQRBarcodeComponent();
            // Set after generateQRBarcodeComponent, so 300 overrides whatever that call assigned.
            xTextPosition = 300;
            if (qrComponent != null) {
                addComponent(qrComponent);
            }
        }
        addComponent(generateBarcodeTextComponent());
    }
}
