/*
 * An empty class with no fields or methods; it only declares the type.
 */
package com.mobile.skustack;

public class GoogleCloudPrint
{
}
