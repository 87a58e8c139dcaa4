/*
 * Declares up and down scroll callbacks, plus an int scroll state that implementers store and
 * return.
 */
package com.mobile.skustack.ui.listeners;

public interface IScrollDirectionListener
{
    void onScrollDown();
    void onScrollUp();
    void setScrollState(int scrollState);
    int getScrollState();
}
