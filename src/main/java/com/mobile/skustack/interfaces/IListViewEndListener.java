/*
 * Callback that a list invokes when the user has scrolled to its bottom.
 */
package com.mobile.skustack.interfaces;

public interface IListViewEndListener {
    public void onBottomReached();
}
