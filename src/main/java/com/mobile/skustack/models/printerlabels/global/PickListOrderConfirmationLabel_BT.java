/*
 * Builds a barcode order-confirmation label for one picklist order. The constructor stores the
 * order and sets data to its order ID, which the inherited barcode and interpretation generators
 * read. Text lines are placed per labelSize. The carrier and the picked/required quantity use
 * fixed spots. The order-source ID, and the user name when an app setting asks for it, are
 * positioned relative to the interpretation line's y. Subclasses extend addComponentsToLabel,
 * which the constructor calls.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BarcodeLabelUtils;
import com.mobile.skustack.utils.ConsoleLogger;

public class PickListOrderConfirmationLabel_BT extends PrinterLabel_BT{


    /**
     * The order being confirmed; it is assigned before addComponentsToLabel runs because every
     * generator reads from it.
     */
    protected OrderDataItem odi;

    public PickListOrderConfirmationLabel_BT(OrderDataItem odi, boolean useZpl){
        super(useZpl);
        this.odi = odi;
        // Must be set before the components are added, since the barcode is generated from data.
        this.data = String.valueOf(odi.getOrderID());
        addComponentsToLabel();
    }

    /**
     * The barcode must exist before the interpretation line, which takes it as input. The
     * interpretation line must exist before the order-source and user-name lines, which take their
     * y from it.
     */
    protected void addComponentsToLabel(){

        // add the components in the order specified below

        final PrinterLabelTextComponent_BT shipCarrierComponent = generateShipCarrierComponent();
        if(shipCarrierComponent != null) addComponent(shipCarrierComponent);

        final PrinterLabelTextComponent_BT qtyComponent = generateQtyComponent();
        if(qtyComponent != null) addComponent(qtyComponent);

        final PrinterLabelBarcodeComponent_BT barcodeComponent = generateBarcodeComponent();
        if(barcodeComponent != null) addComponent(barcodeComponent);

        final PrinterLabelTextComponent_BT lineInterpretationComponent = generatePrintLineInterpretation(barcodeComponent);
        if(lineInterpretationComponent != null) addComponent(lineInterpretationComponent);

        final PrinterLabelTextComponent_BT orderSourceComponent = generateOrderSourceOrderIDComponent(lineInterpretationComponent);
        if(orderSourceComponent != null) addComponent(orderSourceComponent);

        // Optional user-name line, governed by a global app setting read at build time.
        if(AppSettings.isPicklistConfirmationListLabelIncludeUserName()) {
            final PrinterLabelTextComponent_BT userNameComponent = generateUserNameComponent(lineInterpretationComponent);
            if (userNameComponent != null) addComponent(userNameComponent);
        }

    }

    /**
     * Takes the signed-in user's name from CurrentUser; an empty name gives no line. For the three
     * known sizes only x differs (10, 5 or 25), and y is 50 below the interpretation line, e.g.
     * 150 when that line sits at y 100.
     */
    protected PrinterLabelTextComponent_BT generateUserNameComponent(PrinterLabelTextComponent_BT interpretationComponent) {
        final String userName = CurrentUser.getInstance().getUsername();
        if (!userName.isEmpty()) {
            int xPos, yPos;
            switch (labelSize) {
                case Label3x1: xPos = 10; yPos = interpretationComponent.getYPos() + 50; break;
                case Label3x1_5: xPos = 5; yPos = interpretationComponent.getYPos() + 50; break;
                case Label2x1: xPos = 25; yPos = interpretationComponent.getYPos() + 50; break;
                default: {
                    xPos = 25;
                    yPos = 65;
                    //log invalid label size
                    ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                }
            }
            final PrinterLabelTextComponent_BT component = new PrinterLabelTextComponent_BT(userName, xPos, yPos, false);
            component.setFontSize(24);
            return component;
        }
        return null;
    }

    /**
     * Prints the shipping carrier at a fixed spot per size, e.g. (10, 10) on Label3x1 or (25, 25)
     * on Label2x1. An empty carrier returns null, so nothing is added.
     */
    protected PrinterLabelTextComponent_BT generateShipCarrierComponent() {
        final String shippingCarrier = odi.getShippingCarrier();
        if (!shippingCarrier.isEmpty()) {

            int xPos, yPos;
            //define positioning based on selected label size
            switch (labelSize) {
                case Label3x1: xPos = 10; yPos = 10 ; break;
                case Label3x1_5: xPos = 5; yPos = 30; break;
                case Label2x1: xPos = 25; yPos = 25; break;
                default: {
                    xPos = 25;
                    yPos = 5;
                    //log invalid label size
                    ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                }
            }
            final PrinterLabelTextComponent_BT component = new PrinterLabelTextComponent_BT(shippingCarrier, xPos,yPos, false);
            component.setFontSize(24);
            return component;
        }
        return null;
    }

    /**
     * Always returns a "picked / required" line, e.g. 3 picked of 10 gives "3 / 10". The same text
     * goes to the per-size PrinterLabelValues helper so x can follow its length; y is fixed per
     * size.
     */
    protected PrinterLabelTextComponent_BT generateQtyComponent() {

        final int q = odi.getTotalOrderQtyPicked();
        final int totalQuantity = odi.getTotalOrderQtyReq();
        final StringBuilder labelBuilder = new StringBuilder();
        labelBuilder.append(q);
        labelBuilder.append(" / ");
        labelBuilder.append(totalQuantity);
        int xPos, yPos;
        switch (labelSize){
            case Label3x1: {
                xPos = PrinterLabelValues.Label3x1.PickListOrderConfirmationValues.getQtyXPos(labelBuilder.toString());
                yPos = 0;
                break;
            }
            case Label3x1_5: {
                xPos = PrinterLabelValues.Label3x1_5.PickListOrderConfirmationValues.getQtyXPos(labelBuilder.toString());
                yPos = 30;
                break;
            }
            case Label2x1: {
                xPos = PrinterLabelValues.Label2x1.PickListOrderConfirmationValues.getQtyXPos(labelBuilder.toString());
                yPos = 25;
                break;
            }
            default: {
                xPos = 0;
                yPos = 40;
                //log invalid label size
                ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
            }
        }

        final PrinterLabelTextComponent_BT component = new PrinterLabelTextComponent_BT(q + " / " + totalQuantity, xPos, yPos, false);
        component.setFontSize(24);
        return component;

    }

    /**
     * Always returns a line, even for an empty ID, in font size 26. x comes from BarcodeLabelUtils
     * based on the ID's character count. For every known size y is 25 below the interpretation
     * line, e.g. 125 when that line is at y 100.
     */
    protected PrinterLabelTextComponent_BT generateOrderSourceOrderIDComponent(PrinterLabelTextComponent_BT interpretationComponent) {
        String invoiceNum = odi.getOrderSourceOrderID();
        ConsoleLogger.infoConsole(getClass(), "AddComponent: OrderSourceOrderID: " + invoiceNum);
        int xPos, yPos;
        switch (labelSize) {
            case Label3x1: {
                xPos = BarcodeLabelUtils.getPrintLineXPositionBasedOnCharLength(invoiceNum);
                yPos = interpretationComponent.getYPos() + 25;
                break;
            }
            case Label3x1_5: {
                xPos = BarcodeLabelUtils.getPrintLineXPositionBasedOnCharLength(invoiceNum);
                yPos = interpretationComponent.getYPos() + 25;
                break;
            }
            case Label2x1: {
                xPos = BarcodeLabelUtils.getPrintLineXPositionBasedOnCharLength(invoiceNum);
                yPos = interpretationComponent.getYPos() + 25;
                break;
            }
            default: {
                xPos = 0;
                yPos = 40;
                //log invalid label size
                ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
            }
        }
        final PrinterLabelTextComponent_BT component = new PrinterLabelTextComponent_BT(invoiceNum, xPos, yPos);
        component.setFontSize(26);
        return component;
    }
}
