/*
 * Declares an empty class with no fields or methods.
 */
package com.mobile.skustack.utils;

public class OverlayRemoveUtils {

}
