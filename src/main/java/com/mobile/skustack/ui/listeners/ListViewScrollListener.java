package com.mobile.skustack.ui.listeners;

import android.view.View;
import android.widget.AbsListView;

import com.mobile.skustack.utils.ConsoleLogger;

/**
 * To be used for individual ListViews. Reports the scroll state and scroll direction
 * to an IScrollDirectionListener as the user is scrolling through the ListView.
 */
public class ListViewScrollListener implements AbsListView.OnScrollListener {

    private final int DEFAULT_SCROLL_THRESHOLD = 20;

    private int mLastScrollY;
    private int mPreviousFirstVisibleItem;
    private int mScrollThreshold = DEFAULT_SCROLL_THRESHOLD;
    private AbsListView mListView;

    private IScrollDirectionListener iScrollDirectionListener;

    public ListViewScrollListener(IScrollDirectionListener iScrollDirectionListener) {
        this.iScrollDirectionListener = iScrollDirectionListener;
    }

    public ListViewScrollListener(){
        this(null);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(this.iScrollDirectionListener != null) {
            this.iScrollDirectionListener.setScrollState(scrollState);
            return;
        }
        ConsoleLogger.errorConsole(getClass(), "ListViewScrollListener.onScrollStateChanged: " +
                "iScrollDirectionListener == null");
    }

        /**
         * Fires scroll up / scroll down on the direction listener based on scroll delta
         */
    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {

        // With no items there is nothing to track.
        if(totalItemCount == 0){
            return;
        }

        // Check if we're still on the same row as we were (in onScroll)
        // If so, compare the pixel offset of the top item. Otherwise, compare row positions
        final boolean isSameRow = isSameRow(firstVisibleItem);

        if (isSameRow) {

            // Calculate the Y scroll position (scroll distance in pixels)
            final int newScrollY = getTopItemScrollY();

            // isSameRow is always true here; only movement beyond mScrollThreshold pixels counts,
            // and a shrinking top offset is reported as up.
            if (isSameRow && Math.abs(mLastScrollY - newScrollY) > mScrollThreshold) {

                // Check whether we're scrolling up or down, and fire listener accordingly..
                if (mLastScrollY > newScrollY) {
                    if(this.iScrollDirectionListener != null) {
                        this.iScrollDirectionListener.onScrollUp();
                    }
                } else {
                    if(this.iScrollDirectionListener != null) {
                        this.iScrollDirectionListener.onScrollDown();
                    }
                }
            }

            // Kept even below the threshold so small steps are not summed.
            mLastScrollY = newScrollY;

        } else {

            // This still requires that we fire listener
            // Whether we're (this is in onScroll) are scrolling up or down...

            if(this.iScrollDirectionListener != null) {
                // A larger first visible position is reported as up, matching the pixel branch.
                if (firstVisibleItem > mPreviousFirstVisibleItem) {
                    this.iScrollDirectionListener.onScrollUp();
                } else {
                    this.iScrollDirectionListener.onScrollDown();
                }
            } else {
                ConsoleLogger.errorConsole(getClass(), "ListViewScrollListener.onScroll: " +
                        "iScrollDirectionListener == null");
            }

            // Re-baselines for the new top row.
            mLastScrollY = getTopItemScrollY();
            mPreviousFirstVisibleItem = firstVisibleItem;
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
        // Returns 0 until setListView supplies a view with a laid-out first child.
        if (mListView == null || mListView.getChildAt(0) == null) return 0;
        View topChild = mListView.getChildAt(0);
        return topChild.getTop();
    }
}
