/*
 * Contract for an activity that sets up swipe menus on a SwipeMenuListView and exposes that list
 * and its adapter.
 */
package com.mobile.skustack.interfaces;

import android.widget.BaseAdapter;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public interface ISwipeMenuListViewActivity {
    void initSwipeMenuCreator();
    SwipeMenuListView getListView();
    BaseAdapter getAdapter();
}
