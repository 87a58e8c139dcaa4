/*
 * Builds a settings screen as a vertical RecyclerView of text rows with dividers. onCreate sets up
 * the view, asks the subclass for its rows through getListItems, then wraps them in a
 * RecyclerViewBasicStringListAdapter. One BasicStringListItemClickListener instance is handed to
 * the adapter for every row. A tap is turned back into a row index and passed to the subclass's
 * onRowClicked.
 */
package com.mobile.skustack.activities.settings;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.adapters.RecyclerViewBasicStringListAdapter;
import com.mobile.skustack.models.ui.BasicStringListItem;
import com.mobile.skustack.ui.item_decoration.DividerItemVerticalBasicStringList;

import java.util.LinkedList;

/**
 * Base of the settings screens that show a list of text rows. Subclasses give the rows in
 * getListItems and handle a tap in onRowClicked, where position is the row's index in that list.
 */
public abstract class BasicSettingsActivity extends CommonActivity
{
    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    protected LinkedList<BasicStringListItem> list = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_settings);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemVerticalBasicStringList(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The rows are fetched only after the RecyclerView is configured, and must be ready before
        // initRecyclerViewAdapter, which hands this list to the adapter.
        list = getListItems();
        initRecyclerViewAdapter();
    }

    protected void initRecyclerViewAdapter()
    {
        adapter = new RecyclerViewBasicStringListAdapter(this, list, new BasicStringListItemClickListener());
        recyclerView.setAdapter(adapter);
    }

    protected abstract LinkedList<BasicStringListItem> getListItems();

    protected abstract void onRowClicked(View view, int position);

    /**
     * Row click listener shared by every row; it passes the row's position to onRowClicked.
     */
    protected class BasicStringListItemClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The index comes from the view's layout position, so it is RecyclerView.NO_POSITION
            // (-1) if the view is not a laid-out child.
            int position = recyclerView.getChildLayoutPosition(v);
            onRowClicked(v, position);
        }
    }
}
