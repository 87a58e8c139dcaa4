/*
 * Builds a linear-barcode label for one shipment box, with the box ID as the barcode data.
 * Components are added in order: destination fulfillment center text, barcode, then print line.
 * The destination's y depends on labelSize, while the barcode and print line positions come from
 * the base class generators.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.utils.BarcodeLabelUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;

public class FBAInboundShipmentBoxLabel_BT extends PrinterLabel_BT {


    //region <Fields>
    private final FBAInboundShipmentPackageBox box;
    //endregion


    //region <Constructors>
    public FBAInboundShipmentBoxLabel_BT(FBAInboundShipmentPackageBox box, boolean useZpl){
        super(useZpl);
        this.box = box;
        // The numeric box ID as a decimal string is what the barcode encodes; for example, ID 57
        // becomes "57".
        this.data = String.valueOf(box.getId());
        addComponentsToLabel();
    }
    //endregion


    private void addComponentsToLabel(){
        if(box == null){
            Trace.logError("The FBAInboundShipmentPackageBox parameter is null. Tne label was not created, we cannot add the label components b/c @param box = null. We terminated method addComponentsToLabel() before any logic ran");
            return;
        }

        // generateDestinationCenterComponent in this class always returns a new component, so this
        // check matters only for subclasses that override it.
        PrinterLabelTextComponent_BT shipmentComponent = this.generateDestinationCenterComponent();
        if(shipmentComponent != null){
            addComponent(shipmentComponent);
        }
        PrinterLabelBarcodeComponent_BT barcodeComponent = this.generateBarcodeComponent();
        if(barcodeComponent != null){
            addComponent(barcodeComponent);
        }
        PrinterLabelTextComponent_BT printLineComponent = generatePrintLineInterpretation(barcodeComponent);
        if(printLineComponent != null){
            addComponent(printLineComponent);
        }
    }


    protected PrinterLabelTextComponent_BT generateDestinationCenterComponent(){

        String destinationFulfillmentCenter = box.getDestinationFulfillmentCenter();
        // Cut to 30 before the x position is derived, so the x reflects the shortened text rather
        // than the full name.
        destinationFulfillmentCenter = StringUtils.cutStringAtLength(destinationFulfillmentCenter, 30, true);

        // The x position is computed by BarcodeLabelUtils from the character length of the
        // shortened text.
        int xPos = BarcodeLabelUtils.getPrintLineXPositionBasedOnCharLength(destinationFulfillmentCenter);
        int yPos;
        // Sets y to 10 on 3x1, 60 on 3x1_5, 40 on 2x1, and 5 with a logged error for any other
        // size.
        switch(labelSize){
            default:
                ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                yPos = 5;
                break;

            case Label3x1:
                yPos = 10;
                break;

            case Label3x1_5:
                yPos = 60;
                break;

            case Label2x1:
                yPos = 40;
                break;
        }
        return new PrinterLabelTextComponent_BT(destinationFulfillmentCenter, xPos, yPos);
    }

}
