/*
 * Turns RecyclerView scroll events into four hooks: reaching the top, reaching the bottom, or
 * moving up or down in between. Each hook does nothing by default, for subclasses to override.
 */
package com.mobile.skustack.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewOnVerticalScrollListener extends RecyclerView.OnScrollListener {


    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The top check wins, so a list too short to scroll either way always reports
        // onScrolledToTop; between the edges, a zero dy calls no hook.
        boolean isScrolledToTop = !recyclerView.canScrollVertically(-1);

        // If we're at the top of the list
        if (isScrolledToTop) {
            onScrolledToTop();
        } else {

            // Check if recyclerView is scrolled to bottom
            boolean isScrolledToBottom = !recyclerView.canScrollVertically(1);

            if (isScrolledToBottom) {
                onScrolledToBottom();
            } else {

                if (dy < 0) {
                    onScrolledUp();
                } else if (dy > 0) {
                    onScrolledDown();
                }
            }
        }
    }

    public void onScrolledUp() {}
    public void onScrolledDown() {}
    public void onScrolledToTop() {}
    public void onScrolledToBottom() {}
}
