/*
 * Base screen for paged lists. onCreate builds the layout, the RecyclerView, the swipe-to-refresh
 * view and the listeners. Taps and long presses on rows go to the abstract row handlers. A
 * pull-to-refresh reloads page 1, and scrolling to the bottom asks for the next page through
 * getNewPage, which subclasses supply. Responses come in through setList, which replaces the rows,
 * or addItemsToList, which appends them, and both update currentPage and totalPages. The paging
 * getters and setters report these counters, the loading flag and the refresh state so that
 * callers can decide whether another fetch may start.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.interfaces.IPageableActivity;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.ui.listeners.RecyclerItemClickListener;
import com.mobile.skustack.ui.listeners.RecyclerViewOnVerticalScrollListener;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.List;

public abstract class FindMoreListActivity<T> extends CommonActivity implements
        IPageableActivity, IRefreshable {

    protected RecyclerView mRecyclerView;

    protected TextView headerText1;
    protected TextView headerText2;
    protected TextView headerText3;

    protected FloatingActionButton fab;
    protected LinearLayout mPageNumbersParent;
    protected HorizontalScrollView mPageNumbersScrollView;
    protected LinearLayout mPageNumbers;

    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the last response given to setList, including null, because it is assigned before the
     * null check.
     */
    protected PaginatedWebServiceResponse<T> response;
    /**
     * Rows on screen: setList replaces this list and addItemsToList appends to it; subclasses hand
     * it to their adapter, so appended items show after notifyDataSetChanged.
     */
    protected List<T> list;
    protected FindMoreListAdapter mAdapter;

    protected LayerDrawable filterIconDrawable;

    /**
     * Both counters start at 1 and are overwritten by every response handled in setList or
     * addItemsToList; the scroll listener asks for currentPage + 1.
     */
    protected int currentPage = 1;
    protected int totalPages = 1;
    /**
     * Changed only through setIsLoadingItems; together with isRefreshing it decides isOkayToPage.
     */
    private boolean isLoadingItems;
    protected boolean isInfiniteScrolling = true;

    /**
     * Receives the adapter position from the item touch listener; subclasses use it as an index
     * into list.
     */
    public abstract void onRowClick(View v, int position);

    public abstract void onRowLongClick(View v, int position);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coordinatorlayout_appbar_recyclerview);

        setupToolbar(R.id.toolbar);

        headerText1 = findViewById(R.id.headerText1);
        headerText2 = findViewById(R.id.headerText2);
        headerText3 = findViewById(R.id.headerText3);

        fab = findViewById(R.id.fab);

        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshLayoutUtils.setup(this, swipeRefreshLayout, this,
                75);

        this.initToolbarShadow();

        // The page-number views are looked up inside a try, so an exception here is printed and
        // leaves them unset instead of stopping onCreate.
        try {
            mPageNumbersParent = findViewById(R.id.pageNumbersParent);
            mPageNumbersScrollView = findViewById(R.id.pageNumbersScrollView);
            mPageNumbers = findViewById(R.id.pageNumbers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Taps and long presses both go straight to the abstract handlers with the row position.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                this,
                mRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View v, int position) {
                        onRowClick(v, position);
                    }

                    @Override
                    public void onItemLongClick(View v, int position) {
                        onRowLongClick(v, position);
                    }
                }));

        // Reaching the bottom requests the page after currentPage with the InfinitePaging call
        // type, so currentPage 2 leads to getNewPage(3, InfinitePaging); this listener checks
        // neither isOkayToPage nor the last page, so getNewPage decides whether to fetch.
        mRecyclerView
                .setOnScrollListener(new RecyclerViewOnVerticalScrollListener() {

                    @Override
                    public void onScrolledToTop() {
                        System.out.println("onScrolledToTop");
                    }

                    @Override
                    public void onScrolledToBottom() {
                        System.out.println("onScrolledToBottom");
                        getNewPage(currentPage + 1, APITask.CallType.InfinitePaging);
                    }

                });

    }

    @Override
    public void onRefreshStart() {
        // The Handler is bound to the calling thread's looper; after 200 ms it reloads page 1 with
        // the Refresh call type.
        Handler handler = new Handler();

        handler.postDelayed(() ->
                        getNewPage(1, APITask.CallType.Refresh),
                200);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(
                R.menu.activity_find_more_list, menu);
        return true;
    }

    @Override
    public boolean isInfiniteScrolling() {
        return isInfiniteScrolling;
    }

    /**
     * Merges a further page into the current rows. It copies the page counts from the response,
     * appends each result not already in list as judged by equals, so a page that overlaps earlier
     * rows adds no duplicates, then redraws the whole adapter. list and mAdapter must already be
     * set, which means setList has run with a non-null response.
     */
    public void addItemsToList(PaginatedWebServiceResponse<T> response) {
        ConsoleLogger.infoConsole(getClass(), "addItemsToList");

        ConsoleLogger.infoConsole(getClass(), "response");
        this.totalPages = response.getTotalPages();
        this.currentPage = response.getCurrentPage();
        int responseSize = response.size();

        ConsoleLogger.infoConsole(getClass(), "totalPages: " + totalPages);
        ConsoleLogger.infoConsole(getClass(), "currentPage: " + currentPage);
        ConsoleLogger.infoConsole(getClass(), "responseSize: " + responseSize);

        // contains scans the list, so each item costs a pass over all rows already loaded.
        for (int i = 0; i < responseSize; i++) {
            T item = response.getListResults().get(i);
            if (!list.contains(item)) {
                this.list.add(item);
                ConsoleLogger.infoConsole(getClass(), " this.list.add(item)");
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the rows with the response's result list and takes its page counts. A null response
     * is logged and returns early, leaving list and the counters as they were. The adapter is left
     * untouched, so subclasses rebuild or notify it themselves.
     */
    public void setList(PaginatedWebServiceResponse<T> response) {
        this.response = response;

        if (response == null) {
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "setList(PaginatedWebServiceResponse<T> response)  terminated. this.response == null", new Object() {
            });
            return; // called with null list
        }

        this.totalPages = response.getTotalPages();
        this.currentPage = response.getCurrentPage();

        ConsoleLogger.infoConsole(getClass(), "totalPages: " + totalPages);
        ConsoleLogger.infoConsole(getClass(), "currentPage: " + currentPage);

        int responseSize = response.size();

        ConsoleLogger.infoConsole(getClass(), "responseSize: " + responseSize);

        this.list = response.getListResults();
    }

    /**
     * Shared adapter that inflates the card layout and sets its margins; subclasses bind the data.
     * Its own type parameter T hides the activity's.
     */
    protected abstract class FindMoreListAdapter<T>
            extends RecyclerView.Adapter<FindMoreListActivity<T>.ViewHolder> {

        protected List<T> mDataSet;

        protected Context mContext;

        public FindMoreListAdapter(Context context, List<T> dataSet) {
            mContext = context;
            mDataSet = dataSet;
        }

        @Override
        public FindMoreListActivity<T>.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.card_multi_group_list_item, parent, false);
            // set the view's top and bottom margins
            FindMoreListActivity<T>.ViewHolder vh = (FindMoreListActivity<T>.ViewHolder) new ViewHolder(v);
            try {
                final RecyclerView.LayoutParams statementsListLayoutParams = (RecyclerView.LayoutParams) v
                        .getLayoutParams();

                // Screens with density 3 or more get 5 dp margins, all others 2 dp, converted to
                // pixels for the top and bottom of each card. If anything here throws, it is
                // logged and the holder is returned with the layout's own margins.
                final int dp = ScreenManager.getInstance().getDensity(
                        FindMoreListActivity.this) >= 3 ? 5 : 2;

                final int dp_final = ViewUtils.convertDpToPixelScaled(
                        FindMoreListActivity.this, dp);

                statementsListLayoutParams.topMargin = dp_final;
                statementsListLayoutParams.bottomMargin = dp_final;
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e);
            }
            return vh;
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        public Context getContext() {
            return this.mContext;
        }

        public List<T> getDataSet() {
            return mDataSet;
        }
    }

    /**
     * Caches the card's views once per inflated row so that binding only sets values; its onClick
     * is empty because clicks arrive through the touch listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public TextView textView1;
        public TextView textView2;
        public TextView textView3;
        public TextView textView4;
        public TextView qtyView;
        public TextView slashView;
        public TextView qtyView2;
        public ImageView iconView;

        public ViewHolder(View v) {
            super(v);

            textView1 = v.findViewById(R.id.textView1);
            textView2 = v.findViewById(R.id.textView2);
            textView3 = v.findViewById(R.id.textView3);
            textView4 = v.findViewById(R.id.textView4);
            qtyView = v.findViewById(R.id.qtyView);
            slashView = v.findViewById(R.id.slashView);
            qtyView2 = v.findViewById(R.id.qtyView2);
            iconView = v.findViewById(R.id.iconView);
        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public void onMaxPageReached() {

    }

    @Override
    public int getCurrentPage() {
        return this.currentPage;
    }

    @Override
    public int getTotalPages() {
        return this.totalPages;
    }

    @Override
    public void setInfiniteScrolling(boolean value) {
        isInfiniteScrolling = value;
    }

    @Override
    public void toggleInfiniteScrolling(boolean enabled) {
        // Not used by this implementation
    }

    @Override
    public boolean isLoadingItems() {
        return isLoadingItems;
    }

    /**
     * The assignment expression returns the value just stored.
     */
    @Override
    public boolean setIsLoadingItems(boolean value) {
        return (isLoadingItems = value);
    }

    /**
     * Returns false when the layout is missing, after logging an error.
     */
    @Override
    public boolean isRefreshing() {
        if (this.swipeRefreshLayout == null) {
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to get swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object() {
            });
        }

        return this.swipeRefreshLayout != null && this.swipeRefreshLayout.isRefreshing();
    }

    @Override
    public void setRefreshing(boolean value) {

        // Returns without touching the layout if it is null or already in the requested state, and
        // the same error line is logged in both cases.
        if (this.swipeRefreshLayout == null || this.swipeRefreshLayout.isRefreshing() == value) {
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Failed to set swipeRefreshLayout.mRefreshing values b/c swipeRefreshLayout == null", new Object() {
            });
            return;
        }

        this.swipeRefreshLayout.setRefreshing(value);
    }

    /**
     * Paging is allowed only while no load is in progress and no refresh is showing.
     */
    @Override
    public boolean isOkayToPage() {
        return !isLoadingItems() && !isRefreshing();
    }

}
