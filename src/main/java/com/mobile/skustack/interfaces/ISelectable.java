/*
 * Gives an object a selected flag with a getter and a setter.
 */
package com.mobile.skustack.interfaces;

public interface ISelectable {
    boolean isSelected();

    void setSelected(boolean selected);
}
