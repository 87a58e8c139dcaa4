/*
 * Builds a QR label for one shipment box, with the QR code encoding the box ID string. The QR
 * branch runs first and settles xTextPosition. Two text lines then read that x: the ID, from the
 * base class's barcode text generator, and the destination fulfillment center at y 65.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.utils.StringUtils;

public class FBAInboundShipmentBoxQRLabel_BT extends PrinterQRLabel_BT {



    //region <Fields>
    private final FBAInboundShipmentPackageBox box;
    //endregion


    //region <Constructors>
    public FBAInboundShipmentBoxQRLabel_BT(FBAInboundShipmentPackageBox box, boolean useZpl) {
        super(useZpl);
        this.box = box;
        // The box ID as a decimal string is both the QR payload and the text printed by
        // generateBarcodeTextComponent.
        this.data = String.valueOf(box.getId());
        addComponentsToLabel();
    }
    //endregion


    private void addComponentsToLabel() {
        if (box == null) {
            Trace.logError("The FBAInboundShipmentPackageBox parameter is null. Tne label was not created, we cannot add the label components b/c @param box = null. We terminated method addComponentsToLabel() before any logic ran");
            return;
        }
        if (isUseZpl()) {
            xTextPosition = setXTextPosition();
            PrinterLabelImageComponent_BT qrImageComponent = generateQRComponentImage();
            qrImageComponent.setTag("2DBarcode");
            addComponent(qrImageComponent);
        } else {
            PrinterLabel2DBarcodeComponent_BT qrComponent = generateQRBarcodeComponent();
            // Assigned after generateQRBarcodeComponent, so 300 replaces any value that call set.
            xTextPosition = 300;
            if (qrComponent != null) {
                addComponent(qrComponent);
            }
        }

        PrinterLabelTextComponent_BT boxIDComponent = generateBarcodeTextComponent();
        if(boxIDComponent != null){
            addComponent(boxIDComponent);
        }
        PrinterLabelTextComponent_BT destinationCenterComponent = this.generateDestinationCenterComponent();
        if (destinationCenterComponent != null) {
            addComponent(destinationCenterComponent);
        }
    }


    /**
     * Returns null for a null box. The destination is cut to 30 characters and placed at the
     * current xTextPosition, so this must run after the QR branch has set that x.
     */
    protected PrinterLabelTextComponent_BT generateDestinationCenterComponent() {
        if(box == null){return null;}
        String destinationFulfillmentCenter = box.getDestinationFulfillmentCenter();
        destinationFulfillmentCenter = StringUtils.cutStringAtLength(destinationFulfillmentCenter, 30, true);
        int xPos = xTextPosition;
        int yPos = 65;
        return new PrinterLabelTextComponent_BT(destinationFulfillmentCenter, xPos, yPos, false);
    }
}
