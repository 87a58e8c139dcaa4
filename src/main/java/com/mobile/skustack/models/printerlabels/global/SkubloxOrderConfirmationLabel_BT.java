/*
 * Builds a one-dimensional barcode order confirmation label for a picklist order from an
 * OrderDataItem. The constructor stores the order and the reprint flag, copies the order's print
 * data into data, and then lays out the components at once: carrier, shipping service, barcode,
 * the human-readable print line and, for some license plate kinds, an order ID line. Positions
 * come from switches on the inherited labelSize, and any other size is logged and given fallback
 * positions. The print line and the order ID line are positioned from components generated before
 * them, so the order of additions matters.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BarcodeLabelUtils;
import com.mobile.skustack.utils.ConsoleLogger;

public class SkubloxOrderConfirmationLabel_BT extends PrinterLabel_BT {

    /**
     * Order that supplies the carrier, service, print data and IDs; every generate method reads it
     * after construction.
     */
    protected OrderDataItem odi;

    /**
     * When true, the service line gets a trailing " (R)" marker.
     */
    private final boolean isReprint;


    public SkubloxOrderConfirmationLabel_BT(OrderDataItem odi, boolean useZpl, boolean isReprint) {
        super(useZpl);
        this.odi = odi;
        this.isReprint = isReprint;
        // data is assigned before the layout call below, so every component generated during
        // layout sees the order's print data.
        this.data = odi.getDataToPrint();
        addComponentsToLabel();
    }

    protected void addComponentsToLabel() {
        // The license plate kind is read once and decides two things: whether data is masked and
        // whether the order ID line is added. Both comparisons ignore case.
        String barcodeKindLicensePlate = CurrentUser.getInstance().getBarcodeKindLicensePlate();

        //SHIPPING CARRIER COMPONENT:
        PrinterLabelTextComponent_BT carrierComponent = generateShipCarrierComponent();
        if(carrierComponent != null)
            addComponent(carrierComponent);

        //SHIPPING SERVICE COMPONENT:
        PrinterLabelTextComponent_BT serviceComponent = generateShippingServiceComponent();
        if(serviceComponent != null)
            addComponent(serviceComponent);

        //BARCODE COMPONENT:
        PrinterLabelBarcodeComponent_BT barcodeComponent = generateBarcodeComponent();
        if(barcodeComponent != null)
            addComponent(barcodeComponent);

        // The mask is applied after the barcode component is generated and before the print line,
        // so only components generated from here on see the masked data. replaceFirst replaces the
        // first hyphen and the three characters after it, e.g. "AB-123456" becomes "AB-***456";
        // data with no hyphen followed by three characters is left unchanged.
        if(barcodeKindLicensePlate.equalsIgnoreCase("ConfirmationCode")) {
            this.data = data.replaceFirst("-(...)", "-***");
        }

        //PRINTABLE LINE COMPONENT:
        PrinterLabelTextComponent_BT printLineComponent = generatePrintLineInterpretation(barcodeComponent);
        if(printLineComponent != null)
            addComponent(printLineComponent);

        //ORDER ID COMPONENT:
        if((barcodeKindLicensePlate.equalsIgnoreCase("ExternalOrderId") ||
            barcodeKindLicensePlate.equalsIgnoreCase("ConfirmationCode")) &&
            !odi.getOrderSourceOrderID().isEmpty())
        {
            // This line is added only for the ExternalOrderId and ConfirmationCode plate kinds
            // when the source order ID is non-empty, but the text it prints is the numeric order
            // ID from getOrderID.
            PrinterLabelTextComponent_BT orderIdComponent = generateOrderIDComponent(printLineComponent);
            if(orderIdComponent != null)
                addComponent(orderIdComponent);
        }
    }

    /**
     * Returns null when the carrier string is empty, so the caller adds no carrier line; otherwise
     * it returns 24-point text at a fixed position for each label size.
     */
    protected PrinterLabelTextComponent_BT generateShipCarrierComponent() {
        PrinterLabelTextComponent_BT component = null;
        String shippingCarrier = odi.getShippingCarrier();
        
        if(!shippingCarrier.isEmpty()) {
            int xPos = 0, yPos = 0;

            switch (labelSize) {
                case Label3x1:
                    yPos = 10;
                    xPos = 10;
                    break;
                case Label3x1_5:
                    yPos = 30;
                    xPos = 5;
                    break;
                case Label2x1:
                    yPos = 25;
                    xPos = 25;
                    break;
                // Any other size is logged and falls back to x 25, y 5.
                default:
                    ConsoleLogger.errorConsole(this.getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! " +
                            "it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                    yPos = 5;
                    xPos = 25;
                    break;
            }
            component = new PrinterLabelTextComponent_BT(shippingCarrier, xPos, yPos, false);
            component.setFontSize(24);
        }

        return component;
    }

    /**
     * Unlike the carrier line, this always returns a component, even when the service string is
     * empty.
     */
    protected PrinterLabelTextComponent_BT generateShippingServiceComponent() {

        String shippingServiceSelected = odi.getShippingServiceSelected();
        // The reprint suffix is appended before the x position is computed, so getQtyXPos receives
        // exactly the text that gets printed.
        if(this.isReprint) shippingServiceSelected += " (R)";

        //ShippingService component:
        int qtyXPos = 0, yPos = 0;

        // Only x depends on the text; y is fixed for each size, e.g. 30 for Label3x1_5. An unknown
        // size falls back to x 0, y 40.
        switch (labelSize) {
            case Label3x1:
                qtyXPos = PrinterLabelValues.Label3x1.PickListOrderConfirmationValues.getQtyXPos(shippingServiceSelected);
                yPos = 0;
                break;
            case Label3x1_5:
                qtyXPos = PrinterLabelValues.Label3x1_5.PickListOrderConfirmationValues.getQtyXPos(shippingServiceSelected);
                yPos = 30;
                break;
            case Label2x1:
                qtyXPos = PrinterLabelValues.Label2x1.PickListOrderConfirmationValues.getQtyXPos(shippingServiceSelected);
                yPos = 25;
                break;
            default:
                ConsoleLogger.errorConsole(this.getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! " +
                        "it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                qtyXPos = 0;
                yPos = 40;
                break;
        }
        PrinterLabelTextComponent_BT component = new PrinterLabelTextComponent_BT(shippingServiceSelected, qtyXPos, yPos, false);
        component.setFontSize(24);
        return component;
    }

    /**
     * Builds a 26-point "OrderID: <id>" line whose x is derived from the length of that full text.
     * For the three known sizes, y is 40 plus the print line's y, e.g. a print line at y 150 gives
     * y 190. Any other size is logged and keeps y 40 with x 0.
     */
    protected PrinterLabelTextComponent_BT generateOrderIDComponent(PrinterLabelTextComponent_BT printLineComponent) {

        // The OrderID is placed below the given print line component.

        String orderID = Integer.toString(odi.getOrderID());
        ConsoleLogger.infoConsole(this.getClass(), "AddComponent: OrderID: " + orderID);

        //Order Id component:
        int printLineXPositionBasedOnCharLength = 0, yPos = 40;

        switch(labelSize) {
            case Label3x1:
            case Label3x1_5:
            case Label2x1:
                printLineXPositionBasedOnCharLength = BarcodeLabelUtils.getPrintLineXPositionBasedOnCharLength("OrderID: " + orderID);
                yPos += printLineComponent.getYPos();
                break;
            default:
                ConsoleLogger.errorConsole(this.getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! " +
                        "it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                printLineXPositionBasedOnCharLength = 0;
                break;
        }
        PrinterLabelTextComponent_BT component = new PrinterLabelTextComponent_BT("OrderID: "+orderID, printLineXPositionBasedOnCharLength, yPos);
        component.setFontSize(26);
        return component;
    }

}
