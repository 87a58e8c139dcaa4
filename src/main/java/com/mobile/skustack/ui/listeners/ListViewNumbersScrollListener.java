package com.mobile.skustack.ui.listeners;

import android.view.View;
import android.widget.AbsListView;

import com.mobile.skustack.interfaces.IListViewEndListener;
import com.mobile.skustack.utils.ConsoleLogger;

/**
 * ListView scroll listener that reports scroll direction to a ScrollDirectionListenerWithNumbers,
 * which also receives the scroll state. For instance, if we don't want to animate while
 * the user is dragging the screen, we can say:
 *
 * if(scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING){
 *     ...
 * } else {
 *     ...
 * }
 */
public class ListViewNumbersScrollListener implements AbsListView.OnScrollListener {

    private final int DEFAULT_SCROLL_THRESHOLD = 20;

    private int mLastScrollY;
    private int mPreviousFirstVisibleItem;
    private int mScrollThreshold = DEFAULT_SCROLL_THRESHOLD;
    private AbsListView mListView;

    private ScrollDirectionListenerWithNumbers scrollDirectionListenerWithNumbers;
    private IListViewEndListener iListViewEndListener;

    public ListViewNumbersScrollListener(ScrollDirectionListenerWithNumbers scrollDirectionListenerWithNumbers,
                                         IListViewEndListener iListViewEndListener) {
        this.scrollDirectionListenerWithNumbers = scrollDirectionListenerWithNumbers;
        this.iListViewEndListener = iListViewEndListener;
    }

    public ListViewNumbersScrollListener(){

    }

    public ListViewNumbersScrollListener(IListViewEndListener iListViewEndListener){
        this(null, iListViewEndListener);
    }

    public ListViewNumbersScrollListener(ScrollDirectionListenerWithNumbers scrollDirectionListenerWithNumbers){
        this(scrollDirectionListenerWithNumbers, null);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The scroll state is only forwarded; without a direction listener it is logged and
        // dropped.
        if(this.scrollDirectionListenerWithNumbers != null) {
            this.scrollDirectionListenerWithNumbers.setScrollState(scrollState);
            return;
        }
        ConsoleLogger.errorConsole(getClass(), "ListViewNumbersScrollListener.onScrollStateChanged: " +
                "scrollDirectionListenerWithNumbers == null");
    }

        /**
         * Fires scroll up / scroll down on the direction listener based on scroll delta
         */
    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {

        // An empty list has no rows to compare, so direction tracking is skipped.
        if(totalItemCount == 0){
            return;
        }

        // Check if we're still on the same row as we were (in onScroll)
        // If so, compare the pixel offset of the top item. Otherwise, compare row positions
        final boolean isSameRow = isSameRow(firstVisibleItem);

        if (isSameRow) {

            // Calculate the Y scroll position (scroll distance in pixels)
            final int newScrollY = getTopItemScrollY();

            // isSameRow is always true here; only movement beyond mScrollThreshold pixels fires a
            // direction callback, which filters out jitter.
            if (isSameRow && Math.abs(mLastScrollY - newScrollY) > mScrollThreshold) {

                // Check whether we're scrolling up or down, and fire listener accordingly..
                if (this.scrollDirectionListenerWithNumbers != null) {
                    // The top child's top decreasing as the content moves up is reported as
                    // onScrollUp.
                    if (mLastScrollY > newScrollY) {
                        this.scrollDirectionListenerWithNumbers.onScrollUp();
                    } else {
                        this.scrollDirectionListenerWithNumbers.onScrollDown();
                    }
                }
            }

            // Updated even below the threshold, so small movements do not add up across calls.
            mLastScrollY = newScrollY;

        } else {

            // This still requires that we fire listener
            // Whether we're (this is in onScroll) are scrolling up or down...

            if(this.scrollDirectionListenerWithNumbers != null) {
                // A larger first visible position is reported as onScrollUp, matching the pixel
                // branch, where content moving up is also called up.
                if (firstVisibleItem > mPreviousFirstVisibleItem) {
                    this.scrollDirectionListenerWithNumbers.onScrollUp();
                } else {
                    this.scrollDirectionListenerWithNumbers.onScrollDown();
                }
            } else {
                ConsoleLogger.errorConsole(getClass(), "ListViewNumbersScrollListener.onScroll: " +
                        "scrollDirectionListenerWithNumbers == null");
            }

            // Re-baselines the pixel offset for the new top row so the next same-row comparison
            // starts from it.
            mLastScrollY = getTopItemScrollY();
            mPreviousFirstVisibleItem = firstVisibleItem;
        }

        if(iListViewEndListener != null) {
            // Bottom is reached only when the adapter's last item is visible and its bottom edge
            // fits inside the view; getChildAt assumes at least one child is laid out.
            if (view.getLastVisiblePosition() == view.getAdapter().getCount() - 1 &&
                    view.getChildAt(view.getChildCount() - 1).getBottom() <= view.getHeight()) {
                iListViewEndListener.onBottomReached();
            }
        }
    }

    public void setScrollThreshold(int scrollThreshold) {
        mScrollThreshold = scrollThreshold;
    }

    public void setListView(AbsListView listView) {
        mListView = listView;
    }

    private boolean isSameRow(int firstVisibleItem) {
        return firstVisibleItem == mPreviousFirstVisibleItem;
    }

    private int getTopItemScrollY() {
        // Returns 0 when setListView was never called or nothing is laid out, so the threshold
        // check compares against 0.
        if (mListView == null || mListView.getChildAt(0) == null) return 0;
        View topChild = mListView.getChildAt(0);
        return topChild.getTop();
    }

    public IListViewEndListener getiListViewEndListener(){
        return this.iListViewEndListener;
    }
}
