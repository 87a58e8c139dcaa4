/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.mobile.skustack.dialogs;

public class RestockListBeginDialogView {
}
