/*
 * Reports whether a list moves toward its start or its end by watching the pixel offset of its top
 * child. onScroll stores the first visible position and that child's top; while the same item
 * stays first, a shift of more than MAX_SCROLL_DIFF pixels calls onShow when the top grows and
 * onHide when it shrinks. When the first visible item changes, only the stored position and offset
 * are refreshed and no callback fires.
 */
package com.mobile.skustack.ui.listeners;

import android.view.View;
import android.widget.AbsListView;

import com.mobile.skustack.utils.ConsoleLogger;

public abstract class ListViewOnScrollListener
        implements AbsListView.OnScrollListener {

    private static final int MAX_SCROLL_DIFF = 5;

    /**
     * Both start at -1, so the first event with a nonnegative position takes the refreshing
     * branch.
     */
    protected int oldTop = -1, oldFirstVisibleItem = -1;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {

        calculateListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    private void calculateListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {

        System.out.println("calculateListScroll()");

        // Same top row: the direction comes from its pixel offset. Nothing is done while
        // getChildAt(0) is null.
        if(firstVisibleItem == oldFirstVisibleItem){

            final View firstChild = view.getChildAt(0);
            if(firstChild == null)
                return;

            final int top = firstChild.getTop();

            // Example: oldTop 0, top 8 gives a difference of 8, over 5, so onShow fires; top 3
            // fires nothing but still becomes oldTop, so drags of 5 pixels or less per event never
            // fire.
            if(top > oldTop){
                if(Math.abs(top - oldTop) > MAX_SCROLL_DIFF)
                    onShow();
            }
            else if(top < oldTop){
                if(Math.abs(top - oldTop) > MAX_SCROLL_DIFF)
                    onHide();
            }
            oldTop = top;

            ConsoleLogger.infoConsole(getClass(), "firstVisibleItem == oldFirstVisibleItem");

            return;

        } else {
            ConsoleLogger.infoConsole(getClass(), "firstVisibleItem != oldFirstVisibleItem");
        }

        final View topChild = view.getChildAt(0);

        // With no child laid out the stored state is kept, and the next event compares against the
        // old row.
        if(topChild != null){
            this.oldFirstVisibleItem = firstVisibleItem;
            this.oldTop = topChild.getTop();
        }
    }

    public abstract void onHide();
    public abstract void onShow();
}
