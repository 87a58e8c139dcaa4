/*
 * Gives every cell the same inset on all four sides, so two neighbours together leave about space
 * pixels between them while the outer edge gets half that.
 */
package com.mobile.skustack.ui.item_decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts half of space pixels on every side of each grid cell, so neighbouring cells stand space
 * pixels apart.
 */
public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division means an odd space such as 5 gives 2 per side, so cells end up 4 pixels
        // apart.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
