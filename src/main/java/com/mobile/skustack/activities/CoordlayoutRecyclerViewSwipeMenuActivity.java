package com.mobile.skustack.activities;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.adapters.GenericRecyclerViewWithSwipeAdapter;
import com.mobile.skustack.interfaces.IPageableActivity;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.RecyclerViewSwipeButton;
import com.mobile.skustack.ui.item_decoration.SpacesItemDecoration;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Swipe-menu version of the paged list screen. It does not take item clicks, has no FAB or
 * empty-state handling, and builds its swipe buttons on each setList call.
 */
public abstract class CoordlayoutRecyclerViewSwipeMenuActivity<T> extends CommonActivity implements IRefreshable, IPageableActivity
{
    public static final int DEFAULT_MAX_PAGE_SIZE = 20;
    public static final boolean DEFAULT_IS_INFINITE_SCROLLING = false;
    private boolean isLoadingItems = false;
    protected boolean isInfiniteScrolling = DEFAULT_IS_INFINITE_SCROLLING;

    protected int currentPage, totalPages;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected GenericRecyclerViewWithSwipeAdapter<T> mAdapter;
    protected List<T> mList;
    protected List<RecyclerViewSwipeButton> swipeButtons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coordlayout_recyclerview);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshLayoutUtils.setup(this, mSwipeRefreshLayout, mRecyclerView, this);
    }

    protected abstract GenericRecyclerViewWithSwipeAdapter createAdapter(List<T> list);

    protected abstract List<RecyclerViewSwipeButton> initSwipeButtons();

    public void setList(List<T> list)
    {
        setList(list, null);
    }

    /**
     * The list is sorted in place, and here the comparator is not stored.
     */
    public void setList(List<T> list, Comparator<T> listComparator)
    {
        this.mList = list;

        if(listComparator != null)
            Collections.sort(list, listComparator);

        // The layout manager is replaced on every call, which resets the scroll position.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = createAdapter(mList);

        // Swipe buttons are set before the list is bound, so the first bind already has them.
        // initSwipeButtons is called again on each setList.
        mAdapter.setSwipeButtons(initSwipeButtons());
        mAdapter.setList(mList, true);

        // specify an adapter
        mRecyclerView.setAdapter(mAdapter);

        // A fresh decoration is added on every call after older spacing decorations are removed,
        // so repeated setList calls keep the same spacing. The 15 is raw pixels.
        for (int i = mRecyclerView.getItemDecorationCount() - 1; i >= 0; i--)
            if (mRecyclerView.getItemDecorationAt(i) instanceof SpacesItemDecoration)
                mRecyclerView.removeItemDecorationAt(i);
        int spacingInPixels = 15;
        SpacesItemDecoration decoration = new SpacesItemDecoration(spacingInPixels, 1);
        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onRefreshStart()
    {
        // 200 ms delay on a Handler tied to the calling thread's looper. An infinite list restarts
        // at page 1, and a paged list reloads currentPage.
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                // Reload from the first page when infinite scrolling, otherwise reload the current page
                int page = isInfiniteScrolling() ? 1 : currentPage;
                getNewPage(page, APITask.CallType.Refresh);
            }
        }, 200);
    }

    @Override
    public boolean isRefreshing()
    {
        if(mSwipeRefreshLayout == null)
            Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "Failed to get swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object() {});

        return mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing();
    }

    @Override
    public void setRefreshing(boolean isRefreshing)
    {
        // The else branch also logs when the state already matches, not only when the layout is
        // null.
        if(mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing() != isRefreshing)
            mSwipeRefreshLayout.setRefreshing(isRefreshing);
        else
            Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "Failed to set swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object() {});
    }

    /**
     * Returns the value of {@link #isLoadingItems}
     * @return a boolean true if items have already been requested from the server and the app is waiting for a response, or false if the app is not waiting on any items.
     */
    @Override
    public boolean isLoadingItems()
    {
        return isLoadingItems;
    }

    /**
     * Will set the value of {@link #isLoadingItems} to the given value and will return the given value as well, per custom interface implementation requirement.
     * @param isLoadingItems  boolean - the new value that will be set against {@link #isLoadingItems}
     * @return boolean - returns whatever the new value is set to.
     */
    @Override
    public boolean setIsLoadingItems(boolean isLoadingItems)
    {
        return this.isLoadingItems = isLoadingItems;
    }

    /**
     * Override this method to specify conditions that must pass before the app considers it okay to page to a different page (more data).
     * @return a boolean corresponding to whether or not it is okay to request items from the next page
     */
    @Override
    public boolean isOkayToPage()
    {
        return !isLoadingItems() && !isRefreshing();
    }

    /**
     * Called when there are no more pages to retrieve. Override to perform some kind of action on the UI.
     * Ex: set footer's progressbar visibility = View.GONE
     * Ex: hide the swiperefreshlayout
     * Ex: display a toast
     */
    @Override
    public void onMaxPageReached()
    {
        ConsoleLogger.warningConsole(getClass(), "Max page reached. There are no more pages for us to load. [ currentPage = " + currentPage + ", totalPages = " + totalPages + " ]");
    }

    /**
     * Enabling only saves the flag. Disabling also starts the spinner and reloads currentPage as a
     * single page.
     */
    @Override
    public void toggleInfiniteScrolling(boolean enableInfiniteScroll)
    {
        // Check if the current value is the same as the given,
        // If so return b/c there is nothing to do.
        if(isInfiniteScrolling() == enableInfiniteScroll)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Something went wrong. isInfiniteScrolling() and enableInfiniteScroll are already the same value.", new Object() {});
            return;
        }


        // Get the data in the correct pagination layout
        if(enableInfiniteScroll)
        {
            // The user is trying to enable/set infinite scroll on
            ConsoleLogger.infoConsole(getClass(), "The infinity button was clicked. enableInfiniteScroll = true");

            // Set infinite scroll
            setInfiniteScrolling(true);
        }
        else
        {
            // The user is trying to disable infinite scroll, set 1-2-3
            ConsoleLogger.infoConsole(getClass(), "The 1-2-3 button was clicked. enableInfiniteScroll = false");

            // Set 1-2-3 (disable infinite scroll)
            setInfiniteScrolling(false);

            // Begin the refresh animation and get a new page with Infinite Scroll disabled
            setRefreshing(true);
            getNewPage(currentPage, APITask.CallType.Refresh);
        }
    }

    @Override
    public void setInfiniteScrolling(boolean isInfiniteScrolling)
    {
        this.isInfiniteScrolling = isInfiniteScrolling;

        saveIsInfiniteScrollingSavedPrefValue(isInfiniteScrolling);
    }

    @Override
    public boolean isInfiniteScrolling()
    {
        return this.isInfiniteScrolling;
    }

    protected boolean getIsInfiniteScrollingSavedPrefValue()
    {
        final String prefName = getIsInfiniteScrollingPrefName();

        return Skustack.getPreferenceBoolean(prefName, DEFAULT_IS_INFINITE_SCROLLING);
    }

    protected boolean saveIsInfiniteScrollingSavedPrefValue(boolean isInfiniteScrolling)
    {
        final String prefName = getIsInfiniteScrollingPrefName();

        return Skustack.postPrefBoolean(prefName, isInfiniteScrolling);
    }


    @Override
    public int getCurrentPage()
    {
        return currentPage;
    }

    @Override
    public int getTotalPages()
    {
        return totalPages;
    }

    /**
     * The key comes from the runtime subclass name, so each screen stores its own mode.
     */
    protected String getIsInfiniteScrollingPrefName()
    {
        // Ex, "ProductActivity-isInfiniteScrolling"
        String prefName = this.getClass().getSimpleName() + "-" + "isInfiniteScrolling";

        ConsoleLogger.infoConsole(getClass(), "IsInfiniteScrollingPrefName = " + prefName);

        return prefName;
    }

}
