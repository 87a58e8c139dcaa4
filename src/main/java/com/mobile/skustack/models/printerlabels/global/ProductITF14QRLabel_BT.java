/*
 * Builds a QR version of the ITF-14 label, with the code's numeric value as the QR payload. Beside
 * the code it prints the value itself at y 35, the product ID at y 65 and the quantity at y 95. As
 * in the case-pack label, ZPL output uses an image component with text at half the label width
 * plus 10, and the other path uses a 2D barcode with text at x 300.
 */
package com.mobile.skustack.models.printerlabels.global;

import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.utils.StringUtils;

public class ProductITF14QRLabel_BT extends PrinterQRLabel_BT {
    //define
    protected ProductITF14 itf14;

    public ProductITF14QRLabel_BT(ProductITF14 itf14, boolean isUseZpl) {
        super(isUseZpl);
        this.itf14 = itf14;
        // itf14 must be non-null. Its value as a decimal string is both the QR payload and the
        // text at y 35.
        this.data = String.valueOf(itf14.getITF14());
        addComponentsToLabel();
    }

    /**
     * xTextPosition is chosen in the first branch, before the three text generators read it.
     */
    protected void addComponentsToLabel()
    {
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

            if(qrBarcodeComponent != null)
            {
                addComponent(qrBarcodeComponent);
            }
        }

        //add product id (sku)
        PrinterLabelTextComponent_BT productIDComponent = generateProductIDComponent();
        if(productIDComponent != null)
        {
            addComponent(productIDComponent);
        }

        //add the barcode value text component...
        PrinterLabelTextComponent_BT barcodeTextComponent =
                generateBarcodeTextComponent();
        if(barcodeTextComponent != null)
        {
            addComponent(barcodeTextComponent);
        }

        //add qty
        PrinterLabelTextComponent_BT qtyComponent = generateQtyComponent();
        if(qtyComponent != null)
        {
            addComponent(qtyComponent);
        }
    }

    protected PrinterLabelTextComponent_BT generateProductIDComponent()
    {
        PrinterLabelTextComponent_BT labelTextComponent;

        // Long product IDs are shortened in the middle to 40 characters by StringUtils; the row is
        // tagged "sku" for getComponent.
        String cutProductID = StringUtils.cutStringInMiddle(
                itf14.getProductID(), 40);

        labelTextComponent =
                new PrinterLabelTextComponent_BT(
                        cutProductID,
                        this.xTextPosition,
                        65,
                        false);
        labelTextComponent.setTag("sku");
        return labelTextComponent;
    }

    protected PrinterLabelTextComponent_BT generateQtyComponent()
    {
        PrinterLabelTextComponent_BT labelTextComponent;
        final int qty = itf14.getQty();
        // "qty" is joined to the number, so 6 gives "qty6". Unlike the case-pack label, zero is
        // still printed.
        String qtyText = "qty" + qty;

        labelTextComponent =
                new PrinterLabelTextComponent_BT(
                        qtyText,
                        this.xTextPosition,
                        95,
                        false);
        labelTextComponent.setTag("qty");
        return labelTextComponent;
    }
}
