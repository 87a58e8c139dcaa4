package com.mobile.skustack.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.adapters.GenericRecyclerViewAdapter;
import com.mobile.skustack.interfaces.IPageableActivity;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.EmptyListLayoutData;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.behavior.ScrollAwareFABBehavior;
import com.mobile.skustack.ui.item_decoration.SpacesItemDecoration;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base screen for a paged, pull-to-refresh list of T. Subclasses supply the adapter, the FAB
 * action and getNewPage; currentPage and totalPages are only read here, so subclasses must keep
 * them up to date.
 */
public abstract class CoordlayoutRecyclerViewActivity<T> extends CommonActivity implements IRefreshable, IPageableActivity, GenericRecyclerViewAdapter.OnViewHolderClick<T>
{
    public static final int DEFAULT_MAX_PAGE_SIZE = 20;
    public static final boolean DEFAULT_IS_INFINITE_SCROLLING = false;
    private boolean isLoadingItems = false;
    protected boolean isInfiniteScrolling = DEFAULT_IS_INFINITE_SCROLLING;

    protected int currentPage, totalPages;
    protected List<T> mList;
    protected Menu mMenu;

    protected Comparator<T> listComparator;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected GenericRecyclerViewAdapter mAdapter;
    protected FloatingActionButton fab;
    protected RelativeLayout emptyListContainer;
    protected LinearLayout mainContainer;

