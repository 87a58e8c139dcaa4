/*
 * Passes each scroll state change to a ScrollDirectionListenerWithNumbers and records the list
 * view's scroll offsets on every scroll event. The direction listener receives only the state,
 * with no direction callback fired here. getScrollX and getScrollY return the offsets from the
 * latest onScroll, or 0 before the first one.
 */
package com.mobile.skustack.ui.listeners;

import android.widget.AbsListView;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

public class OnScrollListenerWithNumbers
        implements AbsListView.OnScrollListener {

    private ScrollDirectionListenerWithNumbers directionListenerWithNumbers;

    public OnScrollListenerWithNumbers(ScrollDirectionListenerWithNumbers directionListenerWithNumbers){
        this.directionListenerWithNumbers = directionListenerWithNumbers;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        setDirectionListenerScrollState(scrollState);
    }

    private int scrollX = 0, scrollY = 0;

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {

        // If reading an offset throws, the trace is printed and any offset not yet set keeps its
        // previous value.
        try {

            setScrollX(view.getScrollX());
            setScrollY(view.getScrollY());

        } catch (Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    private void setDirectionListenerScrollState(int scrollState){

        // The constructor accepts null, in which case state changes are only logged as errors.
        if(directionListenerWithNumbers != null){
            directionListenerWithNumbers.setScrollState(scrollState);
        } else {
            ConsoleLogger.errorConsole(getClass(), "ScrollDirectionListenerWithNumbers == null!");
        }
    }

    public int getScrollX() {
        return scrollX;
    }

    private void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }

    private void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }
}
