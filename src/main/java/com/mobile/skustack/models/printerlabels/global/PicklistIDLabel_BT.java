/*
 * Builds a barcode label for a picklist or other LabelType ID. It has a centered header, a barcode
 * of the ID, and an interpretation line showing the title.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.enums.LabelType;

public class PicklistIDLabel_BT extends PrinterLabel_BT{

    private String picklistTitle = "";
    private LabelType labelType;

    public PicklistIDLabel_BT(LabelType labelType, int picklistID, String picklistTitle, boolean useZpl){
        super(useZpl);
        this.data = String.valueOf(picklistID);
        this.picklistTitle = picklistTitle;
        this.labelType = labelType;
        addComponentsToLabel();
    }

    /**
     * Convenience form that uses type Picklist and an empty title.
     */
    public PicklistIDLabel_BT(int picklistID, boolean useZpl){
        this(LabelType.Picklist, picklistID, "", useZpl);
    }

    protected void addComponentsToLabel(){

        // add the components in the order specified below
        final PrinterLabelTextComponent_BT headerComponent = generateCenterHeaderTextComponent(labelType.name() + " #" + data ); //  "Picklist #1234"
        if(headerComponent != null) addComponent(headerComponent);

        final PrinterLabelBarcodeComponent_BT barcodeComponent = generateBarcodeComponent();
        if(barcodeComponent != null) addComponent(barcodeComponent);

        // data is replaced only after the barcode is built from the ID, so the barcode still
        // encodes the number while the interpretation line prints "Title: " plus the title.
        data = "Title: "+picklistTitle;
        final PrinterLabelTextComponent_BT lineInterpretationComponent = generatePrintLineInterpretation(barcodeComponent);
        if(lineInterpretationComponent != null) addComponent(lineInterpretationComponent);

    }

}
