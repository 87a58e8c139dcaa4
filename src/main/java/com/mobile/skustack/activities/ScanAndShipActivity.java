/*
 * Tracks how many units of each item in one order have been scanned. onCreate takes the order and
 * its item list from the ScanAndShipActivityInstance singleton, fills the header and sizes the
 * progress bar from summed quantities. Each row action adds one scanned unit to an item that still
 * needs units, scrolls to and highlights its row, advances total progress, and caches the order
 * with the whole list under a key built from the order. A scan matching no item shows an error
 * toast and clears row highlights. mOrder is set only in onCreate and is read by the title restore
 * and getCacheId.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.ScanAndShipActivityInstance;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.CacheManager;
import com.mobile.skustack.models.cache.CachedObject;
import com.mobile.skustack.models.order.Order;
import com.mobile.skustack.models.order.ScanAndShipItem;
import com.mobile.skustack.ui.RecyclerViewSwipeButton;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

/**
 * Activity for scanning the items of an order and tracking the scanned quantities.
 */
public class ScanAndShipActivity extends IProgressQtyRecyclerViewActivity<ScanAndShipItem> {

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConsoleLogger.infoConsole(getClass(), "ScanAndShipActivity.onCreate (16)");
        
        binLabelView.setVisibility(View.INVISIBLE);
        progressLabelView.setText(R.string.scanned);
        try{
            swipeRefreshLayout.setNestedScrollingEnabled(false);

            // If any step in this block throws, the catch only logs it, so every later step here,
            // including the header and progress bar setup, is skipped.
            mOrder = ScanAndShipActivityInstance.getInstance().getOrder();
            
            // swipe button ProductInfo
            swipeButtons.add(new RecyclerViewSwipeButton(SwipeMenuItemType.ProductInfo));
            // The list must be set before the header line below reads mList.size() and before
            // initProgressBar sums it.
            setList(ScanAndShipActivityInstance.getInstance().getItems());
            
            setTitle("#" + mOrder.getId());
            setSubtitle(getString(R.string.scan_ship));
            titleView.setText(getString(R.string.order_number) + mOrder.getId());
            titleView2.setText(getString(R.string.items) + mList.size());
            
            progressBar.setIconImageResource(R.drawable.action_barcode);

            initProgressBar();
            
        }catch(Exception ex) {
            Trace.printStackTrace(getClass(), ex);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_with_settings_button, menu);
        return true;
    }

    // restore title and subtitle when the app bar collapses
    @Override
    public void onAppBarLayoutCollapsed() {
        // title
        if(getTitleText().length() == 0)
            setTitle("#" + mOrder.getId());
        else
            setTitle(getTitleText());
        // subtitle
        if(getSubTitleText().length() == 0)
            setSubtitle(getString(R.string.scan_ship));
        else
            setSubtitle(getSubTitleText());
    }
    // clear title and subtitle while the app bar is expanded
    @Override
    public void onAppBarLayoutExpanded() {
        // While the bar is expanded the toolbar text is blanked; onAppBarLayoutCollapsed puts back
        // the stored title and subtitle, or the order-number and scan-ship defaults when those are
        // empty.
        setTitle("");
        setSubtitle("");
    }

    @Override
    public void onScanProductMatchNotFoundInList(String id) {
        ConsoleLogger.infoConsole(getClass(), "onScanProductMatchFoundInList");
        String message = getString(R.string.product_not_in_order);
        ToastMaker.error(this, message);
        String errorMessage = message + " Could not find any product with the matching identifier of " + id;
        Trace.logErrorAndErrorConsoleWithMethodName(getClass(), errorMessage, new Object() {});

        // Clearing highlights stops an earlier matched row from still looking selected after an
        // unmatched scan.
        mAdapter.clearRowsToHighlight();
    }

    @Override
    public void getNewPage(int page, APITask.CallType type) {

    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void onRowAction(ScanAndShipItem item) {
        int qtyScanned = item.getQtyScanned();
        int qty = item.getQty();

        //if they have already scanned enough, show message and return
        if(qtyScanned >= qty){
            // For example, an item needing 3 units with 3 already scanned lands here, and its
            // count is left at 3.
            String errorMessage = getString(R.string.already_scanned_for_sku) + item.getSku() + getString(R.string.scanned2) + qtyScanned + getString(R.string.units_requires) + qty + getString(R.string.units3);
            ToastMaker.error(this, errorMessage);
            Trace.logErrorAndErrorConsoleWithMethodName(getClass(), errorMessage, new Object() {});
            return;
        }

        // else increment the scanned count of the item
        int position = mList.indexOf(item);
        // The position comes from an equality lookup in mList, so the item passed in must be an
        // element of the current list.
        mRecyclerView.scrollToPosition(position);
        item.incrementQtyScanned(1);
        highlightRow(position);
        incrementTotalProgress(1);

        try {
            // The snapshot holds the order and the live list, and the cache entry is rewritten
            // after every accepted scan, so it always carries the newest counts.
            CachedScanAndShipObject obj = new CachedScanAndShipObject(mOrder, mList);
            CacheManager.putCache(new CachedObject(obj, getCacheId(), DEFAULT_CACHE_TIME_MINS));
        } catch (Exception ex) {
            Trace.printStackTrace(getClass(), ex);
        }
    }

    @Override
    public boolean onRowClicked(ScanAndShipItem item) {
        super.onRowClicked(item);

        ConsoleLogger.infoConsole(getClass(), "boolean onRowClicked(ScanAndShipItem item)");
        return true;
    }

    @Override
    public void initProgressBar() {
        // Index 0 is the units scanned and index 1 the units required; items needing 2 and 3 units
        // with 1 and 0 scanned give progress 1 of max 5.
        int[] progressBarQtys = getProgressBarQtys();

        int progress = progressBarQtys[0];
        int max = progressBarQtys[1];

        ConsoleLogger.infoConsole(getClass(), "progress: " + progress);
        ConsoleLogger.infoConsole(getClass(), "max: " + max);

        progressBar.setMax(max);
        progressBar.setProgress(progress);
        ConsoleLogger.infoConsole(getClass(), "progressBar set");
        setProgressRatio(progress);
    }

    /**
     * Gives the same sum as index 1 of getProgressBarQtys.
     */
    public int getTotalQty(){
        int qtyTotal = 0;

        for(ScanAndShipItem item : mList){
            qtyTotal += item.getQty();
        }
        return qtyTotal;
    }

    /**
     * Gives the same sum as index 0 of getProgressBarQtys.
     */
    public int getTotalQtyScanned(){
        int qtyScannedTotal = 0;

        for(ScanAndShipItem item : mList){
            qtyScannedTotal += item.getQtyScanned();
        }
        return qtyScannedTotal;
    }

    public int[] getProgressBarQtys(){
        int progress = 0;
        int max = 0;

        for(ScanAndShipItem item : mList){
            progress += item.getQtyScanned();
            max += item.getQty();
        }
        return new int[]{progress, max};
    }

    public String getCacheId(){
        // The key depends only on the order, so each new write for the same order replaces the
        // previous entry.
        return CacheManager.getScanAndShipListCacheKey(mOrder);
    }

    /**
     * Lifetime in minutes passed with every cache entry written in onRowAction.
     */
    final private int DEFAULT_CACHE_TIME_MINS = 15;

    private Order mOrder;

    /**
     * Custom class to cast cache objects to
     */
    public class CachedScanAndShipObject {
        /**
         * Leaves both fields null.
         */
        public CachedScanAndShipObject() {
        }
        /**
         * Keeps references rather than copies, so later changes to the list's items also show
         * through this object.
         */
        public CachedScanAndShipObject(Order order, List<ScanAndShipItem> list) {
            this.order = order;
            this.list = list;
        }

        public Order order;
        public List<ScanAndShipItem> list;
    }
}
