/*
 * Bin label whose barcode data is the given bin barcode string; the parent class does all the
 * work.
 */
package com.mobile.skustack.models.printerlabels.rtc;

/**
 * Bin label
 */
public class BinLabel_RTC extends PrinterLabel_RTC {

    public BinLabel_RTC(String binBarcode){
        super(binBarcode);
    }
}
