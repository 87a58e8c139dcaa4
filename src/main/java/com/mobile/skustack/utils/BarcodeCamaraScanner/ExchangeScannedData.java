/*
 * Callback contract through which a scanner hands over each scanned code.
 */
package com.mobile.skustack.utils.BarcodeCamaraScanner;

public interface ExchangeScannedData {
    void sendScannedCode(String scanned);
}
