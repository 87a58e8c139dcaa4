/*
 * Single callback that is invoked to handle a back press.
 */
package com.mobile.skustack.interfaces;

public interface OnBackPressed {
    void onBackPressed();
}
