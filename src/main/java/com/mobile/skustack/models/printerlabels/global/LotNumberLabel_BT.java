/*
 * Builds a text-only label with up to three lines: product ID, lot number and expiry date, each in
 * font size 24, added in that order. Coordinates come from the inherited labelSize. The 3x1 and
 * 2x1 sizes share one layout, and 3x1_5 spaces the rows further apart. Any other size logs an
 * error and falls back to fixed coordinates.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;

public class LotNumberLabel_BT extends PrinterLabel_BT {

    public LotNumberLabel_BT(String productID, String lotNumber, String expDate, boolean useZpl){
        super(useZpl);
        addComponentsToLabel(productID, lotNumber, expDate);
    }

    /**
     * Only the product-ID generator can return null. The lot and expiry lines are always added, so
     * an empty lot or date still prints its prefix.
     */
    private void addComponentsToLabel(String productID, String lotNumber, String expDate) {
        final PrinterLabelTextComponent_BT productIdComponent = generateProductIDComponent(productID);
        if (productIdComponent != null) addComponent(productIdComponent);

        final PrinterLabelTextComponent_BT lotNumberComponent = generateLotNumberComponent(lotNumber);
        if (lotNumberComponent != null) addComponent(lotNumberComponent);

        final PrinterLabelTextComponent_BT expiryDateComponent = generateExpiryDateComponent(expDate);
        if (expiryDateComponent != null) addComponent(expiryDateComponent);
    }

    /**
     * An empty ID yields no line. Example: Label3x1_5 places the ID at (40, 40), while Label3x1
     * and Label2x1 keep the starting (40, 30).
     */
    protected PrinterLabelTextComponent_BT generateProductIDComponent(String productID){
        if(!productID.isEmpty()) {
            int xPos = 40;
            int yPos = 30;
            switch (labelSize){
                case Label3x1:
                    break;
                case Label3x1_5:
                    yPos = 40;
                    break;
                case Label2x1:
                    break;
                default:
                    //log invalid label size
                    ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                    xPos = 25;
                    yPos = 5;
                    break;
            }

            final PrinterLabelTextComponent_BT component = new PrinterLabelTextComponent_BT(productID, xPos, yPos);
            component.setFontSize(24);
            return component;
        }
        return null;
    }

    /**
     * Localized lot prefix plus the lot number. It sits at y 60 on 3x1 and 2x1 and at y 80 on
     * 3x1_5, which is 30 or 40 below the product row.
     */
    protected PrinterLabelTextComponent_BT generateLotNumberComponent(String lotNumber) {

        int xPos = 40;
        int yPos = 60;

        switch (labelSize){
            case Label3x1:
                break;
            case Label3x1_5:
                yPos = 80;
                break;
            case Label2x1:
                break;
            default:
                //log invalid label size
                ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                // The unrecognised-size fallback puts this line at x 0, unlike the product line's
                // fallback x of 25.
                xPos = 0;
                yPos = 40;
        }

        final PrinterLabelTextComponent_BT component = new PrinterLabelTextComponent_BT(ResourceUtils.getString(R.string.lot) + lotNumber, xPos, yPos);
        component.setFontSize(24);
        return component;
    }

    /**
     * Localized expiry prefix plus the date, at y 90 on 3x1 and 2x1 and y 120 on 3x1_5, keeping
     * the same 30 or 40 step between rows.
     */
    protected PrinterLabelTextComponent_BT generateExpiryDateComponent(String expDate) {

        int xPos = 40;
        int yPos = 90;

        switch (labelSize){
            case Label3x1:
                break;
            case Label3x1_5:
                yPos = 120;
                break;
            case Label2x1:
                break;
            default:
                //log invalid label size
                ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                xPos = 0;
                yPos = 75;
                break;
        }

        final PrinterLabelTextComponent_BT component = new PrinterLabelTextComponent_BT(ResourceUtils.getString(R.string.exp) + expDate, xPos, yPos);
        component.setFontSize(24);
        return component;
    }

}
