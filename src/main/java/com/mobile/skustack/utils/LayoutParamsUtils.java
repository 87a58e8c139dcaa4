/*
 * Factory methods for new layout-params objects of four parent types, each pairing WRAP_CONTENT or
 * MATCH_PARENT with width first and height second, plus one method that resizes a button's
 * existing params by device class. Every factory returns a new instance, so callers can change the
 * result without affecting other views.
 */
package com.mobile.skustack.utils;

import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.AppBarLayout;

public class LayoutParamsUtils
{
    /**
     * For children of an AppBarLayout; these params also carry that parent's scroll flags, which
     * stay at the constructor's default here.
     */
    public static AppBarLayout.LayoutParams getAppBarLayoutParamsWrapAndWrap()
    {
        return new AppBarLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public static AppBarLayout.LayoutParams getAppBarLayoutParamsMatchAndWrap()
    {
        return new AppBarLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public static AppBarLayout.LayoutParams getAppBarLayoutParamsWrapAndMatch()
    {
        return new AppBarLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public static AppBarLayout.LayoutParams getAppBarLayoutParamsMatchAndMatch()
    {
        return new AppBarLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    /**
     * For children of a LinearLayout; weight stays at its default of 0, so the sizes are used as
     * given.
     */
    public static LinearLayout.LayoutParams getLinearLayoutParamsWrapAndWrap()
    {
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams getLinearLayoutParamsMatchAndWrap()
    {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams getLinearLayoutParamsWrapAndMatch()
    {
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public static LinearLayout.LayoutParams getLinearLayoutParamsMatchAndMatch()
    {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    /**
     * For children of a RelativeLayout; no placement rules are set, so the child sits at the
     * parent's top-left until rules are added.
     */
    public static RelativeLayout.LayoutParams getRelativeLayoutParamsWrapAndWrap()
    {
        return new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public static RelativeLayout.LayoutParams getRelativeLayoutParamsMatchAndWrap()
    {
        return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public static RelativeLayout.LayoutParams getRelativeLayoutParamsWrapAndMatch()
    {
        return new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public static RelativeLayout.LayoutParams getRelativeLayoutParamsMatchAndMatch()
    {
        return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    /**
     * For rows of a ListView or other AbsListView, which expects its children to carry this params
     * type.
     */
    public static AbsListView.LayoutParams getAbsListViewParamsWrapAndWrap()
    {
        return new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public static AbsListView.LayoutParams gettAbsListViewParamsMatchAndWrap()
    {
        return new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public static AbsListView.LayoutParams getAbsListViewParamsWrapAndMatch()
    {
        return new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public static AbsListView.LayoutParams getAbsListViewParamsMatchAndMatch()
    {
        return new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Mutates and returns the button's current params instead of making new ones, so the button
     * must already hold LinearLayout.LayoutParams: other params throw ClassCastException, and null
     * params make the width assignment throw NullPointerException. Size changes show once the view
     * is laid out again, for example after button.setLayoutParams(lp).
     */
    public static LinearLayout.LayoutParams getArrowButtonParams(Button button, Context context)
    {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();

        // Tablets get a 30 by 30 dp square and other screens 15 by 15 dp, each passed through
        // ViewUtils.convertDpToPixel.
        if (ScreenManager.getInstance().isTablet())
        {
            lp.width = ViewUtils.convertDpToPixel(context, 30f);
            lp.height = ViewUtils.convertDpToPixel(context, 30f);
        }
        else
        {
            lp.width = ViewUtils.convertDpToPixel(context, 15f);
            lp.height = ViewUtils.convertDpToPixel(context, 15f);
        }

        return lp;
    }
}
