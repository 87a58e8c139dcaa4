/*
 * Collects ListView helpers: touch listeners that decide whether a NestedScrollView or a ListView
 * keeps scrolling gestures, a density-based divider height, and deferred row selection. The
 * product overloads of setSelection find a product's row by SKU, select it, highlight it and
 * refresh the adapter.
 */
package com.mobile.skustack.utils;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.ISwipeMenuListViewActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;

public class ListViewUtils
{


    //-------------------------------------------------------------------------------------


    public static void allowListViewScroll(final ListView listView, final NestedScrollView nestedScrollView)
    {
        // Touching the scroll view lets it intercept touches again. Touching the list blocks the
        // scroll view from intercepting, so the list scrolls itself. Both listeners return false,
        // so normal touch handling continues.
        nestedScrollView.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View view, MotionEvent event)
            {
                Log.v("CHILD", "CHILD TOUCH");
                nestedScrollView.requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View view, MotionEvent event)
            {
                Log.v("CHILD", "CHILD TOUCH");
                nestedScrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }


    //-------------------------------------------------------------------------------------


    public static void allowNestedScrollViewScroll(final ListView listView, final NestedScrollView nestedScrollView)
    {
        // This reverses allowListViewScroll. Touching the scroll view sets the no-intercept
        // request on the list, which also passes up to the list's parents. Touching the list
        // clears it again.
        listView.setOnTouchListener(new View.OnTouchListener()
        {
            private float mInitialX;
            private float mInitialY;

            public boolean onTouch(View view, MotionEvent event)
            {
                listView.requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        nestedScrollView.setOnTouchListener(new View.OnTouchListener()
        {
            private float mInitialX;
            private float mInitialY;

            public boolean onTouch(View view, MotionEvent event)
            {
                listView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }


    //-------------------------------------------------------------------------------------


    public static void setDividerHeight(Activity activity, ListView listView)
    {
        try
        {
            // Displays with a density ratio of 3 or more get a divider of 5 scaled units. All
            // others get 2.
            float ratio = ScreenManager.getInstance().getDensity(activity);
            if (ratio >= 3) {
                listView.setDividerHeight(ViewUtils.convertDpToPixelScaled(activity, 5));
            } else {
                listView.setDividerHeight(ViewUtils.convertDpToPixelScaled(activity, 2));
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(ListViewUtils.class, e, "Error trying to set the listView's divider height.");
        }
    }


    //-------------------------------------------------------------------------------------


    public static void setSelection(final ListView lv, final int position)
    {
        try
        {
            // Clearing focus and posting the call lets setSelection run after pending layout, so
            // the requested position sticks.
            lv.clearFocus();
            lv.post(new Runnable()
            {
                @Override
                public void run()
                {
                    lv.setSelection(position);
                }
            });
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(ListViewUtils.class, ex);
        }
    }

    public static boolean setSelection(IProductsListActivity activity)
    {
        // Selects the product the activity reports as currently focused.
        return setSelection(activity, activity.getCurrentFocusedProduct());
    }

    public static boolean setSelection(IProductsListActivity activity, Product product)
    {
        try
        {
            // Only activities that also implement ISwipeMenuListViewActivity can be handled. Any
            // other activity makes the method return false without changes.
            if (activity != null && activity instanceof ISwipeMenuListViewActivity)
            {
                ISwipeMenuListViewActivity swipeActivity = (ISwipeMenuListViewActivity) activity;
                SwipeMenuListView listView = swipeActivity.getListView();

                for (int x = 0; x < activity.getProducts().size(); x++)
                {
                    Product item = activity.getProducts().get(x);
                    // SKUs are compared ignoring case, and only the first matching row is
                    // selected.
                    if (item.getSku().equalsIgnoreCase(product.getSku()))
                    {
                        setSelection(listView, x);
                        break;
                    }
                }
                // The row is highlighted and the adapter refreshed even if no SKU matched. The
                // method then returns true.
                activity.highlightRow(product);
                swipeActivity.getAdapter().notifyDataSetChanged();
                return true;
            }
        }
        catch (Exception e)
        {
            // Any exception, such as a null SKU, is traced under the activity's class when there
            // is one, and the method returns false.
            Trace.printStackTrace(activity != null ? activity.getClass() : ListViewUtils.class, e, "Error while trying to set the selection, highlight the product row and notify the adapter");
        }

        return false;
    }


    //-------------------------------------------------------------------------------------


}
