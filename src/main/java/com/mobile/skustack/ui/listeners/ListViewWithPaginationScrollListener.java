package com.mobile.skustack.ui.listeners;

import android.widget.AbsListView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.interfaces.IPageableActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

/**
 * A ListView Scroll listener that has additional features, specific to ListViews.
 * Here, IScrollDirectionListener is used, but in addition, we have an IPageableActivity
 * that is asked for the next page when the bottom of the list is reached.
 */
public class ListViewWithPaginationScrollListener extends ListViewScrollListener {

    private IPageableActivity iPageableActivity;

    public ListViewWithPaginationScrollListener(IScrollDirectionListener iScrollDirectionListener, IPageableActivity iPageableActivity) {
        super(iScrollDirectionListener);
        this.iPageableActivity = iPageableActivity;

        // A null activity is only logged, and this listener then acts as a plain direction
        // listener.
        if(this.iPageableActivity == null){
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "this.iPageableActivity == null. This is not " +
                    "allowed. If we are using ListViewWithPaginationScrollListener, we must pass in iPageableActivity", new Object(){});
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The base class forwards the state first; then only a finger drag is reported to the
        // pageable activity.
        super.onScrollStateChanged(view, scrollState);

        // this will only fire on the ListView that is using this scroll listener
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            if(this.iPageableActivity != null) {
                this.iPageableActivity.onUserScroll();
            }
        }
    }

    /**
     * Reports the scroll direction, then loads the next page when infinite scrolling is enabled
     */
    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {

        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        final boolean isInfiniteScrollingEnabled =
                this.iPageableActivity != null && iPageableActivity.isInfiniteScrolling();

        ConsoleLogger.infoConsole(getClass(), "onScroll(): isInfiniteScrollingEnabled = " +
                isInfiniteScrollingEnabled);

        // Exceptions from the bottom check, such as a missing child or adapter, are logged so
        // scrolling continues.
        if(isInfiniteScrollingEnabled){
            try {
                onBottomReached(view);
            } catch (Exception exception){
                Trace.printStackTrace(getClass(), exception);
            }
        }
    }

    private void onBottomReached(AbsListView view) throws Exception {

        // fetch listview attributes
        final int lastVisibleItem = view.getLastVisiblePosition();
        final int sizeOfListViewAdapter = view.getAdapter().getCount();
        final int sizeOfListView = view.getChildAt(view.getChildCount() - 1).getBottom();
        final int heightOfListView = view.getHeight();


        // check if we are at the bottom of the ListView
        final boolean isBottomReached = ((lastVisibleItem == sizeOfListViewAdapter - 1) && (sizeOfListView <= heightOfListView));

        // current and total page counts
        final int currentPage;
        final int totalPages;

        if(this.iPageableActivity != null) {
            currentPage = this.iPageableActivity.getCurrentPage();
            totalPages = this.iPageableActivity.getTotalPages();
        } else {
            totalPages = 0;
            currentPage = 0;
        }

        // Ends before the bottom check, so onMaxPageReached fires on every scroll event once the
        // last page is current. If iPageableActivity is null, both values are 0 and this call
        // throws, which the caller catches.
        if(currentPage ==  totalPages){
            this.iPageableActivity.onMaxPageReached();
            return;
        }

        // isOkayToPage gates the request, so a page already in flight is not requested twice.
        final boolean okayToPage = this.iPageableActivity.isOkayToPage();


        // if bottom of ListView was reached, fetch more items
        if (isBottomReached && okayToPage) {

            final int page = currentPage + 1;

            ConsoleLogger.infoConsole(getClass(), "Time to load more");
            ConsoleLogger.infoConsole(getClass(), "currentPage = " + currentPage);
            ConsoleLogger.infoConsole(getClass(), "nextPage = " + page);

            // set isLoading to true, so we
            // do not continue to fetch items!
            this.iPageableActivity.setIsLoadingItems(true);

            // fetch the new items here
            this.iPageableActivity.getNewPage(page, APITask.CallType.InfinitePaging);
        } else {
            ConsoleLogger.infoConsole(getClass(), "(isBottomReached && !this.iPageableActivity.isLoadingItems) == FALSE");
        }
    }
}
