/*
 * Adds a product line to the QR order-confirmation label. The override runs from the parent
 * constructor, so the parent's QR and text rows come first.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.utils.ConsoleLogger;

public class PickListProductOrderConfirmationQRLabel_BT extends PickListOrderConfirmationQRLabel_BT{
    public PickListProductOrderConfirmationQRLabel_BT(OrderDataItem orderDataItem, boolean useZpl){
        super(orderDataItem, useZpl);
    }


    @Override
    protected void addComponentsToLabel(){
        super.addComponentsToLabel();

        final PrinterLabelTextComponent_BT productNameComponent = generateProductNameComponent();
        if(productNameComponent != null) addComponent(productNameComponent);

    }

    /**
     * Builds the same text as the barcode variant, except the ID or UPC and the name are joined by
     * the literal "</br>". It is placed at the shared xTextPosition on row 155, 30 below the
     * order-source row, and is always added.
     */
    protected PrinterLabelTextComponent_BT generateProductNameComponent() {
        ConsoleLogger.infoConsole(getClass(), "generateProductInfoComponent(labelSize)");
        final String productName = odi.getProductName();
        String info = odi.getMainProductId();
        if(AppSettings.isPicklistConfirmationListLabelUseUPC()) info = odi.getUpc();
        if(!productName.isEmpty()) info += "</br>" + productName;
        ConsoleLogger.infoConsole(getClass(), "info = " + info);
        int xPos, yPos;
        xPos = xTextPosition;
        yPos = 155;
        final PrinterLabelTextComponent_BT component = new PrinterLabelTextComponent_BT(info, xPos,yPos, false);
        component.setFontSize(24);
        return component;
    }
}
