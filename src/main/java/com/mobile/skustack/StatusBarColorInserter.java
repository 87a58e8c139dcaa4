/*
 * A Runnable that, when run, sizes a view as a full-width bar and inserts it as the first child of
 * a view group, using a fixed background color.
 */
package com.mobile.skustack;

import android.view.View;
import android.view.ViewGroup;

class StatusBarColorInserter implements Runnable {

    final ViewGroup vg;
    final View statusBar;
    final int color;

    StatusBarColorInserter(ViewGroup vg, View statusBar, int color) {
        this.vg = vg;
        this.statusBar = statusBar;
        this.color = color;
    }

    @Override
    public void run() {
        // 25 density-independent pixels converted to physical pixels and rounded up; at density
        // 2.625 that gives ceil(65.625) = 66.
        int heightDP = (int) Math.ceil(25 * vg.getContext().getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams parms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightDP);
        statusBar.setLayoutParams(parms);
        statusBar.setBackgroundColor(color);
        vg.addView(statusBar, 0);
    }
}
