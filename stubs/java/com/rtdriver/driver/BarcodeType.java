// Stand-in for the Rongta printer SDK (com.rtdriver.driver, not served): only the members this app calls.
package com.rtdriver.driver;

public enum BarcodeType
{
	CODE128, CODE39, CODABAR, UPC_A, EAN13, EAN8, QR_CODE
}
