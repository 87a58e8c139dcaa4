/*
 * setList reads the lot-expiry list from ProductAttributesInstance and builds a new adapter over
 * it. The FAB is hidden. A pull-to-refresh waits 200 ms and then fetches the list again for the
 * same product ID. onRefreshFinished only stops the spinner. isRefreshing and setRefreshing both
 * allow for a missing layout.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.adapters.DialogLotExpiryRVadapter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.utils.SwipeRefreshLayoutUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lot and expiry rows of the product held by ProductAttributesInstance. A pull-to-refresh fetches
 * them again (ProductWarehouseBinLotExpiry_ForProduct, CallType.Refresh), which calls setList and
 * onRefreshFinished.
 */
public class ManageLotExpirysActivity extends CommonActivity implements IRefreshable
{
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coordlayout_recyclerview);
        // The toolbar title is the product ID held by the singleton.
        setTitle(ProductAttributesInstance.getInstance().getProductID());

        FloatingActionButton fab = findViewById(R.id.fab);
        // This screen has no add action.
        fab.hide();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        SwipeRefreshLayoutUtils.setup(this, swipeRefreshLayout, recyclerView, this);

        // The first rows come from data the singleton already holds. No fetch happens at creation.
        setList();
    }

    public void setList()
    {
        ArrayList<ProductWarehouseBinLotExpiry> list = ProductAttributesInstance.getInstance().getProductWarehouseBinLotExpiryList();
        // A null list shows as empty. Each call builds a new adapter, which replaces every row
        // shown before.
        recyclerView.setAdapter(new DialogLotExpiryRVadapter(this, list != null ? list : new ArrayList<>()));
    }

    @Override
    public void onRefreshStart()
    {
        // After 200 ms the fetch is sent with an empty args map and CallType.Refresh.
        new Handler().postDelayed(() -> WebServiceCaller.productWarehouseBinLotExpiryForProduct(this,
                ProductAttributesInstance.getInstance().getProductID(), new HashMap<>(), APITask.CallType.Refresh), 200);
    }

    @Override
    public void onRefreshFinished()
    {
        // Only stops the spinner. The rows are not redrawn here.
        setRefreshing(false);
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
}
