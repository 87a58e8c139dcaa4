/*
 * Connects a ListView to a page-numbers container by setting a scroll listener built around that
 * container. If either argument is null, the method logs an error to the console and to Trace and
 * returns without setting anything.
 */
package com.mobile.skustack.utils;

import android.widget.LinearLayout;
import android.widget.ListView;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.listeners.OnScrollListenerWithNumbers;
import com.mobile.skustack.ui.listeners.ScrollDirectionListenerWithNumbers;

public class ListViewScrollDirectionListenerWithNumbersUtils
{

    public static void init(LinearLayout numbersContainer, ListView listView)
    {
        if (numbersContainer == null)
        {
            String msg = "ListViewScrollDirectionListenerWithNumbersUtils.init(numbersContainer,listView,fab): numbersContainer == null. Method terminated.";
            ConsoleLogger.errorConsole(ListViewScrollDirectionListenerWithNumbersUtils.class, msg);
            Trace.logError(Skustack.getContext(), msg);
            return;
        }
        if (listView == null)
        {
            String msg = "ListViewScrollDirectionListenerWithNumbersUtils.init(numbersContainer,listView,fab): listView == null. Method terminated.";
            ConsoleLogger.errorConsole(ListViewScrollDirectionListenerWithNumbersUtils.class, msg);
            Trace.logError(Skustack.getContext(), msg);
            return;
        }

        // setOnScrollListener keeps a single listener, so this replaces any scroll listener
        // already on the list.
        ScrollDirectionListenerWithNumbers scrollDirectionListener = new ScrollDirectionListenerWithNumbers(numbersContainer);
        listView.setOnScrollListener(new OnScrollListenerWithNumbers(scrollDirectionListener));
    }
}
