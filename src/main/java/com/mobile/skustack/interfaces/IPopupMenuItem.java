/*
 * Gives an item the integer id and the display name it needs to appear as a popup menu entry.
 */
package com.mobile.skustack.interfaces;

public interface IPopupMenuItem {
    public int getId();
    public String getName();
}
