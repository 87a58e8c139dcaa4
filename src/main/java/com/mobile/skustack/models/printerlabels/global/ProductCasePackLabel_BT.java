/*
 * Builds a case-pack label whose QR code holds the case pack serialised as JSON. Text lines beside
 * the code show the PO number, quantity per case, SKU and optionally a shortened product name. The
 * constructor sets data and immediately adds all components, so the label is ready for buildZpl
 * once constructed. The ZPL path adds the code as an image and places text at half the label width
 * plus 10; the other path adds a 2D barcode component and places text at x 300. Text rows sit 30
 * dots apart at y 35, 65, 95 and 125, and a row whose value is empty or not positive is left out.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;

import org.json.JSONException;

public class ProductCasePackLabel_BT extends PrinterQRLabel_BT {
    //define fields
    private final ProductCasePack productCasePack;
    /**
     * Only read while components are added, so changing it after construction has no effect.
     */
    boolean includeProductName;

    //constructors
    public ProductCasePackLabel_BT(ProductCasePack productCasePack,
                                   boolean isUseZpl, boolean includeProductName) {
        super(isUseZpl);
        this.productCasePack = productCasePack;
        //if the Product object is null, then the label is not created!
        if (productCasePack == null) {
            final String errorMessage = "The Product object is null. Tne label was "
                    + "not created, we cannot add the label components b/c "
                    + "@param productCasePack = null. We terminated method "
                    + "addComponentsToLabel() before any logic ran";
            Trace.logError(errorMessage);
            return;
        }

        this.includeProductName = includeProductName;

        //now that we know that the content will
        // not be null, we can set the value of the data field...
        try {
            // The whole case pack as JSON text becomes the QR payload. If serialisation throws,
            // the exception is printed and component building still runs.
            this.data = this.productCasePack.toJSON().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //add components to the label
        addComponentsToLabel();
    }

    /**
     * Each branch sets xTextPosition before any text component is generated, because the
     * generators copy its current value.
     */
    private void addComponentsToLabel() {
        //add qr code...
        if(isUseZpl())
        {
            this.xTextPosition = setXTextPosition();
            PrinterLabelImageComponent_BT imageComponent = generateQRComponentImage();
            addComponent(imageComponent);
        }
        else
        {
            PrinterLabel2DBarcodeComponent_BT qrBarcodeComponent =
                generateQRBarcodeComponent();
            this.xTextPosition = 300;

            // Skipped when data was empty and no code was made.
            if(qrBarcodeComponent != null)
            {
                addComponent(qrBarcodeComponent);
            }
        }

        //add po #
        PrinterLabelTextComponent_BT  poNumberTextComponent =
                generatePONumberComponent();
        if(poNumberTextComponent != null)
        {
            addComponent(poNumberTextComponent);
        }

        //add qty per case...
        PrinterLabelTextComponent_BT qtyPerCaseTextComponent =
                generateQtyComponent();
        if(qtyPerCaseTextComponent != null)
        {
            addComponent(qtyPerCaseTextComponent);
        }

        //add sku
        PrinterLabelTextComponent_BT skuTextComponent =
                generateSkuComponent();
        if(skuTextComponent != null)
        {
            addComponent(skuTextComponent);
        }

        // Name row only when requested at construction.
        if(this.includeProductName)
        {
            //add product name
            PrinterLabelTextComponent_BT productNameTextComponent =
                generateNameComponent();
            if(productNameTextComponent != null)
            {
                addComponent(productNameTextComponent);
            }
        }
    }

    //========================================================================================
    //========================== all add label component functions here ======================
    //========================================================================================

    protected PrinterLabelTextComponent_BT generatePONumberComponent()
    {
        PrinterLabelTextComponent_BT labelTextComponent;
        // A PO number of zero or below yields no row. Otherwise the row reads the localised PO
        // prefix followed by the number, for example the prefix then 1234, at y 35.
        final long poNumber = this.productCasePack.getPoNumber();

        if(poNumber <= 0)
        {
            final String errorMessage = "Failed to generatePONumberComponent(). poNumber <= 0";
            Trace.logErrorAndErrorConsoleWithMethodName(errorMessage, new Object(){});
            return null;
        }

        final String poNumberString = String.valueOf(poNumber);

        if(poNumberString.isEmpty())
        {
            final String errorMessage = "Failed to generatePONumberComponent(). "
                    + "poNumberString.length() == 0";
            Trace.logErrorAndErrorConsoleWithMethodName(errorMessage, new Object(){});
            return null;
        }

        labelTextComponent =
                new PrinterLabelTextComponent_BT(
                        ResourceUtils.getString(R.string.po_number) + poNumberString,
                        this.xTextPosition,
                        35,
                        false);
        return labelTextComponent;
    }

    protected PrinterLabelTextComponent_BT generateQtyComponent()
    {
        PrinterLabelTextComponent_BT labelTextComponent;
        // Quantity follows the same rule at y 65: zero or negative drops the row.
        final int qtyPerCase= this.productCasePack.getQty();

        if(qtyPerCase <= 0)
        {
            final String errorMessage = "Failed to generateQtyComponent(). qtyPerCase <= 0";
            Trace.logErrorAndErrorConsoleWithMethodName(errorMessage, new Object(){});
            return null;
        }

        final String qtyPerCaseString = String.valueOf(qtyPerCase);

        if(qtyPerCaseString.isEmpty())
        {
            final String errorMessage = "Failed to generateQtyComponent(). "
                    + "qtyPerCaseString.length() == 0";
            Trace.logErrorAndErrorConsoleWithMethodName(errorMessage, new Object(){});
            return null;
        }

        labelTextComponent =
                new PrinterLabelTextComponent_BT(
                        ResourceUtils.getString(R.string.qty) + qtyPerCaseString,
                        this.xTextPosition,
                        65,
                        false);
        return labelTextComponent;
    }

    protected PrinterLabelTextComponent_BT generateSkuComponent()
    {
        PrinterLabelTextComponent_BT labelTextComponent;
        // An empty SKU drops the row; a non-empty one is printed in full at y 95. A null SKU would
        // throw on isEmpty.
        String sku = productCasePack.getSku();

        if(sku.isEmpty())
        {
            final String errorMessage = "Failed to generateSkuComponent(). sku.length() == 0";
            Trace.logErrorAndErrorConsoleWithMethodName(errorMessage, new Object(){});
            return null;
        }

        labelTextComponent =
                new PrinterLabelTextComponent_BT(
                        sku,
                        this.xTextPosition,
                        95,
                        false);
        return labelTextComponent;
    }

    protected PrinterLabelTextComponent_BT generateNameComponent()
    {
        PrinterLabelTextComponent_BT labelTextComponent;
        // An empty name drops the row. Otherwise the name is cut to 20 characters by StringUtils
        // and printed at y 125, the lowest row.
        String name = this.productCasePack.getName();

        if(name.isEmpty())
        {
            final String errorMessage = "Failed to generateNameComponent(). name.length() == 0";
            Trace.logErrorAndErrorConsoleWithMethodName(errorMessage, new Object(){});
            return null;
        }

        //cut by length
        final String cutName = StringUtils.cutStringAtLength(name, 20, true);

        labelTextComponent =
                new PrinterLabelTextComponent_BT(
                        cutName,
                        this.xTextPosition,
                        125,
                        false);
        return labelTextComponent;
    }

}
