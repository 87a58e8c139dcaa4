/*
 * Gives subclasses a screen whose layout comes from the int extra "layoutRes" and whose
 * RecyclerView shows their adapter in a two-column vertical staggered grid. onCreate sets the
 * layout and calls setupToolbar, then builds the grid with the adapter from newAdapter and adds a
 * spacing decoration. The layout must contain R.id.recyclerView. The menu shows a settings button
 * whose tap is consumed without any action.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mobile.skustack.R;
import com.mobile.skustack.adapters.GenericRecyclerViewAdapter;
import com.mobile.skustack.ui.item_decoration.GridSpacesItemDecoration;

public abstract class StaggeredGridRecyclerViewActivity extends CommonActivity {


    /**
     * The {@link RecyclerView} displayed in this activity
     */
    RecyclerView mRecyclerView;

    /**
     * The {@link RecyclerView.Adapter} that populates {@link StaggeredGridRecyclerViewActivity#mRecyclerView}
     */
    GenericRecyclerViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing, the default 0 is not a valid layout id, so callers must put
        // layoutRes in the intent.
        setContentView(getIntent().getIntExtra("layoutRes", 0));

        setupToolbar();

        /* Setup mRecyclerView */
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two spans laid out vertically, so items fill two columns with uneven heights and scroll
        // up and down.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // newAdapter runs inside super.onCreate, so a subclass cannot rely on fields it sets after
        // its own call to super.onCreate.
        mAdapter = newAdapter();
        mRecyclerView.setAdapter(mAdapter);

        int spacingInPixels = 16;
        GridSpacesItemDecoration dividerItemDecoration = new GridSpacesItemDecoration(spacingInPixels);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Build the primary {@link com.mobile.skustack.adapters.GenericRecyclerViewAdapter}
     * for {@link StaggeredGridRecyclerViewActivity#mRecyclerView}
     *
     * @return The {@link com.mobile.skustack.adapters.GenericRecyclerViewAdapter} to display
     */
    public abstract GenericRecyclerViewAdapter newAdapter();


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_with_settings_button, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // The settings tap is consumed here and does nothing, so the superclass never receives
            // it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
