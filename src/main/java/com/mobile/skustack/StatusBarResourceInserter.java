/*
 * A Runnable that builds the same full-width bar, about 25dp tall, at index 0 of a view group as
 * the color variant. It takes the bar's background from a color resource looked up through the
 * activity.
 */
package com.mobile.skustack;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

class StatusBarResourceInserter implements Runnable {

    final ViewGroup vg;
    final View statusBar;
    final Activity act;
    final int colorResID;

    StatusBarResourceInserter(ViewGroup vg, View statusBar, Activity act, int resID) {
        this.vg = vg;
        this.statusBar = statusBar;
        this.act = act;
        this.colorResID = resID;
    }

    @Override
    public void run() {
        int heightDP = (int) Math.ceil(25 * vg.getContext().getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams parms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightDP);
        statusBar.setLayoutParams(parms);
        // The resource ID is resolved only when run executes, so an ID that does not exist fails
        // here rather than in the constructor.
        statusBar.setBackgroundColor(act.getResources().getColor(colorResID));
        vg.addView(statusBar, 0);
    }
}
