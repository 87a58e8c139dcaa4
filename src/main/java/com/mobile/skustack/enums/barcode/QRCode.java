/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.mobile.skustack.enums.barcode;

public class QRCode
{
}
