/*
 * Prints a serial number barcode with the SKU below it. The no-argument base constructor does
 * nothing, so this constructor must set data before it calls createLabel().
 */
package com.mobile.skustack.models.printerlabels.rtc;

import android.widget.TextView;

import com.mobile.skustack.R;

public class SerialNumberWithSkuLabel_RTC extends PrinterLabel_RTC
{
    private final String sku;

    public SerialNumberWithSkuLabel_RTC(String sn, String sku)
    {
        this.data = sn;
        this.sku = sku;
        createLabel();
    }

    @Override
    protected void addComponentsToLabel()
    {
        generateBarcodeComponent();

        setTextView(R.id.barcodeText, "(S/N): " + data);

        // Runs after the serial text is set, because it appends the SKU to whatever barcodeText
        // already holds.
        generateSkuComponent();
    }

    /**
     * appends the sku to the barcodeText view and sets the text2 view to it.
     */
    protected void generateSkuComponent()
    {
        String curText = ((TextView) this.view.findViewById(R.id.barcodeText)).getText().toString();
        setTextView(R.id.barcodeText, curText + "\n" + sku);

        // old layout display
        setTextView(R.id.text2, sku);
    }


}
