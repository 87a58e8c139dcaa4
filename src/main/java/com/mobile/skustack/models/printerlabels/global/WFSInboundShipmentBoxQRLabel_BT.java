/*
 * Builds a QR-code label for a WFS inbound shipment box, with the box ID as text for its data. The
 * QR component is added first and sets xTextPosition, which the barcode text and the destination
 * center line then use as their x, so the order of steps matters. The destination line sits at y
 * 65 and is cut at 30 characters.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.utils.StringUtils;

public class WFSInboundShipmentBoxQRLabel_BT extends PrinterQRLabel_BT {

    private final WFSInboundShipmentPackageBox box;

    public WFSInboundShipmentBoxQRLabel_BT(WFSInboundShipmentPackageBox box, boolean useZpl) {
        super(useZpl);
        this.box = box;
        this.data = String.valueOf(box.getId());
        addComponentsToLabel();
    }

    private void addComponentsToLabel() {

        // Without a box no label components can be created.
        if(box == null) {
            Trace.logError("The FBAInboundShipmentPackageBox parameter is null. Tne label was not created, we cannot add the label " +
                    "components b/c @param box = null. We terminated method addComponentsToLabel() before any logic ran");
            return;
        }

        // ZPL output uses an image component and setXTextPosition(); otherwise a 2D barcode
        // component is used, with text at x 300.
        if(this.isUseZpl()) {
            xTextPosition = setXTextPosition();
            addComponent(generateQRComponentImage());
        } else {
            PrinterLabel2DBarcodeComponent_BT qrComponent = generateQRBarcodeComponent();
            xTextPosition = 300;
            if(qrComponent != null)
                addComponent(qrComponent);
        }

        PrinterLabelTextComponent_BT printLineComponent = generateBarcodeTextComponent();
        if(printLineComponent != null)
            addComponent(printLineComponent);

        PrinterLabelTextComponent_BT destinationComponent = generateDestinationCenterComponent();
        if(destinationComponent != null)
            addComponent(destinationComponent);

    }

    protected PrinterLabelTextComponent_BT generateDestinationCenterComponent() {
        // Returns null when there is no box, so the caller adds nothing.
        if(box == null) return null;
        String destinationCenter = StringUtils.cutStringAtLength(box.getDestinationFulfillmentCenter(), 30, true);
        int xPOS = this.xTextPosition;
        int yPOS = 65;
        return new PrinterLabelTextComponent_BT(destinationCenter, xPOS, yPOS, false);
    }

}
