/*
 * Builds a QR label for a picklist ID with text beside the code. The QR is an image under ZPL, or
 * a barcode component with text at x 300 otherwise.
 */
package com.mobile.skustack.models.printerlabels.global;

public class PicklistIDQRLabel_BT extends PrinterQRLabel_BT{

    public PicklistIDQRLabel_BT(int picklistID, boolean useZpl){
        super(useZpl);
        this.data = String.valueOf(picklistID);
        addComponentsToLabel();
    }

    protected void addComponentsToLabel() {
        if(isUseZpl()){
            xTextPosition = setXTextPosition();
            addComponent(generateQRComponentImage());
        }
        else {
            final PrinterLabel2DBarcodeComponent_BT qrComponent = generateQRBarcodeComponent();
            xTextPosition = 300;
            if (qrComponent != null) addComponent(qrComponent);
        }

        // Prefixed only after the QR has encoded the bare ID, so the text reads e.g. "Picklist
        // #1234" while the code holds "1234".
        data = "Picklist #" + data;
        final PrinterLabelTextComponent_BT barcodeTextComponent = generateBarcodeTextComponent();
        if (barcodeTextComponent != null) addComponent(barcodeTextComponent);
    }

}
