/*
 * Handles taps on page-number views, reading the target page from the view's Integer tag and
 * passing it to the IPageableActivity. Tag 0 turns infinite scrolling on and loads page 1 unless
 * it is already current, Integer.MAX_VALUE turns infinite scrolling off, and other positive tags
 * load that page with the Paging call type. A negative tag shows a warning toast and logs an
 * error, but only when the activity is a Context. Taps are gated by isReady from
 * DoubleClickPreventClickListener, whose own onClick runs after every tap.
 */
package com.mobile.skustack.ui.listeners;

import android.content.Context;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.interfaces.IPageableActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;

public class ListViewPageNumbersClickListener extends DoubleClickPreventClickListener {

    private IPageableActivity iPageableActivity;

    public ListViewPageNumbersClickListener(IPageableActivity iPageableActivity){
        this(iPageableActivity,
                1500L,
                1000L);
    }

    public ListViewPageNumbersClickListener(IPageableActivity iPageableActivity, long distanceIndexMostRecent, long distanceIndexSecondMostRecent){
        super(distanceIndexMostRecent, distanceIndexSecondMostRecent);
        this.iPageableActivity = iPageableActivity;
    }

    @Override
    public void onClick(View v) {
        // When isReady is false the tap is ignored here but still reaches super.onClick below.
        if(isReady()){
            // Views without an Integer tag are ignored, since instanceof is false for null.
            if (v.getTag() != null && v.getTag() instanceof Integer) {
                int page = (Integer) v.getTag();

                ConsoleLogger.infoConsole(getClass(), "ListViewPageNumbersClickListener.onClick(v): " +
                        "page =  " + page);

                if(page == 0){ // yes, 0 is special state
                    this.iPageableActivity.toggleInfiniteScrolling( true );
                    // Skips the fetch when page 1 is already shown.
                    if(this.iPageableActivity.getCurrentPage() != 1){
                        this.iPageableActivity.getNewPage(1, APITask.CallType.Paging); // fetch first items
                    }
                }
                else if(page == Integer.MAX_VALUE){
                    this.iPageableActivity.toggleInfiniteScrolling( false );
                }
                else if(page > 0 && page < Integer.MAX_VALUE){
                    this.iPageableActivity.getNewPage(page, APITask.CallType.Paging);
                }
                else {
                    // If the activity is not a Context, a negative page is dropped with no toast
                    // and no log.
                    if(this.iPageableActivity instanceof Context) {
                        ToastMaker.warning((Context) this.iPageableActivity,
                                ResourceUtils.getString(R.string.invalid_pg_number));

                        Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Invalid page number, cannot" +
                                " be negative. @page = " + page, new Object(){});
                    }
                }
            }
        }
        // Runs on every path, including ignored taps, so the parent class receives each click
        // after this handling.
        super.onClick(v); // DO NOT REMOVE!
    }

}
