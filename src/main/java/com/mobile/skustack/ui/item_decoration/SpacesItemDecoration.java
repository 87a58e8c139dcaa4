/*
 * Sets only one side of the offset rect, which RecyclerView clears to zero before each call, so
 * the gap falls between neighbours and never after the final item.
 */
package com.mobile.skustack.ui.item_decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts space pixels between the items of a linear list: below each item except the last for a
 * vertical list (orientation 1), right of it for a horizontal one (orientation 0).
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int orientation;

    public SpacesItemDecoration(int space, int orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION comes for a view whose adapter position is unknown, such as one being
        // removed, and that view gets no gap.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            return;
        }
        // Any orientation other than RecyclerView.VERTICAL is treated as horizontal.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.bottom = space;
        } else {
            outRect.right = space;
        }
    }
}
