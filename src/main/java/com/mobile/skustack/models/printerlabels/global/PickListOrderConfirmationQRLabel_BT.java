/*
 * Builds a QR variant of the order-confirmation label. The order ID in data is encoded as a QR
 * code, and the text lines are stacked at one shared x given by xTextPosition. With ZPL the QR is
 * added as an image and x comes from the inherited setXTextPosition. Otherwise a QR barcode
 * component is built and text starts at x 300. Rows after the barcode text line sit at y 65, 95
 * and 125.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.utils.ConsoleLogger;

public class PickListOrderConfirmationQRLabel_BT extends PrinterQRLabel_BT{

    protected OrderDataItem odi;

    public PickListOrderConfirmationQRLabel_BT(OrderDataItem odi, boolean useZpl){
        super(useZpl);
        this.odi = odi;
        this.data = String.valueOf(odi.getOrderID());
        addComponentsToLabel();
    }

    protected void addComponentsToLabel(){

        if(isUseZpl()) {
            xTextPosition = setXTextPosition();
            addComponent(generateQRComponentImage());
        }
        else {
            final PrinterLabel2DBarcodeComponent_BT qrComponent = generateQRBarcodeComponent();
            // Assigned after the QR is generated but before any text line, so every row shares
            // this x.
            xTextPosition = 300;
            if (qrComponent != null) addComponent(qrComponent);
        }

        final PrinterLabelTextComponent_BT barcodeTextComponent = generateBarcodeTextComponent();
        if(barcodeTextComponent != null) addComponent(barcodeTextComponent);

        final PrinterLabelTextComponent_BT shipCarrierComponent = generateShipCarrierComponent();
        if(shipCarrierComponent != null) addComponent(shipCarrierComponent);

        final PrinterLabelTextComponent_BT qtyComponent = generateQtyComponent();
        if(qtyComponent != null) addComponent(qtyComponent);

        final PrinterLabelTextComponent_BT orderSourceComponent = generateOrderSourceOrderIDComponent();
        if(orderSourceComponent != null) addComponent(orderSourceComponent);

    }


    /**
     * Carrier row at y 65; an empty carrier returns null and is skipped.
     */
    protected PrinterLabelTextComponent_BT generateShipCarrierComponent() {
        final String shippingCarrier = odi.getShippingCarrier();
        if (!shippingCarrier.isEmpty()) {

            int xPos, yPos;
            xPos = xTextPosition;
            yPos  = 65;
            final PrinterLabelTextComponent_BT component = new PrinterLabelTextComponent_BT(shippingCarrier, xPos,yPos, false);
            component.setFontSize(24);
            return component;
        }
        return null;
    }

    /**
     * Picked over required, e.g. "3 / 10", at row 95; always added.
     */
    protected PrinterLabelTextComponent_BT generateQtyComponent() {

        final int q = odi.getTotalOrderQtyPicked();
        final int totalQuantity = odi.getTotalOrderQtyReq();
        int xPos = xTextPosition;
        final PrinterLabelTextComponent_BT component = new PrinterLabelTextComponent_BT(q + " / " + totalQuantity, xPos, 95, false);
        component.setFontSize(24);
        return component;
    }

    /**
     * Order-source ID in font size 26 at row 125, added even when empty.
     */
    protected PrinterLabelTextComponent_BT generateOrderSourceOrderIDComponent() {
        String invoiceNum = odi.getOrderSourceOrderID();
        ConsoleLogger.infoConsole(getClass(), "AddComponent: OrderSourceOrderID: " + invoiceNum);
        int xPos, yPos;
        xPos = xTextPosition;
        yPos = 125;
        final PrinterLabelTextComponent_BT component = new PrinterLabelTextComponent_BT(invoiceNum, xPos, yPos, false);
        component.setFontSize(26);
        return component;
    }
}