    protected LinearLayout headerView;
    protected EmptyListLayoutData emptyListLayoutData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coordlayout_recyclerview);

        mainContainer = (LinearLayout) findViewById(R.id.mainContainer);
        emptyListContainer = (RelativeLayout) findViewById(R.id.emptyListContainer);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        // use a linear layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Fixed spacing in raw pixels, not dp, so the visible gap shrinks on denser screens.
        int spacingInPixels = 15;
        SpacesItemDecoration decoration = new SpacesItemDecoration(spacingInPixels, 1);
        mRecyclerView.addItemDecoration(decoration);

        fab = ((FloatingActionButton) findViewById(R.id.fab));
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                onFabClicked(view);
            }
        });

        // Must run after mRecyclerView is found, since the refresh layout is wired to that list
        // and to this activity as the IRefreshable callback.
        SwipeRefreshLayoutUtils.setup(this, mSwipeRefreshLayout, mRecyclerView, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        mMenu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_with_settings_button, menu);
        return true;
    }

    protected abstract void onFabClicked(View view);

    protected abstract GenericRecyclerViewAdapter createAdapter();

    public void setList(List<T> list)
    {
        setList(list, null);
    }

    /**
     * The list is kept by reference and sorted in place, so the caller's list is reordered. A null
     * comparator leaves the order as given and keeps any comparator stored earlier.
     */
    public void setList(List<T> list, Comparator<T> listComparator)
    {
        this.mList = list;

        if(listComparator != null)
        {
            this.listComparator = listComparator;
            Collections.sort(list, listComparator);
        }

        // A new adapter is built on every call, so earlier adapter state is dropped. A null
        // adapter aborts before the recycler view is touched, leaving mList set but not shown.
        mAdapter = createAdapter();
        if(mAdapter == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "An error has occurred when calling setList. The mAdapter is still NULL after calling createAdapter()", new Object() {});

            ToastMaker.genericErrorCheckLogFiles(getString(R.string.error_creating_data_adapter));
            return;
        }

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setList(mList, true);

        // Empty-state switching only happens once emptyListLayoutData is set, so call
        // setEmptyListLayoutData before setList. An empty list hides mainContainer with INVISIBLE,
        // which keeps its layout space, and fills the icon and both texts.
        if(emptyListLayoutData != null)
        {
            if(mList.size() == 0)
            {
                mainContainer.setVisibility(View.INVISIBLE);
                emptyListContainer.setVisibility(View.VISIBLE);

                ImageView emptyListContainerIcon = (ImageView) findViewById(R.id.emptyListContainerIcon);
                TextView emptyListContainerTextView1 = (TextView) findViewById(R.id.emptyListContainerTextView1);
                TextView emptyListContainerTextView2 = (TextView) findViewById(R.id.emptyListContainerTextView2);

                emptyListContainerIcon.setImageResource(emptyListLayoutData.iconRes);
                emptyListContainerTextView1.setText(emptyListLayoutData.text1);
                emptyListContainerTextView2.setText(emptyListLayoutData.text2);
            }
            else
            {
                mainContainer.setVisibility(View.VISIBLE);
                emptyListContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same visibility rule as setList but leaves the icon and texts alone, so it assumes setList
     * has already filled them. It needs mList to be non-null.
     */
    protected void toggleEmptyListLayout()
    {
        if(emptyListLayoutData != null)
        {
            if(mList.size() == 0)
            {
                mainContainer.setVisibility(View.INVISIBLE);
                emptyListContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                mainContainer.setVisibility(View.VISIBLE);
                emptyListContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefreshStart()
    {
        // The reload runs 200 ms after the gesture, on a Handler bound to the calling thread's
        // looper, so this must be called from a looper thread such as the UI thread.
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

        return mSwipeRefreshLayout != null && this.mSwipeRefreshLayout.isRefreshing();
    }

    @Override
    public void setRefreshing(boolean isRefreshing)
    {
        // The else branch also runs when the layout exists and is already in the requested state,
        // so that case logs the null message too.
        if(this.mSwipeRefreshLayout != null && this.mSwipeRefreshLayout.isRefreshing() != isRefreshing)
            this.mSwipeRefreshLayout.setRefreshing(isRefreshing);
        else
            Trace.logErrorAndErrorConsoleWithMethodName(this.getClass(), "Failed to set swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object() {});
    }

    public void setHeaderView(int headerLayoutResID)
    {
        try
        {
            // The header is inflated with no parent, so root layout params in the header XML are
            // ignored. Index 0 puts it above everything else in mainContainer. A header whose root
            // is not a LinearLayout fails the cast and is only logged.
            headerView = (LinearLayout) LayoutInflater.from(this).inflate(headerLayoutResID, null);
            mainContainer.addView(headerView, 0);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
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
        // Paging is blocked while a fetch is pending or the pull-to-refresh spinner shows, which
        // keeps page requests from overlapping.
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
     * Turning infinite scrolling on only saves the flag and fetches nothing. Turning it off
     * reloads currentPage at once, so the accumulated list is replaced by a single page.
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
        // Every change is also saved, so the mode is kept per activity class across launches.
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

    /**
     * Drops the scroll-aware behavior and the anchor so the FAB stays put while the list scrolls.
     * Both FAB methods need the FAB to sit directly in a CoordinatorLayout, or the cast fails.
     */
    protected void disableFloatingActionButtonBehavior()
    {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
        params.setBehavior(null);
        params.setAnchorId(View.NO_ID);
        fab.setLayoutParams(params);
    }

    protected void enableFloatingActionButtonBehavior()
    {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
        params.setBehavior(new ScrollAwareFABBehavior());
        params.setAnchorId(R.id.swipeRefreshLayout);
        // 20 dp converted to pixels for all four margins.
        int margin = dp2px(20);
        params.setMargins(margin, margin, margin, margin);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        fab.setLayoutParams(params);
    }

    protected void disableToolbarBehavior()
    {
        // Scroll flags 0 pin the toolbar. The change is not reapplied with setLayoutParams, so it
        // may only show after the next layout pass.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
        params.setScrollFlags(0);
    }

    protected void enableToolbarBehavior()
    {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
        // The toolbar scrolls off with the content, comes back as soon as the user scrolls up, and
        // snaps fully shown or hidden.
        int flags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP;
        params.setScrollFlags(flags);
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
     * The key is built from the runtime subclass name, so each screen keeps its own setting, and
     * renaming a class loses the stored value.
     */
    protected String getIsInfiniteScrollingPrefName()
    {
        // Ex, "ProductActivity-isInfiniteScrolling"
        String prefName = this.getClass().getSimpleName() + "-" + "isInfiniteScrolling";

        ConsoleLogger.infoConsole(getClass(), "IsInfiniteScrollingPrefName = " + prefName);

        return prefName;
    }

    public void addItem(T t)
    {
        try
        {
            // Throws if called before setList has created the adapter; the exception is only
            // logged here.
            mAdapter.add(t);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), e, "Failed to add item to the list");
        }
    }

    /**
     * @param t  the object to attempt to remove from the list
     * @return the adapter's result, or false if the removal failed with an exception.
     */
    public boolean removeItem(T t)
    {
        try
        {
            return mAdapter.remove(t);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), e, "Failed to remove item from the list");
        }

        return false;
    }

    public void removeItems(List<T> t)
    {
        // Unlike addItem and removeItem, this is not guarded, so a missing adapter throws to the
        // caller.
        mAdapter.removeAll(t);
    }

    public void refreshAdapterNotifyDataSetChanged()
    {
        try
        {
            mAdapter.notifyDataSetChanged();
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), e, "Failed to refresh the adapter via call to this.mAdapter.notifyDataSetChanged()");
        }
    }

    public GenericRecyclerViewAdapter getAdapter()
    {
        return mAdapter;
    }

    public void setEmptyListLayoutData(EmptyListLayoutData data)
    {
        this.emptyListLayoutData = data;
    }

    public List<T> getList()
    {
        return mList;
    }
}
