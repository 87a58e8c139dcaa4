/*
 * Builds a QR label for a serial number with two text lines beside the code: the serial, prefixed
 * by "(S/N): ", and the SKU. The QR component is chosen first because it sets xTextPosition, which
 * the SKU line uses: setXTextPosition for a ZPL image and 300 for a 2D barcode.
 */
package com.mobile.skustack.models.printerlabels.global;

public class SerialNumberWithSkuQRLabel_BT extends PrinterQRLabel_BT {


    private final String sku;


    public SerialNumberWithSkuQRLabel_BT(String serialNumber, String sku, boolean isUseZpl) {
        super(isUseZpl);
        this.data = serialNumber;
        this.sku = sku;

        this.addComponentsToLabel();
    }


    private void addComponentsToLabel() {


        if (isUseZpl()){
            this.xTextPosition = setXTextPosition();
            PrinterLabelImageComponent_BT qrComponent = generateQRComponentImage();
            this.addComponent(qrComponent);
        }else{
            PrinterLabel2DBarcodeComponent_BT qrComponent = generateQRBarcodeComponent();
            // Set after the barcode is generated; only the text components that follow read it.
            this.xTextPosition = 300;
            if (qrComponent != null) {
                this.addComponent(qrComponent);
            }
        }

        // #############################################
        // ########### TEXT COMPONENTS #################
        PrinterLabelTextComponent_BT barcodeTextComponent = generateBarcodeTextComponent();
        if (barcodeTextComponent != null) {
            final String textRaw = barcodeTextComponent.getData();
            // An empty serial stays empty instead of becoming a bare prefix.
            if (!textRaw.isEmpty()) {
                barcodeTextComponent.setData("(S/N): " + textRaw);
            }
            this.addComponent(barcodeTextComponent);
        }

        PrinterLabelTextComponent_BT skuComponent = generateSkuComponent();
        if (skuComponent != null) {
            this.addComponent(skuComponent);
        }

    }

    /**
     * Places the SKU at xTextPosition, y 65, so it must be called after xTextPosition is set.
     */
    protected PrinterLabelTextComponent_BT generateSkuComponent() {
        return new PrinterLabelTextComponent_BT(sku, xTextPosition, 65, false);
    }
}
