/*
 * Contract for one label field: its ZPL text and its origin coordinates.
 */
package com.mobile.skustack.models.printerlabels;

public interface LabelComponent {
    String formatZpl();
    int getX();
    int getY();
}
