/*
 * Builds a QR label for a serial number, with the serial also shown as text prefixed by "(S/N): ".
 * The QR step sets xTextPosition before the text component is generated: setXTextPosition for a
 * ZPL image, 300 for a 2D barcode.
 */
package com.mobile.skustack.models.printerlabels.global;

public class SerialNumberQRLabel_BT extends PrinterQRLabel_BT {



    public SerialNumberQRLabel_BT(String serialNumber, boolean isUseZpl) {
        super(isUseZpl);
        this.data = serialNumber;
        this.addComponentsToLabel();
    }


    private void addComponentsToLabel() {


        if (isUseZpl()){
            this.xTextPosition = setXTextPosition();
            PrinterLabelImageComponent_BT qrComponent = generateQRComponentImage();
            this.addComponent(qrComponent);
        }else{
            PrinterLabel2DBarcodeComponent_BT qrComponent = generateQRBarcodeComponent();
            this.xTextPosition = 300;
            if (qrComponent != null) {
                this.addComponent(qrComponent);
            }
        }

        // #############################################
        // ########### TEXT COMPONENTS #################
        final PrinterLabelTextComponent_BT barcodeTextComponent = generateBarcodeTextComponent();
        if (barcodeTextComponent != null) {
            final String textRaw = barcodeTextComponent.getData();
            // Empty text is left as it is rather than printing a lone prefix.
            if (!textRaw.isEmpty()) {
                barcodeTextComponent.setData("(S/N): " + textRaw);
            }
            this.addComponent(barcodeTextComponent);
        }
    }


}
