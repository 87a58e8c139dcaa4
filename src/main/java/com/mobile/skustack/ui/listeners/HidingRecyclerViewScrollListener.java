/*
 * Calls onHide or onShow when vertical scrolling in one direction builds up past 20 pixels,
 * resetting the tally each time.
 */
package com.mobile.skustack.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HidingRecyclerViewScrollListener extends RecyclerView.OnScrollListener
{
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        // The threshold is tested before this event's dy is added, so a toggle takes effect one
        // event late. For example, dy 15 then 10 gives 25, and the hide fires on the third event.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }

        // Only movement that could toggle the current state is added. Scrolling down while visible
        // counts toward hiding, and scrolling up while hidden counts toward showing.
        if((controlsVisible && dy>0) || (!controlsVisible && dy<0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();
    public abstract void onShow();
}
