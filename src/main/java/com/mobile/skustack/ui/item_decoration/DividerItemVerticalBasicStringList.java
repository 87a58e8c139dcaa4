/*
 * Resolves the theme's divider drawable once, then runs two passes that must agree: getItemOffsets
 * reserves a gap of the divider's intrinsic height below each row, and onDraw paints the drawable
 * into that gap. When the theme has no listDivider the drawable is null, both passes do nothing,
 * and rows sit flush.
 */
package com.mobile.skustack.ui.item_decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider under every row of a vertical list except the last.
 */
public class DividerItemVerticalBasicStringList extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerItemVerticalBasicStringList(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Stops one short of the attached children, so the bottom-most visible row never gets a
        // divider; with three children, dividers go under children 0 and 1.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bottom margin is added so the divider starts below the row's margin.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the final adapter item gets no gap; with 5 items, positions 0 to 3 get one.
        if (mDivider != null && parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.bottom = mDivider.getIntrinsicHeight();
        }
    }
}
