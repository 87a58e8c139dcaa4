/*
 * Builds a QR-code order confirmation label with the order's text printed beside the code. The
 * constructor copies the order's print data into data and lays out the QR component first, which
 * also fixes xTextPosition, the shared x for every later text line. The barcode text, carrier (y
 * 65) and service (y 95) lines follow in that order. For the ConfirmationCode plate kind, those
 * text components see masked data.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.user.CurrentUser;

public class SkubloxOrderConfirmationQRLabel_BT extends PrinterQRLabel_BT {

    protected OrderDataItem odi;

    private final boolean isReprint;

    /**
     * The parameter order here is (odi, isReprint, useZpl), unlike the one-dimensional label's
     * (odi, useZpl, isReprint), so callers must pass the two booleans in this order.
     */
    public SkubloxOrderConfirmationQRLabel_BT(OrderDataItem odi, boolean isReprint, boolean useZpl) {
        super(useZpl);
        this.odi = odi;
        this.isReprint = isReprint;

        this.data = odi.getDataToPrint();
        addComponentsToLabel();
    }

    protected void addComponentsToLabel() {
        // xTextPosition must be set here, before any text component is generated, because all of
        // them read it. ZPL output uses an image component and setXTextPosition(); otherwise a 2D
        // barcode component is used, with text fixed at x 300.
        if(this.isUseZpl()) {
            this.xTextPosition = setXTextPosition();
            addComponent(generateQRComponentImage());
        } else {
            PrinterLabel2DBarcodeComponent_BT qrComponent = generateQRBarcodeComponent();
            this.xTextPosition = 300;
            if(qrComponent != null) {
                this.addComponent(qrComponent);
            }
        }

        // Masking happens after the QR component is generated, so only the barcode text and the
        // components after it see the replaced characters, e.g. "AB-123456" is shown as
        // "AB-***456".
        if (CurrentUser.getInstance().getBarcodeKindLicensePlate().equalsIgnoreCase("ConfirmationCode")) {
            this.data = data.replaceFirst("-(...)", "-***");
        }

        PrinterLabelTextComponent_BT barcodeTextComponent = generateBarcodeTextComponent();
        if(barcodeTextComponent != null) this.addComponent(barcodeTextComponent);

        /* SHIPPING CARRIER COMPONENT: */
        PrinterLabelTextComponent_BT carrierComponent = generateShipCarrierComponent();
        if(carrierComponent != null)
            addComponent(carrierComponent);

        /* SHIPPING SERVICE COMPONENT: */
        PrinterLabelTextComponent_BT serviceComponent = generateShippingServiceComponent();
        if(serviceComponent != null)
            addComponent(serviceComponent);

    }

    /**
     * Returns null for an empty carrier, so no carrier line is added.
     */
    protected PrinterLabelTextComponent_BT generateShipCarrierComponent() {
        PrinterLabelTextComponent_BT component = null;

        String shippingCarrier = odi.getShippingCarrier();

        if(!shippingCarrier.isEmpty()) {
            int xPos = this.xTextPosition;
            int yPos = 65;

            component = new PrinterLabelTextComponent_BT(shippingCarrier, xPos, yPos, false);
            component.setFontSize(24);
        }
        return component;
    }

    protected PrinterLabelTextComponent_BT generateShippingServiceComponent() {

        String shippingServiceSelected = odi.getShippingServiceSelected();
        // Reprints append " (R)"; a component is returned even when the service text is empty.
        if(this.isReprint) shippingServiceSelected += " (R)";

        int xPos = this.xTextPosition;
        int yPos = 95;
        PrinterLabelTextComponent_BT component = new PrinterLabelTextComponent_BT(shippingServiceSelected, xPos, yPos, false);
        component.setFontSize(24);
        return component;
    }

}
