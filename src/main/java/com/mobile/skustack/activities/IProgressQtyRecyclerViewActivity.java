/*
 * Inflates one layout and switches the toolbar titles as the app bar collapses or expands. It also
 * sets up pull-to-refresh and builds a SimpleProductListScanner over the scan field. Subclasses
 * supply rows through setList, which builds a new adapter on every call. They size the bar in
 * initProgressBar and then add counts through incrementTotalProgress. A refresh reloads the
 * current page through getNewPage, and paging is allowed only while no load or refresh is running.
 * The adapter is an inner class, so it reads the activity's swipeButtons and resources directly.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.akexorcist.roundcornerprogressbar.IconRoundCornerProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.adapters.GenericRecyclerViewWithSwipeAdapter;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.interfaces.IPageableActivity;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.interfaces.IScanAndSearchProductList;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.scanners.SimpleProductListScanner;
import com.mobile.skustack.ui.RecyclerViewSwipeButton;
import com.mobile.skustack.ui.listeners.AppBarStateChangeListener;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the scan-to-count screens on a RecyclerView: a collapsing header with list column
 * labels, a progress bar of progress out of total over all rows, a scan field matched against the
 * list, and rows with swipe buttons (swipeButtons, handled by SwipeMenuCreatorHelper). A scan that
 * matches a row goes to onRowAction; one that matches none goes to
 * onScanProductMatchNotFoundInList.
 */
