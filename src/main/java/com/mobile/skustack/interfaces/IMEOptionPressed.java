/*
 * Single callback for when an editor action key on the keyboard is pressed.
 */
package com.mobile.skustack.interfaces;

public interface IMEOptionPressed {
    void IMEoptionPressed();
}
