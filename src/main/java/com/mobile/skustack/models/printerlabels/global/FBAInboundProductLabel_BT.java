/*
 * Lays out a product label as a vertical stack of SKU text, product barcode, print line, and then
 * the optional name, condition and expiration date. Each generator returns null to omit its line.
 * Each later line takes its y from the nearest earlier text line that was actually produced, so
 * the stack closes up when a line is missing. Row spacing depends on labelSize: 30 on the 3x1 and
 * 3x1_5 sizes and 25 on 2x1. Any other size logs an error and falls back to y 5.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.R;
import com.mobile.skustack.enums.ProductConditionCodeType;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;

public class FBAInboundProductLabel_BT extends ProductLabel_BT {


    //region <Constructors>
    public FBAInboundProductLabel_BT(Product product, int labelSize, boolean useZpl, boolean includeName){
        // Passing an empty expiration date makes generateExpirationDateComponent return null, so
        // labels from this constructor carry no expiration line.
        this(product, labelSize, useZpl, includeName, "");
    }

    public FBAInboundProductLabel_BT(Product product, int labelSize, boolean useZpl, boolean includeName, String expirationDate) {
        super(product, labelSize, useZpl, includeName, expirationDate);
    }
    //endregion


    @Override
    protected void addComponentsToLabel() {

        //add SKU text
        PrinterLabelTextComponent_BT skuComponent = generateSkuComponent();
        if(skuComponent != null) {
            addComponent(skuComponent);
        }
        //add product barcode
        PrinterLabelBarcodeComponent_BT barcodeComponent = generateBarcodeComponent();
        if(barcodeComponent != null) {
            addComponent(barcodeComponent);
        }
        //add print line interpretation
        PrinterLabelTextComponent_BT interpretationComponent = generatePrintLineInterpretation(barcodeComponent);
        if(interpretationComponent != null) {
            addComponent(interpretationComponent);
        }
        //add name component
        PrinterLabelTextComponent_BT nameComponent = generateNameComponent(interpretationComponent);
        // A null name, whether excluded, missing or empty, makes the condition line below anchor
        // to the print line instead.
        if(nameComponent != null) {
            addComponent(nameComponent);
        }
        //add condition component
        PrinterLabelTextComponent_BT conditionComponent = generateConditionComponent((nameComponent != null) ? nameComponent : interpretationComponent);
        // If the condition is also null, the expiration line below anchors to the name line, and
        // failing that to the print line.
        if(conditionComponent != null) {
            addComponent(conditionComponent);
        }
        //add expiration date
        PrinterLabelTextComponent_BT expirationDateComponent = generateExpirationDateComponent((conditionComponent != null) ? conditionComponent : ((nameComponent != null) ? nameComponent : interpretationComponent));
        if(expirationDateComponent != null) {
            addComponent(expirationDateComponent);
        }
    }


    /**
     * The SKU is the top row at x 25. Its y is 10 on 3x1, 30 on 3x1_5 and 2x1, and 5 for any other
     * size.
     */
    protected PrinterLabelTextComponent_BT generateSkuComponent(){
        String skuText = product.getSku();
        int yPos;
        switch(labelSize){
            default:
                ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                yPos = 5;
                break;

            case Label3x1:
                yPos = 10;
                break;

            case Label3x1_5:
            case Label2x1:
                yPos = 30;
                break;
        }
        return new PrinterLabelTextComponent_BT(skuText, 25, yPos, false);
    }


    /**
     * Returns null when includeName is off or the product name is null or empty. For example, with
     * the print line at y Y on a 3x1 label, the name goes to Y+30 and is passed through
     * cutStringInMiddle with limit 45. On 2x1 it goes to Y+25 with limit 30.
     */
    protected PrinterLabelTextComponent_BT generateNameComponent(PrinterLabelTextComponent_BT previousComponent) {
        if (!includeName) {
            return null;//if we don't want to include in new label, return null so it is not added
        }
        PrinterLabelTextComponent_BT nameComponent = null;
        if(product.getName() != null) {
            if (!product.getName().isEmpty()) {
                String nameText = product.getName();
                int yPos;
                switch (labelSize) {
                    // Unknown sizes place the name at y 5 without reading previousComponent, and
                    // the name is not shortened.
                    default:
                        ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                        yPos = 5;
                        break;

                    case Label3x1:
                    case Label3x1_5:
                        yPos = previousComponent.getYPos() + 30;
                        nameText = StringUtils.cutStringInMiddle(nameText, 45);
                        break;

                    case Label2x1:
                        yPos = previousComponent.getYPos() + 25;
                        nameText = StringUtils.cutStringInMiddle(nameText, 30);
                        break;
                }
                nameComponent = new PrinterLabelTextComponent_BT(nameText, 25, yPos, false);
            }
        }
        return nameComponent;
    }


    /**
     * Returns null when the product has no condition or when the condition's toString() is empty.
     * The text is that toString() value at x 25, and y follows the same per-size offsets as the
     * name.
     */
    protected PrinterLabelTextComponent_BT generateConditionComponent(PrinterLabelTextComponent_BT previousComponent) {
        ProductConditionCodeType condition = product.getCondition();
        if (condition == null) {
            return null;
        }
        int yPos;
        switch (labelSize) {
            default:
                ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                yPos = 5;
                break;

            case Label3x1:
            case Label3x1_5:
                yPos = previousComponent.getYPos() + 30;
                break;

            case Label2x1:
                yPos = previousComponent.getYPos() + 25;
                break;
        }
        // The y value is computed before this emptiness check, so an empty condition still passes
        // through the size switch and logs for unknown sizes.
        String conditionText = condition.toString();
        if(conditionText.isEmpty()){
            return null;
        }
        return new PrinterLabelTextComponent_BT(conditionText, 25, yPos, false);
    }


    /**
     * Overrides the base version. A null or empty expirationDate yields no line. On 3x1 and 3x1_5
     * the date shares the previous line's y and starts 250 to the right of its x, so a condition
     * at (25, 90) puts the date at (275, 90). On 2x1 it starts a new row at x 25, 25 below the
     * previous line.
     */
    @Override
    protected PrinterLabelTextComponent_BT generateExpirationDateComponent(PrinterLabelTextComponent_BT previousComponent) {
        if (expirationDate == null) {
            return null;
        }
        int xPos, yPos;
        switch (labelSize) {
            default:
                xPos = 25;
                ConsoleLogger.errorConsole(getClass(), "LabelSize was not valid in the switch statement used to calculate the values for this component, so we used the default starting values before the switch! it's possible that the label will not have perfect alignment of components due to this error. We need to pass in a valid LabelSize so that this calculation works properly to align all components to fit properly!");
                yPos = 5;
                break;

            case Label3x1:
            case Label3x1_5:
                yPos = previousComponent.getYPos();
                xPos = previousComponent.getXPos() + 250;//placed beside the previous component on the same line
                break;

            case Label2x1:
                xPos = 25;
                yPos = previousComponent.getYPos() + 25;
                break;
        }
        if (expirationDate.isEmpty()) {
            return null;
        }
        // Joins the localized "expires" string, the date, and the localized date-format string,
        // separated by single spaces.
        String expirationText = ResourceUtils.getString(R.string.expires) + " " + expirationDate + " " + ResourceUtils.getString(R.string.dateFormat);
        return new PrinterLabelTextComponent_BT(expirationText, xPos, yPos, false);
    }
}
