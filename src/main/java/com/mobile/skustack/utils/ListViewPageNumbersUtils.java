/*
 * Builds and scrolls a horizontal strip of page-number buttons for paged lists, and wires the
 * list's scroll listener to that strip. initNumbers stores the current page as the container's
 * tag, and formatResponsePageNumbers reads that tag back to decide which button to highlight, so
 * the tag must be set before the strip is rebuilt. Each rebuild clears the container and adds
 * buttons whose tag and view id equal their page number. scrollNumbers then finds a button by that
 * id. The setup overloads run initNumbers, attach a list scroll listener built around the strip,
 * and scroll the strip to the current page.
 */
package com.mobile.skustack.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.interfaces.IPageableActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.listeners.ListViewNumbersScrollListener;
import com.mobile.skustack.ui.listeners.ListViewPageNumbersClickListener;
import com.mobile.skustack.ui.listeners.ListViewWithPaginationScrollListener;
import com.mobile.skustack.ui.listeners.ScrollDirectionListenerWithNumbers;

public class ListViewPageNumbersUtils
{
    //------------------------------------------------------------------------------------------------


    public static void formatResponsePageNumbers_Old(Context context, LinearLayout numberContainer, int pages, OnClickListener onPageNumberClickListener)
    {

        if (numberContainer != null)
        {
            int currentPage = 1;

            // The container's tag holds the current page, as stored by initNumbers. If the tag is
            // missing or is not an Integer, page 1 is highlighted.
            if (numberContainer.getTag() != null && numberContainer.getTag() instanceof Integer)
            {
                currentPage = (int) numberContainer.getTag();
            }

            // Clearing the old children first lets repeated calls replace the strip instead of
            // appending to it.
            numberContainer.removeAllViews();

            numberContainer.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.colorPrimary)));
            // Every divider shares this one params object: 1 unit wide in converted pixels, the
            // container's full height, and inset by 5 at the top and bottom.
            LinearLayout.LayoutParams lineParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
            lineParams.height = LayoutParams.MATCH_PARENT;
            lineParams.width = ViewUtils.convertDpToPixel(context, 1);
            lineParams.topMargin = ViewUtils.convertDpToPixel(context, 5);
            lineParams.bottomMargin = ViewUtils.convertDpToPixel(context, 5);

            View line = new View(context);
            line.setBackgroundDrawable (new ColorDrawable(context.getResources().getColor(R.color.white)));
            line.setLayoutParams(lineParams);

            // All buttons share this params object with weight 1, so they split the container's
            // width equally.
            LinearLayout.LayoutParams lp = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
            lp.weight = 1;
            lp.height  = ViewUtils.convertDpToPixelScaled(context, 35);

            int minimumHeight = ViewUtils.convertDpToPixelScaled(context, 35);

            for (int i = 1; i <= pages; i++)
            {
                Button btn = new Button(context);
                btn.setText(String.valueOf(i));
                btn.setLayoutParams(lp);
                btn.setTextColor(context.getResources().getColor(R.color.white));
                ViewUtils.setTextViewTextSizeByDimen(context, btn, R.dimen.textsize_small);
                btn.setMinHeight(minimumHeight);
                ViewUtils.setTextStyle(btn, Typeface.BOLD);
                // Here the current page is marked only by accent text colour. The background stays
                // transparent.
                if (i == currentPage)
                {
                    btn.setTextColor(context.getResources().getColor(R.color.colorAccent));
                }
                btn.setBackgroundResource(ResourceUtils.getColor(R.color.transparent));
                // The tag and the id both hold the page number. scrollNumbers looks buttons up by
                // this id.
                btn.setTag(i);
                btn.setId(i);
                btn.setOnClickListener(onPageNumberClickListener);
                numberContainer.addView(btn);

                View line2 = new View(context);
                line2.setBackgroundDrawable (new ColorDrawable(context.getResources().getColor(R.color.white)));
                line2.setLayoutParams(lineParams);

                // A divider is added only between page buttons, so none follows the last one.
                if (i < pages)
                {
                    numberContainer.addView(line2);
                }
            }

            // The strip is padded to at least 6 cells on a phone and 11 on a tablet. For example,
            // 4 pages on a phone gives 6 − 4 = 2 blank fillers, and 12 pages gives none. Fillers
            // have no tag, id or listener.
            int items2fillWith = 6;
            if (ScreenManager.getInstance().isTablet()) {items2fillWith = 11;}

            int number2fillWith;
            if (pages >= items2fillWith) {number2fillWith = 0;}
            else
            {
                number2fillWith = items2fillWith - pages;
            }

            for (int x = 0; x < number2fillWith; x++)
            {
                Button btn = new Button(context);
                btn.setText("");
                btn.setLayoutParams(lp);
                btn.setBackgroundDrawable (new ColorDrawable(context.getResources().getColor(R.color.transparent)));
                ViewUtils.setTextViewTextSizeByDimen(context, btn, R.dimen.textsize_small);
                btn.setMinHeight(minimumHeight);
                ViewUtils.setTextStyle(btn, Typeface.BOLD);


                View line2 = new View(context);
                line2.setBackgroundDrawable (new ColorDrawable(context.getResources().getColor(R.color.white)));
                line2.setLayoutParams(lineParams);


                // Each divider goes before its blank, so a separator also appears between the last
                // page and the first filler.
                numberContainer.addView(line2);
                numberContainer.addView(btn);
            }
        }
    }

    /**
     * Tag 0 for the infinity button sits below the first page number (1), and Integer.MAX_VALUE
     * for the "[1-2-3]" button sits above any page. A click listener can therefore tell both apart
     * from page buttons by tag.
     */
    public static final int TAG_INFINITY_BUTTON = 0;
    public static final int TAG_1_2_3_BUTTON = Integer.MAX_VALUE;


    /**
     * Builds one of two layouts. In infinite-scrolling mode the strip is a single full-width
     * "[1-2-3]" button. Otherwise it holds an infinity image button followed by the numbered page
     * buttons and blank fillers, as in formatResponsePageNumbers_Old.
     */
    public static void formatResponsePageNumbers(Context context, LinearLayout numberContainer, int pages, OnClickListener onPageNumberClickListener)
    {
        if (numberContainer != null)
        {
            int currentPage = 1;

            if (numberContainer.getTag() != null && numberContainer.getTag() instanceof Integer)
            {
                currentPage = (int) numberContainer.getTag();
            }

            numberContainer.removeAllViews();

            numberContainer.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.colorPrimary)));
            LinearLayout.LayoutParams lineParams = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
            lineParams.height = LayoutParams.MATCH_PARENT;
            lineParams.width = ViewUtils.convertDpToPixel(context, 1);
            lineParams.topMargin = ViewUtils.convertDpToPixel(context, 5);
            lineParams.bottomMargin = ViewUtils.convertDpToPixel(context, 5);

            View line = new View(context);
            line.setBackgroundDrawable (new ColorDrawable(context.getResources().getColor(R.color.white)));
            line.setLayoutParams(lineParams);

            int minimumHeight = ViewUtils.convertDpToPixelScaled(context, 35);

            // Infinite-scrolling mode applies only when the context is an IPageableActivity that
            // reports it. Any other context gets the paged layout.
            boolean isPageable = context instanceof IPageableActivity;
            boolean isInfiniteScrolling = isPageable ? ((IPageableActivity) context).isInfiniteScrolling() : false;

            if ( isInfiniteScrolling )
            {

                // The screen width is truncated to an int and used as both the minimum and maximum
                // width of the button and the container.
                int maxWidtch = (int) ScreenManager.getInstance().getScreenWidth();

                LinearLayout.LayoutParams lp = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
                lp.height = minimumHeight;

                Button btn  = new Button(context);
                lp.gravity = Gravity.CENTER;
                btn.setLayoutParams(lp);

                btn.setMinHeight(minimumHeight);
                btn.setMinWidth(maxWidtch);
                btn.setMaxWidth(maxWidtch);
                btn.setMinimumHeight(minimumHeight);

                btn.setMaxHeight(minimumHeight);
                btn.setBackgroundResource(ResourceUtils.getColor(R.color.transparent));
                // This literal equals TAG_1_2_3_BUTTON, which is how the click listener can
                // recognise this button.
                btn.setTag(Integer.MAX_VALUE);
                btn.setId(Integer.MAX_VALUE);
                btn.setOnClickListener(onPageNumberClickListener);
                btn.setGravity(Gravity.CENTER);
                btn.setTextColor(context.getResources().getColor(R.color.white));
                btn.setText("[1-2-3]");
                ViewUtils.setTextViewTextSizeByDimen(context, btn, R.dimen.textsize_standard);

                ViewGroup.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                frameLayoutParams.height = minimumHeight;
                frameLayoutParams.width = maxWidtch;

                // The container's own layout params are replaced with FrameLayout params of screen
                // width and fixed height. Passing the same params to addView replaces the
                // LinearLayout params set on the button earlier.
                numberContainer.setLayoutParams(frameLayoutParams);
                numberContainer.setMinimumWidth(maxWidtch);
                numberContainer.setMinimumHeight(minimumHeight);

                numberContainer.addView(btn, frameLayoutParams);
            }
            else
            {
                // In paged mode the strip starts with an infinity image button tagged and
                // identified by TAG_INFINITY_BUTTON, followed by a divider.
                ImageButton btn = new ImageButton(context);


                LinearLayout.LayoutParams lp = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                lp.weight = 1;


                int horizontalPadding = ViewUtils.convertDpToPixelScaled(context, 20);
                btn.setPadding(horizontalPadding, 0, horizontalPadding, 0);

                lp.height  = minimumHeight;
                btn.setLayoutParams(lp);
                btn.setMinimumHeight(minimumHeight);
                btn.setMaxHeight(minimumHeight);
                btn.setImageResource(R.drawable.ic_infinity);

                btn.setBackgroundResource(ResourceUtils.getColor(R.color.transparent));
                btn.setTag(TAG_INFINITY_BUTTON);
                btn.setId(TAG_INFINITY_BUTTON);
                btn.setOnClickListener(onPageNumberClickListener);
                numberContainer.addView(btn);

                View line2 = new View(context);
                line2.setBackgroundDrawable (new ColorDrawable(context.getResources().getColor(R.color.white)));
                line2.setLayoutParams(lineParams);

                numberContainer.addView(line2);



                // A fresh params object is made so that the page buttons do not share or modify
                // the one already attached to the infinity button.
                lp = LayoutParamsUtils.getLinearLayoutParamsWrapAndWrap();
                lp.weight = 1;
                lp.height  = minimumHeight;


                for (int i = 1; i <= pages; i++)
                {
                    Button btn2 = new Button(context);
                    btn2.setText(String.valueOf(i));
                    btn2.setLayoutParams(lp);
                    btn2.setTextColor(context.getResources().getColor(R.color.white));
                    ViewUtils.setTextViewTextSizeByDimen(context, btn2, R.dimen.textsize_small);
                    btn2.setMinHeight(minimumHeight);
                    ViewUtils.setTextStyle(btn2, Typeface.BOLD);
                    btn2.setBackgroundResource(ResourceUtils.getColor(R.color.transparent));

                    // Unlike the older method, the current page is shown as white text on an
                    // accent background.
                    if (i == currentPage)
                    {
                        btn2.setTextColor(Color.parseColor("#FFFFFF"));
                        btn2.setBackgroundResource(R.color.colorAccent);
                    }
                    btn2.setTag(i);
                    btn2.setId(i);
                    btn2.setOnClickListener(onPageNumberClickListener);
                    numberContainer.addView(btn2);

                    View line3 = new View(context);
                    line3.setBackgroundDrawable (new ColorDrawable(context.getResources().getColor(R.color.white)));
                    line3.setLayoutParams(lineParams);

                    if (i < pages)
                    {
                        numberContainer.addView(line3);
                    }
                }

                // The filler count depends only on pages. For example, 3 pages on a tablet adds 11
                // − 3 = 8 blanks, whatever the infinity button adds.
                int items2fillWith = 6;
                if (ScreenManager.getInstance().isTablet())
                {
                    items2fillWith = 11;
                }

                int number2fillWith;
                if (pages >= items2fillWith) {number2fillWith = 0;}
                else {number2fillWith = items2fillWith - pages;}

                for (int x = 0; x < number2fillWith; x++)
                {
                    Button btn2 = new Button(context);
                    btn2.setText("");
                    btn2.setLayoutParams(lp);
                    btn2.setBackgroundDrawable (new ColorDrawable(context.getResources().getColor(R.color.transparent)));
                    ViewUtils.setTextViewTextSizeByDimen(context, btn2, R.dimen.textsize_small);
                    btn2.setMinHeight(minimumHeight);
                    ViewUtils.setTextStyle(btn2, Typeface.BOLD);


                    View lineBetweenPagesButtons = new View(context);
                    lineBetweenPagesButtons.setBackgroundDrawable (new ColorDrawable(context.getResources().getColor(R.color.white)));
                    lineBetweenPagesButtons.setLayoutParams(lineParams);


                    numberContainer.addView(lineBetweenPagesButtons);
                    numberContainer.addView(btn2);
                }
            }
        }
    }


    //------------------------------------------------------------------------------------------------


    public static void initNumbers(Context context, HorizontalScrollView pageNumbersScrollView, int currentPage, int pages, OnClickListener onPageNumberClickListener)
    {
        // The container is found by the pageNumbers id inside the scroll view. scrollNumbers uses
        // the same lookup.
        LinearLayout numberContainer = pageNumbersScrollView.findViewById(R.id.pageNumbers);
        initNumbers(context, numberContainer, currentPage, pages, onPageNumberClickListener);
    }


    /**
     * Stores currentPage as the container's tag, which formatResponsePageNumbers reads for the
     * highlight.
     */
    public static void initNumbers(Context context, LinearLayout numberContainer, int currentPage, int pages, OnClickListener onPageNumberClickListener)
    {
        // initNumbers must run before formatResponsePageNumbers, because the rebuild reads the
        // highlighted page from this tag.
        numberContainer.setTag(currentPage);
        formatResponsePageNumbers(context, numberContainer, pages, onPageNumberClickListener);
    }


    //------------------------------------------------------------------------------------------------


    public static void initNumbersWithScrollListener(Context context, LinearLayout numbersContainer, int currentPage, int pages, OnClickListener onPageNumberClickListener, ListView listView)
    {
        // Builds the strip and then replaces the list's scroll listener with one tied to the
        // numbers container.
        initNumbers(context, numbersContainer, currentPage, pages, onPageNumberClickListener);
        ListViewScrollDirectionListenerWithNumbersUtils.init(numbersContainer, listView);
    }


    //------------------------------------------------------------------------------------------------


    public static void scrollNumbers(final HorizontalScrollView pageNumbersScrollView, final int position)
    {
        try
        {
            // Posting defers the lookup until after pending layout, so getLeft and getTop return
            // measured positions. If no button has the given id, for example in infinite-scrolling
            // mode, the resulting exception is traced inside the runnable.
            pageNumbersScrollView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        LinearLayout numberContainer = pageNumbersScrollView.findViewById(R.id.pageNumbers);
                        Button pageNumberButton = numberContainer.findViewById(position);
                        // Scrolling to the button's left edge brings the page button to the start
                        // of the visible strip.
                        int scrollStartPosition = pageNumberButton.getLeft();
                        int bottom = pageNumberButton.getTop();
                        pageNumbersScrollView.scrollTo(scrollStartPosition, bottom);
                    }
                    catch (Exception  ex)
                    {
                        Trace.printStackTrace(ListViewPageNumbersUtils.class, ex);
                    }
                }
            });
        }
        catch (Exception e)
        {
            Trace.printStackTrace(ListViewPageNumbersUtils.class, e);
        }
    }


    //------------------------------------------------------------------------------------------------


    public static void setup(Context context, ListView listView, HorizontalScrollView pageNumbersScrollView, IPageableActivity activity, int currentPage, int totalPages)
    {
        // The caller supplies the page values here. The ListView gets a
        // ListViewNumbersScrollListener wrapped around the strip.
        initNumbers(context, pageNumbersScrollView, currentPage, totalPages, new ListViewPageNumbersClickListener(activity));
        ScrollDirectionListenerWithNumbers scrollDirectionListener = new ScrollDirectionListenerWithNumbers(pageNumbersScrollView);
        listView.setOnScrollListener(new ListViewNumbersScrollListener(scrollDirectionListener));

        // Page ids start at 1. Skipping values below 1 avoids a lookup by id 0, which would match
        // the infinity button.
        if (currentPage >= 1)
        {
            try {scrollNumbers(pageNumbersScrollView, currentPage);}
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    //------------------------------------------------------------------------------------------------


    public static void setup(Context context, ListView listView, HorizontalScrollView pageNumbersScrollView, IPageableActivity activity)
    {
        // Both page values come from the activity. Unlike the overload above, the scroll listener
        // also receives the activity.
        int currentPage = activity.getCurrentPage();

        initNumbers(context, pageNumbersScrollView, currentPage, activity.getTotalPages(), new ListViewPageNumbersClickListener(activity));
        ScrollDirectionListenerWithNumbers scrollDirectionListener = new ScrollDirectionListenerWithNumbers(pageNumbersScrollView);
        listView.setOnScrollListener(new ListViewWithPaginationScrollListener(scrollDirectionListener, activity));

        if (currentPage >= 1)
        {
            try {scrollNumbers(pageNumbersScrollView, currentPage);}
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    //------------------------------------------------------------------------------------------------


    public static void setup(Context context, RecyclerView listView, HorizontalScrollView pageNumbersScrollView, IPageableActivity activity)
    {
        // The RecyclerView overload builds the strip and scrolls to the current page, using the
        // page values the activity reports.
        int currentPage = activity.getCurrentPage();

        initNumbers(context, pageNumbersScrollView, currentPage, activity.getTotalPages(), new ListViewPageNumbersClickListener(activity));
        ScrollDirectionListenerWithNumbers scrollDirectionListener = new ScrollDirectionListenerWithNumbers(pageNumbersScrollView);

        if (currentPage >= 1)
        {
            try {scrollNumbers(pageNumbersScrollView, currentPage);}
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    //------------------------------------------------------------------------------------------------


}
