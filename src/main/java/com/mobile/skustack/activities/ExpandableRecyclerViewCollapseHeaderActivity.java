/*
 * Builds a screen from one layout: onCreate inflates it, shows the stored title, finds the header
 * and column label views, and sends the more-details button and the FAB to abstract handlers. It
 * then puts the subclass's adapter on a vertical list. Subclasses fill the text through
 * initHeaderDetails and initListHeaderLabels.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.R;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;

/**
 * Base screen with a collapsing header (three detail lines and a "more details" action), a row of
 * list column labels and an expandable list from createAdapter(). setMainTitleText may be called
 * before super.onCreate; the title is applied there.
 */
public abstract class ExpandableRecyclerViewCollapseHeaderActivity extends CommonActivity
{
    /**
     * Empty by default, so a screen that never calls setMainTitleText gets a blank title instead
     * of null.
     */
    protected String mainTitleText = "";

    protected TextView titleView, titleView2, titleView3;
    protected TextView productLabelView, binLabelView, progressLabelView, totalLabelView;
    protected RecyclerView recyclerView;
    protected ExpandableRecyclerViewAdapter mAdapter;
    protected FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandable_recyclerview_collapse_header);
        // The title is read only here, so a later setMainTitleText changes the field but not the
        // title already shown.
        setTitle(mainTitleText);

        titleView = findViewById(R.id.titleView);
        titleView2 = findViewById(R.id.titleView2);
        titleView3 = findViewById(R.id.titleView3);
        productLabelView = findViewById(R.id.productLabelView);
        binLabelView = findViewById(R.id.binLabelView);
        progressLabelView = findViewById(R.id.progressLabelView);
        totalLabelView = findViewById(R.id.totalLabelView);

        findViewById(R.id.moreDetailsButton).setOnClickListener(v -> onMoreDetailsClicked());

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this::onFabClicked);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // createAdapter runs inside super.onCreate of a subclass. It can therefore use only state
        // the subclass set before calling super.
        mAdapter = createAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    public void setMainTitleText(String mainTitleText)
    {
        this.mainTitleText = mainTitleText;
    }

    /**
     * Call this and initListHeaderLabels only after onCreate: before then the view fields are null
     * and setText throws a NullPointerException.
     */
    protected void initHeaderDetails(String text1, String text2, String text3)
    {
        titleView.setText(text1);
        titleView2.setText(text2);
        titleView3.setText(text3);
    }

    protected void initListHeaderLabels(String productLabel, String binLabel, String progressLabel, String totalLabel)
    {
        productLabelView.setText(productLabel);
        binLabelView.setText(binLabel);
        progressLabelView.setText(progressLabel);
        totalLabelView.setText(totalLabel);
    }

    public abstract ExpandableRecyclerViewAdapter createAdapter();

    protected abstract void onFabClicked(View view);

    public abstract void onMoreDetailsClicked();
}
