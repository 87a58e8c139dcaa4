/*
 * Forwards selection events to onItemSelectedWithCounter except the very first one, which is
 * swallowed.
 */
package com.mobile.skustack.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

public abstract class OnItemSelectedListenerWithCounter
      implements AdapterView.OnItemSelectedListener {

    private int counter = 0;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // the first selection (fired on setup) is skipped
        if(counter > 0) {
            onItemSelectedWithCounter(parent, view, position, id);
        }

        // Wraps to 1 rather than 0 before overflow, so selections after the wrap keep being
        // forwarded.
        if(counter < Integer.MAX_VALUE - 2) {
            counter++;
        } else {
            counter = 1;
        }
    }

    public abstract void onItemSelectedWithCounter(AdapterView<?> parent, View v,
                                                   final int position, long id);

}
