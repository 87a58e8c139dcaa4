/*
 * Declares one callback taking a page number and a total item count, and one with no arguments.
 */
package com.mobile.skustack.ui.listeners;

public interface IListViewInfiniteScroll
{
    void loadMore(int page, int totalItemsCount);
    void onMaxPageReached();
}
