/*
 * Prints a serial number label: the base constructor builds the page, and the barcode's text gets
 * an "(S/N): " prefix.
 */
package com.mobile.skustack.models.printerlabels.rtc;

import com.mobile.skustack.R;

public class SerialNumberLabel_RTC extends PrinterLabel_RTC
{

    public SerialNumberLabel_RTC(String sn)
    {
        super(sn);
    }

    @Override
    protected void addComponentsToLabel()
    {
        generateBarcodeComponent();
        setTextView(R.id.barcodeText, "(S/N): " + data);
    }

}
