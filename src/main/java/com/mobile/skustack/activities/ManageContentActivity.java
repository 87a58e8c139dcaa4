/*
 * Subclasses supply the items through showItems, the header through initDetails, the qty dialog
 * through openPickDialog, and the refreshed data through showStoredContent. A row click and a scan
 * match both open the dialog, but only the scan sets the focused product first. The bar shows the
 * sum of progress over the sum of totals across all items, and it is rebuilt on every showItems.
 */
package com.mobile.skustack.activities;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.R;
import com.mobile.skustack.adapters.Product_ProgressTotalAdapter;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;

import java.util.LinkedList;
import java.util.List;

/**
 * The contents of one box or package: its items' quantities are changed through the qty dialog
 * (PickProductDialog), opened by a row click or a scan of an item; the FAB sets the dimensions.
 * Shared by the FBA and WFS box content screens and the order package content screen.
 */
public abstract class ManageContentActivity extends IProgressQtyListActivity
{
    /** Lists the items, then shows the box's or package's details and the progress. */
    protected void showItems(List<? extends IProgressQtyProduct> items)
    {
        // Copies the items into a new LinkedList, so later changes to the caller's list do not
        // reach the adapter.
        this.list = new LinkedList<IProgressQtyProduct>(items);
        this.adapter = new Product_ProgressTotalAdapter(this, this.list);
        this.listView.setAdapter(this.adapter);
        // The details and progress run again on every showItems, so a refresh redraws the header
        // as well as the rows.
        this.initDetails();
        this.initProgressBar();
    }

    protected abstract void initDetails();

    /** Shows the content that the refresh's web call stored. */
    protected abstract void showStoredContent();

    protected abstract void openPickDialog();

    @Override
    public void initProgressBar()
    {
        // Items at 2 of 5 and 3 of 3 give max 8 and progress 5. An empty list gives 0 and 0.
        int progress = 0, max = 0;
        for(IProgressQtyProduct item : this.list)
        {
            progress += item.getProgress();
            max += item.getTotal();
        }
        this.progressBar.setMax(max);
        this.setProgressBarProgress(progress);
    }

    @Override
    public void initSwipeMenuCreator()
    {
        // Every row gets only the ProductInfo swipe item.
        SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes(this, this.listView, true, SwipeMenuItemType.ProductInfo);
    }

    @Override
    public void onAppBarLayoutCollapsed()
    {
        // Sets both texts even when they are empty.
        setTitle(this.getTitleText());
        setSubtitle(this.getSubTitleText());
    }

    @Override
    public void onAppBarLayoutExpanded()
    {
        setTitle("");
        setSubtitle("");
    }

    @Override
    public void onListRowClicked(AdapterView<?> adapterView, View view, int i, long l)
    {
        // The tapped position is not passed on, so openPickDialog works only from the activity's
        // own state.
        this.openPickDialog();
    }

    @Override
    public void onScanProductMatchFoundInList(Product product)
    {
        this.setCurrentFocusedProduct(product);
        this.openPickDialog();
    }

    @Override
    public void onScanProductMatchNotFoundInList(String barcode)
    {
        // The message is the sorry text, then the barcode, then the not-found text.
        ToastMaker.error(this, getString(R.string.sorry_product) + barcode + getString(R.string.was_not_found));
    }

    @Override
    public void onRefreshFinished()
    {
        // After 200 ms the stored content is shown again and the spinner stops, on the Handler's
        // thread.
        new Handler().postDelayed(() -> {
            this.showStoredContent();
            this.swipeRefreshLayout.setRefreshing(false);
        }, 200);
    }
}
