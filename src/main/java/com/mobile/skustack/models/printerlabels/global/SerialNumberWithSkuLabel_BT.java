/*
 * Builds a barcode label for a serial number, with the SKU as a centered header above it and a
 * prefixed print line below.
 */
package com.mobile.skustack.models.printerlabels.global;

public class SerialNumberWithSkuLabel_BT extends PrinterLabel_BT {


    private final String sku;


    public SerialNumberWithSkuLabel_BT(String serialNumber, String sku, boolean isUseZpl) {
        super(isUseZpl);
        this.data = serialNumber;
        this.sku = sku;

        this.addComponentsToLabel();
    }


    private void addComponentsToLabel() {

        PrinterLabelTextComponent_BT barcodeHeader = generateCenterHeaderTextComponent(sku);
        this.addComponent(barcodeHeader);

        PrinterLabelBarcodeComponent_BT barcodeComponent = generateBarcodeComponent();
        this.addComponent(barcodeComponent);

        // Prefixing data between the two calls means generateBarcodeComponent ran with the raw
        // serial, while generatePrintLineInterpretation sees "(S/N): " plus the serial.
        data = "(S/N): " + data;
        PrinterLabelTextComponent_BT interpretation = generatePrintLineInterpretation(barcodeComponent);
        this.addComponent(interpretation);

    }


}
