/*
 * Extends the barcode order-confirmation label with one product line. The parent constructor
 * stores the order and calls addComponentsToLabel, which dispatches to this override. As a result
 * the parent's components are added first and the product line last.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.utils.BarcodeLabelUtils;
import com.mobile.skustack.utils.ConsoleLogger;

public class PickListProductOrderConfirmationLabel_BT extends PickListOrderConfirmationLabel_BT {

    public PickListProductOrderConfirmationLabel_BT(OrderDataItem orderDataItem, boolean useZpl){
        super(orderDataItem, useZpl);
    }


    @Override
    protected void addComponentsToLabel(){
        super.addComponentsToLabel();

        final PrinterLabelTextComponent_BT productInfoComponent = generateProductInfoComponent();
        if(productInfoComponent != null) addComponent(productInfoComponent);

    }

    /**
     * Starts from the main product ID and swaps in the UPC when the app setting prefers it. It
     * then appends " : " and the product name if one exists, e.g. "ABC-1 : Widget". x follows the
     * final text's length. y is 40, 50 or 53 by size, and 5 for an unknown size, which keeps the
     * computed x.
     */
    protected PrinterLabelTextComponent_BT generateProductInfoComponent() {
        ConsoleLogger.infoConsole(getClass(), "generateProductInfoComponent(labelSize)");
        final String productName = odi.getProductName();
        String info = odi.getMainProductId();
        if(AppSettings.isPicklistConfirmationListLabelUseUPC()) info = odi.getUpc();
        if(!productName.isEmpty()) info += " : " + productName;
        ConsoleLogger.infoConsole(getClass(), "info = " + info);
        int xPos, yPos;
        xPos = BarcodeLabelUtils.getPrintLineXPositionBasedOnCharLength(info);

        //define positioning based on selected label size
        switch (labelSize){
            case Label3x1: ConsoleLogger.infoConsole(getClass(),"Label3x1"); ConsoleLogger.infoConsole(getClass(),"x = "+xPos+", y = 40"); yPos = 40; break;
            case Label3x1_5: ConsoleLogger.infoConsole(getClass(),"Label3x1_5"); ConsoleLogger.infoConsole(getClass(),"x = "+xPos+", y = 50");yPos = 50; break;
            case Label2x1: ConsoleLogger.infoConsole(getClass(),"Label2x1"); ConsoleLogger.infoConsole(getClass(),"x = "+xPos+", y = 53");yPos = 53; break;
            default: {
                yPos = 5;
                //log invalid label size
                ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
            }
        }
        final PrinterLabelTextComponent_BT component = new PrinterLabelTextComponent_BT(info, xPos,yPos);
        component.setFontSize(24);
        return component;
    }
}
