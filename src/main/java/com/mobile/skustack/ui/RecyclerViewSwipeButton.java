/*
 * Pairs a SwipeMenuItemType with a ViewGroup; the constructor sets only the type and leaves
 * viewGroup null until callers assign it.
 */
package com.mobile.skustack.ui;

import android.view.ViewGroup;

import com.mobile.skustack.enums.SwipeMenuItemType;

public class RecyclerViewSwipeButton {
    public ViewGroup viewGroup;
    public SwipeMenuItemType type;

    public RecyclerViewSwipeButton(SwipeMenuItemType type) {
        this.type = type;
    }
}
