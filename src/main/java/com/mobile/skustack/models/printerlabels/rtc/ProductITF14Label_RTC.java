package com.mobile.skustack.models.printerlabels.rtc;

import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.utils.StringUtils;

/**
 * Code128 or QR label of an ITF-14 value, with the product ID and qty added below the barcode
 * text.
 */
public class ProductITF14Label_RTC extends PrinterLabel_RTC
{
    /** the ProductITF14 object that supplies the ITF14. */
    protected ProductITF14 itf14;

    public ProductITF14Label_RTC(ProductITF14 itf14)
    {
        this.itf14 = itf14;
        // String.valueOf on the ITF-14 value; this throws here if itf14 is null.
        data = String.valueOf(itf14.getITF14());
        createLabel();
    }

    @Override
    protected void addComponentsToLabel()
    {
        super.addComponentsToLabel();
        generateProductIDComponent();
        generateQtyComponent();
    }

    /**
     * appends the shortened productID to the barcodeText view and sets the text3 view to it.
     *
     * cutStringInMiddle - the string will have it's middle cut out and "..." added in it's place
     */
    protected void generateProductIDComponent()
    {
        String productID =
                StringUtils.cutStringInMiddle(itf14.getProductID(), 40);

        // append to qr label barcode text
        String curText = ((TextView) this.view.findViewById(R.id.barcodeText)).getText().toString();
        setTextView(R.id.barcodeText, curText + "\n" + productID);

        // old layout display
        setTextView(R.id.text3, productID);
    }

    /**
     * appends the qty text to the barcodeText view and sets the text4 view to it.
     */
    protected void generateQtyComponent()
    {
        // No separator is added, so a qty of 5 prints as "qty5".
        String text = "qty" + itf14.getQty();

        // append to qr label barcode text
        String curText = ((TextView) this.view.findViewById(R.id.barcodeText)).getText().toString();
        setTextView(R.id.barcodeText, curText + "\n" + text);

        // old layout display
        setTextView(R.id.text4, text);
    }

}
