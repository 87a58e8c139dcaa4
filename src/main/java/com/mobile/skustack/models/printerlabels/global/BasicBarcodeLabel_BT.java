/*
 * Builds a plain linear-barcode label of a barcode plus its print line. Unlike the other label
 * classes, it does no null or empty check on the data.
 */
package com.mobile.skustack.models.printerlabels.global;

public class BasicBarcodeLabel_BT extends PrinterLabel_BT {

    /**
     * Adds no components and does not set data.
     */
    public BasicBarcodeLabel_BT(boolean useZpl) {
        super(useZpl);
    }

    public BasicBarcodeLabel_BT(String data, boolean useZpl) {
        super(useZpl);
        this.data = data;
        addComponentsToLabel();
    }

    private void addComponentsToLabel(){
        PrinterLabelBarcodeComponent_BT barcodeComponent = generateBarcodeComponent();
        addComponent(barcodeComponent);
        addComponent(generatePrintLineInterpretation(barcodeComponent));
    }
}
