/*
 * Extends the shared swipe-refresh list screen and adds the activity_manage_itf menu items to the
 * options menu, after the base class has inflated its settings menu into the same Menu.
 */
package com.mobile.skustack.activities;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.adapters.GenericRecyclerViewAdapter;

public class CustomColumnProductActivity extends CoordlayoutRecyclerViewActivity
{
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Runs first so the base class stores the menu in mMenu and inflates its settings button
        // before the extra items are added.
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_manage_itf, menu);
        return true;
    }

    @Override
    protected GenericRecyclerViewAdapter createAdapter()
    {
        return null;
    }

    @Override
    public void getNewPage(int page, APITask.CallType callType)
    {

    }

    @Override
    protected void onFabClicked(View view)
    {

    }

    @Override
    public void onClick(View view, int position, Object item)
    {

    }

    @Override
    public void onLongClick(View view, int position, Object item)
    {

    }

    @Override
    public void onRefreshFinished()
    {

    }
}
