/*
 * Builds a QR label from one string. After storing the data, the constructor adds the QR code and
 * then a text line of the data beside it. In ZPL mode the QR code is an image component; otherwise
 * it is a native 2D barcode component.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.log.Trace;

public class BarcodeQRLabel_BT extends PrinterQRLabel_BT {


    public BarcodeQRLabel_BT(String data, boolean useZpl) {
        super(useZpl);
        this.data = data;
        addComponentsToLabel();
    }


    /**
     * Null or empty data is logged and the label is left with no components.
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
        // The text x position has to be settled in both branches before
        // generateBarcodeTextComponent runs, because that text is placed at xTextPosition.
        if (isUseZpl()) {
            xTextPosition = setXTextPosition();
            PrinterLabelImageComponent_BT qrImageComponent = generateQRComponentImage();
            addComponent(qrImageComponent);
        } else {
            PrinterLabel2DBarcodeComponent_BT qrComponent = generateQRBarcodeComponent();
            // Assigned after generateQRBarcodeComponent, so 300 replaces any value that call set.
            xTextPosition = 300;
            if (qrComponent != null) {
                addComponent(qrComponent);
            }
        }
        addComponent(generateBarcodeTextComponent());
    }
}
