/*
 * Builds a one-dimensional barcode label for a WFS inbound shipment box, with the box ID as text
 * for its data. Components are added top to bottom: destination fulfillment center, barcode, and
 * the human-readable print line. The print line is positioned from the barcode component, so the
 * barcode must be generated first. The destination line's y position depends on the inherited
 * labelSize.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.utils.BarcodeLabelUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;

public class WFSInboundShipmentBoxLabel_BT extends PrinterLabel_BT {

    /**
     * Box whose ID becomes the barcode data and whose destination center is printed at the top.
     */
    private final WFSInboundShipmentPackageBox box;

    public WFSInboundShipmentBoxLabel_BT(WFSInboundShipmentPackageBox box, boolean useZpl) {
        super(useZpl);
        this.box = box;
        this.data = String.valueOf(box.getId());
        addComponentsToLabel();
    }

    private void addComponentsToLabel() {

        // Without a box no label components can be created.
        if(box == null) {
            Trace.logError("The WFSInboundShipmentPackageBox parameter is null. Tne label was not created, we cannot add the label " +
                    "components b/c @param box = null. We terminated method addComponentsToLabel() before any logic ran");
            return;
        }

        PrinterLabelTextComponent_BT destinationComponent = generateDestinationCenterComponent();
        if(destinationComponent != null)
            addComponent(destinationComponent);

        PrinterLabelBarcodeComponent_BT barcodeComponent = generateBarcodeComponent();
        if(barcodeComponent != null)
            addComponent(barcodeComponent);

        // Receives the barcode component, which may be null, so the print line can be placed
        // relative to it.
        PrinterLabelTextComponent_BT printLineComponent = generatePrintLineInterpretation(barcodeComponent);
        if(printLineComponent != null)
            addComponent(printLineComponent);

    }

    /**
     * Cuts the destination name at 30 characters, then derives x from the length of the cut text,
     * so the position matches the text actually printed. y is fixed for each size: 10 for
     * Label3x1, 60 for Label3x1_5 and 40 for Label2x1. Any other size is logged and uses 5. This
     * method always returns a component.
     */
    protected PrinterLabelTextComponent_BT generateDestinationCenterComponent() {
        String destinationCenter = StringUtils.cutStringAtLength(box.getDestinationFulfillmentCenter(), 30, true);
        int xPOS = BarcodeLabelUtils.getPrintLineXPositionBasedOnCharLength(destinationCenter);

        int yPOS = 0;
        switch (labelSize) {
            case Label3x1:
                yPOS = 10;
                break;
            case Label3x1_5:
                yPOS = 60;
                break;
            case Label2x1:
                yPOS = 40;
                break;
            default:
                ConsoleLogger.errorConsole(this.getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! " +
                        "it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                yPOS = 5;
                break;
        }

        return new PrinterLabelTextComponent_BT(destinationCenter, xPOS, yPOS);
    }

}
