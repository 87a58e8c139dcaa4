/*
 * Builds a label with two QR codes, one for a SKU and one for a serial number, each with a text
 * caption. The SKU caption and code sit near x 0. The serial parts sit at xTextPosition, which is
 * fixed once the SKU code is placed: setXTextPosition for ZPL, where codes are image components,
 * and 300 otherwise, where they are 2D barcode components. Both codes are tagged "2DBarcode".
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;

public class SerialNumberAndSkuQRLabel_BT extends PrinterQRLabel_BT {


    private String sku;


    public SerialNumberAndSkuQRLabel_BT(String serialNumber, String sku, boolean isUseZpl) {
        super(isUseZpl);
        // The serial number becomes data, and the serial caption and QR code are built from it.
        this.data = serialNumber;
        this.sku = sku;
        this.addComponentsToLabel();
    }


    private void addComponentsToLabel() {
        // Built first, at a fixed x of 20, so it does not depend on xTextPosition.
        PrinterLabelTextComponent_BT skuComponent = generateSkuComponent();
        if (skuComponent != null) {
            this.addComponent(skuComponent);
        }
        if (isUseZpl()) {
            // Set before any serial component is made, since those read xTextPosition.
            this.xTextPosition = setXTextPosition();
            PrinterLabelImageComponent_BT skuQr = generateSkuQRComponentImage();
            skuQr.setTag("2DBarcode");
            this.addComponent(skuQr);
        } else {
            PrinterLabel2DBarcodeComponent_BT skuBarcode = generateSkuBarcodeComponent();
            if (skuBarcode != null) {
                this.xTextPosition = 300;
                skuBarcode.setTag("2DBarcode");
                this.addComponent(skuBarcode);
            }
        }

        // Placed at y 20 like the SKU caption, so the two captions sit side by side.
        PrinterLabelTextComponent_BT serialComponent = generateSerialComponent();
        if (serialComponent != null) {
            this.addComponent(serialComponent);
        }
        if (isUseZpl()) {
            PrinterLabelImageComponent_BT serialQr = generateSerialQRComponentImage();
            serialQr.setTag("2DBarcode");
            this.addComponent(serialQr);
        } else {
            PrinterLabel2DBarcodeComponent_BT serialBarcode = generateSerialBarcodeComponent();
            if (serialBarcode != null) {
                serialBarcode.setTag("2DBarcode");
                this.addComponent(serialBarcode);
            }
        }
    }


    private PrinterLabelImageComponent_BT generateSkuQRComponentImage() {

        ConsoleLogger.infoConsole(getClass(), "generateSkuQRComponentImage() called");
        return new PrinterLabelImageComponent_BT(sku, 5, 25);
    }

    protected PrinterLabelTextComponent_BT generateSkuComponent() {
        // The caption limit is 12 characters on a 2x1 label and 20 on other sizes.
        int max = labelSize.equals(PrinterLabelValues.LabelSizes.Label2x1) ? 12 : 20;
        String text = StringUtils.cutStringAtLength(sku, max, true);
        return new PrinterLabelTextComponent_BT(text, 20, 20, false);
    }

    protected PrinterLabel2DBarcodeComponent_BT generateSkuBarcodeComponent() {
        // encodeAsBitmap is called right away so the component has its bitmap before it is added.
        PrinterLabel2DBarcodeComponent_BT comp = new PrinterLabel2DBarcodeComponent_BT(sku, 0, 65, 0);
        comp.encodeAsBitmap();
        return comp;
    }

    protected PrinterLabelTextComponent_BT generateSerialComponent() {
        PrinterLabelTextComponent_BT serialComponent = new PrinterLabelTextComponent_BT(this.data, this.xTextPosition, 20, false);
        final String textRaw = serialComponent.getData();
        // An empty serial keeps an empty caption instead of a bare prefix; e.g. ABC123 becomes
        // "(S/N): ABC123".
        if (!textRaw.isEmpty()) {
            serialComponent.setData("(S/N): " + textRaw);
        }
        serialComponent.setTag("data");
        return serialComponent;
    }

    protected PrinterLabel2DBarcodeComponent_BT generateSerialBarcodeComponent() {
        PrinterLabel2DBarcodeComponent_BT comp = new PrinterLabel2DBarcodeComponent_BT(data, xTextPosition, 65, 0);
        comp.encodeAsBitmap();
        return comp;
    }

    private PrinterLabelImageComponent_BT generateSerialQRComponentImage() {
        ConsoleLogger.infoConsole(getClass(), "generateSerialQRComponentImage() called");
        return new PrinterLabelImageComponent_BT(data, xTextPosition, 25);
    }
}