public abstract class IProgressQtyRecyclerViewActivity<T extends Product & IProgressQtyProduct> extends CommonActivity
        implements IRefreshable, IPageableActivity, IScanAndSearchProductList,
        GenericRecyclerViewWithSwipeAdapter.OnFrontLayoutClickCallback<T>,
        GenericRecyclerViewWithSwipeAdapter.OnSwipeButtonClickedCallback<T>
{
    protected TextView productLabelView, binLabelView, progressLabelView, totalLabelView;
    protected TextView titleView, titleView2, titleView3;
    protected EditText scanField;
    protected IconRoundCornerProgressBar progressBar;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected ProgressQtyAdapter mAdapter;
    /**
     * Starts empty, so getScannableProducts works before setList. setList stores the caller's list
     * itself and does not copy it.
     */
    protected List<T> mList = new ArrayList<>();
    /**
     * Fill this before setList: each new adapter receives it, and createView reads it again for
     * every row it inflates.
     */
    protected List<RecyclerViewSwipeButton> swipeButtons = new ArrayList<>();
    /**
     * Set by row taps through onRowClicked. Scan matches go to onRowAction and do not set it here.
     */
    protected Product currentFocusedProduct;

    protected String titleText = "";
    protected String subTitleText = "";

    /**
     * Together with the refresh state, this blocks isOkayToPage while a page is loading.
     */
    private boolean isLoadingItems = false;
    private boolean isInfiniteScrolling = false;
    /**
     * currentPage stays 0 until a subclass sets it. onRefreshStart reloads this page, not page 1.
     */
    protected int currentPage, totalPages;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_qty_recyclerview);

        productLabelView = findViewById(R.id.productLabelView);
        binLabelView = findViewById(R.id.binLabelView);
        progressLabelView = findViewById(R.id.progressLabelView);
        totalLabelView = findViewById(R.id.totalLabelView);
        titleView = findViewById(R.id.titleView);
        titleView2 = findViewById(R.id.titleView2);
        titleView3 = findViewById(R.id.titleView3);
        progressBar = findViewById(R.id.progressBar);

        // COLLAPSED puts the titles in the toolbar, EXPANDED leaves them to the header views.
        AppBarLayout appBarLayout = findViewById(R.id.main_appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener()
        {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state)
            {
                // Any other state changes nothing, so the titles keep their last setting until the
                // bar is fully collapsed or expanded.
                if (state == State.COLLAPSED)
                    onAppBarLayoutCollapsed();
                else if (state == State.EXPANDED)
                    onAppBarLayoutExpanded();
            }
        });

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The activity is passed as the IRefreshable, so a pull reaches onRefreshStart.
        SwipeRefreshLayoutUtils.setup(this, swipeRefreshLayout, mRecyclerView, this);

        scanField = findViewById(R.id.scanField);
        // No reference to the scanner is kept. It gets the scan field and this activity as its
        // IScanAndSearchProductList.
        new SimpleProductListScanner(this, scanField, this);
    }

    public abstract void initProgressBar();

    /**
     * Called with the matched row when a scan finds it in the list.
     */
    public abstract void onRowAction(T item);

    public void setList(List<T> list)
    {
        mList = list;
        // A new adapter starts with an empty highlight set, so any highlight made before this call
        // is lost.
        mAdapter = new ProgressQtyAdapter(this);
        mAdapter.setSwipeButtons(swipeButtons);
        mAdapter.setList(mList, true);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * A row tap makes that row's product the focused one.
     */
    @Override
    public boolean onRowClicked(T item)
    {
        setCurrentFocusedProduct(item);
        return true;
    }

    @Override
    public boolean onSwipeButtonClicked(T item, int swipeButtonId)
    {
        return SwipeMenuCreatorHelper.onRecyclerViewSwipeMenuItemClicked(this, item, swipeButtonId);
    }

    public void setCurrentFocusedProduct(Product product)
    {
        this.currentFocusedProduct = product;
    }

    public void highlightRow(int position)
    {
        // Clearing first means at most one row is highlighted. clearRowsToHighlight already
        // notifies, so the adapter is notified twice.
        mAdapter.clearRowsToHighlight();
        mAdapter.rowsToHighlight.add(position);
        mAdapter.notifyDataSetChanged();
    }

    // ===========================================================================
    // Progress
    // ===========================================================================

    /**
     * Shows "progress / max", or the complete text in green once progress reaches max.
     */
    protected void setProgressRatio(int progress)
    {
        // getMax returns a float and the cast drops any fraction. With max 10, progress 7 shows "7
        // / 10" in the primary colour. Progress 10 or 12 shows the complete text in green, because
        // the text test (<) and the colour test (>=) agree.
        int max = (int) progressBar.getMax();

        progressBar.setProgressText(progress < max ? progress + " / " + max : getString(R.string.complete));

        int color = getResources().getColor(progress >= max ? R.color.greenMedium : R.color.colorPrimary);
        // The header uses the same colour darkened by a factor of 0.5.
        progressBar.setHeaderColor(ColorsUtils.darker(color, 0.5f));
        progressBar.setProgressColor(color);
    }

    public void incrementTotalProgress(int amount)
    {
        // The bar itself keeps the running total, and the text is redrawn from it: 3 of 10 plus 2
        // shows "5 / 10".
        progressBar.incrementProgressBy(amount);
        setProgressRatio((int) progressBar.getProgress());
    }

    // ===========================================================================
    // App bar
    // ===========================================================================

    public void onAppBarLayoutCollapsed()
    {
        // An empty title or subtitle leaves the toolbar showing what it had before.
        if (getTitleText().length() > 0)
            setTitle(getTitleText());

        if (getSubTitleText().length() > 0)
            setSubtitle(getSubTitleText());
    }

    public void onAppBarLayoutExpanded()
    {
        // Blanked while expanded because the header views show the same text.
        setTitle("");
        setSubtitle("");
    }

    public String getTitleText()
    {
        return titleText;
    }

    public String getSubTitleText()
    {
        return subTitleText;
    }

    // ===========================================================================
    // Scanning (IScanAndSearchProductList)
    // ===========================================================================

    @Override
    public void scan(String barcode)
    {
        // Puts the barcode in the field the SimpleProductListScanner was built with.
        scanField.setText(barcode);
    }

    @Override
    public List<Product> getScannableProducts()
    {
        // The rows are copied into a new list typed as Product, so changes to the returned list do
        // not touch mList.
        return new ArrayList<Product>(mList);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onScanProductMatchFoundInList(Product product)
    {
        // The unchecked cast holds for products taken from getScannableProducts, which are rows of
        // mList.
        onRowAction((T) product);
    }

    @Override
    public EditText getScanField()
    {
        return scanField;
    }

    // ===========================================================================
    // Refresh and paging
    // ===========================================================================

    @Override
    public void onRefreshStart()
    {
        // A refresh reloads the current page rather than page 1.
        getNewPage(currentPage, APITask.CallType.Refresh);
    }

    @Override
    public boolean isRefreshing()
    {
        // The null check covers calls made before onCreate has found the layout.
        return swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
    }

    @Override
    public void setRefreshing(boolean refreshing)
    {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public boolean isLoadingItems()
    {
        return isLoadingItems;
    }

    @Override
    public boolean setIsLoadingItems(boolean isLoadingItems)
    {
        // Returns the value it just stored.
        return this.isLoadingItems = isLoadingItems;
    }

    @Override
    public int getTotalPages()
    {
        return totalPages;
    }

    @Override
    public int getCurrentPage()
    {
        return currentPage;
    }

    @Override
    public boolean isInfiniteScrolling()
    {
        return isInfiniteScrolling;
    }

    @Override
    public void setInfiniteScrolling(boolean infiniteScrolling)
    {
        this.isInfiniteScrolling = infiniteScrolling;
    }

    @Override
    public void toggleInfiniteScrolling(boolean infiniteScrolling)
    {
        setInfiniteScrolling(infiniteScrolling);
    }

    /**
     * Reaching the last page changes nothing here.
     */
    @Override
    public void onMaxPageReached()
    {
    }

    @Override
    public boolean isOkayToPage()
    {
        // For example, an active pull-to-refresh blocks the next page load until the refresh ends.
        return !isLoadingItems() && !isRefreshing();
    }

    /**
     * Rows show the SKU and "progress / total"; highlighted rows get the light accent background.
     */
    protected class ProgressQtyAdapter extends GenericRecyclerViewWithSwipeAdapter<T>
    {
        /**
         * Holds adapter positions, not items, so after the rows change the highlight stays on the
         * same index.
         */
        protected Set<Integer> rowsToHighlight = new HashSet<>();

        public ProgressQtyAdapter(Context context)
        {
            // The activity acts as both the row-tap callback and the swipe-button callback. Taps
            // land in onRowClicked and swipe buttons in onSwipeButtonClicked.
            super(context, IProgressQtyRecyclerViewActivity.this, IProgressQtyRecyclerViewActivity.this);
        }

        public void clearRowsToHighlight()
        {
            rowsToHighlight.clear();
            notifyDataSetChanged();
        }

        @Override
        protected View createView(Context context, ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.row_progress_qty_swipe, parent, false);
            // Each inflated row builds its swipe menu from the activity's swipeButtons as they are
            // at that moment.
            SwipeMenuCreatorHelper.initRecyclerViewSwipeMenuCreatorByTypes(context, view, true, swipeButtons);
            return view;
        }

        @Override
        protected void bindView(T item, GenericRecyclerViewWithSwipeAdapter<T>.ViewHolder holder)
        {
            // A null row is skipped and its holder's views are left as they were.
            if (item == null)
                return;

            ((TextView) holder.getView(R.id.skuView)).setText(item.getSku());
            ((TextView) holder.getView(R.id.qtyView)).setText(item.getProgress() + " / " + item.getTotal());

            // The position is looked up for each bind and compared with the stored highlight
            // positions.
            int position = getItemPosition(item);
            holder.getView(R.id.front_layout).setBackgroundColor(getResources().getColor(
                    rowsToHighlight.contains(position) ? R.color.colorPrimaryExtraLight : R.color.white));
        }
    }
}
