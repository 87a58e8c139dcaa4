/*
 * Turns list scroll events into page requests: a subclass supplies loadMore, asked for the next
 * page once the user scrolls within a buffer of the end, and onMaxPageReached, called instead when
 * the page counter equals totalPages. The listener keeps the item count it last saw and a loading
 * flag, and a rise in the adapter's total ends the loading phase and advances the page counter, so
 * loadMore is not asked again until more items arrive.
 */
package com.mobile.skustack.ui.listeners;

import android.widget.AbsListView;

public abstract class ListViewInfiniteScrollListener
      implements AbsListView.OnScrollListener {

    public static final int DEFAULT_BUFFER_ITEM_COUNT = 20;

    private int currentPage;
    private int totalPages;
    private int itemCount = 0;
    private boolean isLoading = true;
    private int bufferItemCount;

    public ListViewInfiniteScrollListener(final int currentPage, final int totalPages, final int bufferItemCount){
        // Stored one below the given page because the first rise in item count increments it;
        // constructing with 1 gives 0, which becomes 1 when the first items appear.
        this.currentPage = currentPage - 1;
        this.totalPages = totalPages;
        this.bufferItemCount = bufferItemCount;
        // A buffer of zero or less falls back to DEFAULT_BUFFER_ITEM_COUNT.
        if(bufferItemCount < 1){
            this.bufferItemCount = DEFAULT_BUFFER_ITEM_COUNT;
        }
    }

    public ListViewInfiniteScrollListener(){
        this(1);
    }

    public ListViewInfiniteScrollListener(final int currentPage){
        this(currentPage, Integer.MAX_VALUE);
    }

    public ListViewInfiniteScrollListener(final int currentPage, final int totalPages){
        this(currentPage, totalPages, DEFAULT_BUFFER_ITEM_COUNT);
    }

    public abstract void loadMore(int page, int totalItemsCount);
    public abstract void onMaxPageReached();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) { }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {


        // A smaller total means the list was cut back, so the stored count follows it down; an
        // empty list re-enters the loading state so its next batch counts as a new page.
        if(totalItemCount < itemCount){
            this.itemCount = totalItemCount;
            if(totalItemCount == 0){
                this.isLoading = true;
            }
        }

        if(isLoading && (totalItemCount > itemCount)){
            this.isLoading = false;
            this.itemCount = totalItemCount;
            this.currentPage = currentPage + 1;
        }

        // Example: total 100, visible 10, buffer 20, so this fires once firstVisibleItem reaches
        // 70.
        if(!isLoading && (totalItemCount - visibleItemCount <= (firstVisibleItem + bufferItemCount))){
            final int currentPage = this.currentPage;
            final int totalPages = this.totalPages;
            if(currentPage  ==  totalPages){
                onMaxPageReached();
                return;
            }
            loadMore(currentPage + 1, totalItemCount);
            // Set after loadMore so later scroll events make no new request until the total grows.
            isLoading = true;
        }
    }

}
