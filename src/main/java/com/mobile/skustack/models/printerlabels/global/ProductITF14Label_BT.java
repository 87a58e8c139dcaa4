/*
 * Builds a label for an ITF-14 case code printed as a Code128 barcode. The code's numeric value
 * becomes data, and the constructor adds the product ID, a quantity line, the barcode and its
 * print line in that order. The barcode and print line come from the base class helpers, which
 * size and centre them from data's length and the label size. This class positions the two text
 * lines itself for each label size. The print line is placed from the barcode's y and height, so
 * the barcode must be generated before it.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.utils.ConsoleLogger;

public class ProductITF14Label_BT extends PrinterLabel_BT {

    //define fields
    protected ProductITF14 itf14;

    //constructors
    public ProductITF14Label_BT(ProductITF14 itf14,
                                   boolean isUseZpl) {
        super(isUseZpl);
        this.itf14 = itf14;
        // The ITF-14 value as a decimal string becomes the barcode payload; itf14 must be
        // non-null.
        this.data = String.valueOf(itf14.getITF14());

        //add components to the label
        addComponentsToLabel();
    }

    /**
     * Order matters for the last two steps, because the print line reads the barcode's position
     * and height.
     */
    protected void addComponentsToLabel() {

        //add sku/productID...
        PrinterLabelTextComponent_BT productIDTextComponent =
                generateProductIDComponent();
        if(productIDTextComponent != null)
        {
            addComponent(productIDTextComponent);
        }

        //add qty...
        PrinterLabelTextComponent_BT qtyPerCaseTextComponent =
                generateQtyComponent();
        if(qtyPerCaseTextComponent != null)
        {
            addComponent(qtyPerCaseTextComponent);
        }

        //add barcode...
        PrinterLabelBarcodeComponent_BT barcodeComponent =
                generateBarcodeComponent();
        if(barcodeComponent != null)
        {
            addComponent(barcodeComponent);
        }

        //add print line interpretation...
        PrinterLabelTextComponent_BT barcodePrintLineInterpretationTextComponent =
                this.generatePrintLineInterpretation(barcodeComponent);
        if(barcodePrintLineInterpretationTextComponent != null)
        {
            addComponent(barcodePrintLineInterpretationTextComponent);
        }
    }

    protected PrinterLabelTextComponent_BT generateProductIDComponent()
    {
        PrinterLabelTextComponent_BT labelTextComponent;
        // An empty product ID drops the row. Otherwise it goes near the top-left at a per-size
        // position in 24-point font.
        final String sku = this.itf14.getProductID();

        if(sku.isEmpty())
        {
            return null;
        }

        int x = 0;
        int y = 0;

        //calculate the X and Y positions...
        switch(this.labelSize)
        {
            case Label3x1:
                x = 10;
                y = 10;
                break;
            case Label3x1_5:
                x = 5;
                y = 30;
                break;
            case Label2x1:
                x = 25;
                y = 25;
                break;
            // This is the last case, so after logging the fallback x 25 and y 5 apply and nothing
            // falls through.
            default:
                final String errorMessage = "LabelSize was not valid in the "
                        + "switch statement used to calculate the values for this "
                        + "component, so we used the default starting values before "
                        + "the switch! it's possible that the label will not have "
                        + "perfect alignment of components due to this error. "
                        + "We need to pass in a valid LabelSize so that this "
                        + "calculation works properly to align all components to fit "
                        + "properly!";
                ConsoleLogger.errorConsole(getClass(), errorMessage);
                x = 25;
                y = 5;
        }

        // Fixed size, applied through setFontSize below.
        int fontSize = 24;
        labelTextComponent =
                new PrinterLabelTextComponent_BT(
                        sku,
                        x,
                        y,
                        false);

        if(fontSize != 0)
        {
            labelTextComponent.setFontSize(fontSize);
        }
        return labelTextComponent;
    }

    protected PrinterLabelTextComponent_BT generateQtyComponent()
    {
        PrinterLabelTextComponent_BT labelTextComponent;


        // Text is "qty" joined directly to the number, so 12 gives "qty12". The value is printed
        // even when zero or negative.
        final int qty = this.itf14.getQty();

        StringBuilder qtyWithFormat = new StringBuilder();
        qtyWithFormat.append("qty")
                .append(qty);

        int x = 0, y = 0, fontSize = 0;

        //calculate the X and Y positions...
        switch(labelSize)
        {
            // x comes from the per-size lookup given the full text, so the quantity's position
            // depends on its length. It shares the product ID's row on 3x1_5 and 2x1, while on 3x1
            // it sits at y 0 against the product ID's 10.
            case Label3x1:
                x = PrinterLabelValues.Label3x1.PickListOrderConfirmationValues
                        .getQtyXPos(qtyWithFormat.toString());
                y = 0;
                break;
            case Label3x1_5:
                x = PrinterLabelValues.Label3x1_5.PickListOrderConfirmationValues
                        .getQtyXPos(qtyWithFormat.toString());
                y = 30;
                break;
            case Label2x1:
                x = PrinterLabelValues.Label2x1.PickListOrderConfirmationValues
                        .getQtyXPos(qtyWithFormat.toString());
                y = 25;
                break;
            default:
                final String errorMessage = "LabelSize was not valid in the "
                        + "switch statement used to calculate the values for this "
                        + "component, so we used the default starting values before "
                        + "the switch! it's possible that the label will not have "
                        + "perfect alignment of components due to this error. "
                        + "We need to pass in a valid LabelSize so that this "
                        + "calculation works properly to align all components to fit "
                        + "properly!";
                ConsoleLogger.errorConsole(getClass(), errorMessage);
                // Unknown sizes put the quantity at the left edge, y 40.
                x = 0;
                y = 40;
        }
        // Same 24-point size as the product ID.
        fontSize = 24;
        labelTextComponent =
                new PrinterLabelTextComponent_BT(
                        qtyWithFormat.toString(),
                        x,
                        y,
                        false);

        if(fontSize != 0)
        {
            labelTextComponent.setFontSize(fontSize);
        }
        return labelTextComponent;
    }
}
