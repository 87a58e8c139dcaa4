/*
 * Contract for activities that load items page by page through APITask calls. They track the
 * loading state, the current and total page counts, and an infinite-scrolling switch, and they
 * react when the last page is reached.
 */
package com.mobile.skustack.interfaces;

import com.mobile.skustack.APITask;

public interface IPageableActivity {
    boolean isLoadingItems();
    boolean setIsLoadingItems(boolean isLoadingItems);
    int getTotalPages();
    void getNewPage(int pageIndex, APITask.CallType callType);
    int getCurrentPage();
    boolean isInfiniteScrolling();
    void setInfiniteScrolling(boolean infiniteScrolling);
    void toggleInfiniteScrolling(boolean infiniteScrolling);
    void onMaxPageReached();

    boolean isOkayToPage();

    /**
     * The default does nothing, so implementers override it only when they need to react to user
     * scrolling.
     */
    default void onUserScroll(){

    }
}
