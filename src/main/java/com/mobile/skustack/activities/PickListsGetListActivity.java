/*
 * Shows a paged list of pick lists and opens the tapped one with the fetch routine for the
 * pick-list type passed in the launching intent. The first page comes from the shared
 * FindPickListInstance. onCreate reads the type, the product ID filter and the selected wall from
 * intent extras before building the list. Later pages, refreshes and filter changes all go through
 * getNewPage, which sends the current picked filter to WebServiceCaller. The filter menu icon
 * carries a badge showing whether pick-list filters are enabled, and tapping it opens the filters
 * dialog; leaving with Back clears the shared instance that also holds this screen's adapter.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindPickListInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.enums.PickListPickedStatus;
import com.mobile.skustack.enums.PickListType;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.helpers.PickListFetchHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.PickToLight.WallWithSummary;
import com.mobile.skustack.models.picklist.PickListFilters;
import com.mobile.skustack.models.picklist.PickLists_GetList_Item;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.BadgeDrawableUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.TextViewUtils;

import java.util.List;

@SuppressWarnings("unused")
public class PickListsGetListActivity
        extends FindMoreListActivity<PickLists_GetList_Item>
{
    /**
     * Set from the intent in onCreate and stays null if that fails; in that case the switch in
     * onRowClick throws NullPointerException, which its catch logs.
     */
    private PickListType pickListType;
    /**
     * Sent as the product ID with each list request; the empty default is replaced by null when
     * the intent has no ProductID extra, because getStringExtra returns null for a missing key.
     */
    private String productIDFilter = "";
    /**
     * Wall chosen before this screen opened; onRowClick passes it on only for PickToLight pick
     * lists.
     */
    private WallWithSummary wall;

    public PickListsGetListActivity()
    {
        super();
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs after the superclass handles Back, so the shared response and adapter are dropped
        // once this screen is left.
        FindPickListInstance.getInstance().clear();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        if(super.onCreateOptionsMenu(menu))
        {
            /**
             * Set Badge on filterIcon
             */
            try
            {
                // The badge is drawn onto the filter icon's LayerDrawable, so this field must be
                // assigned before setFiltersIconBadge uses it; a failure is only logged and the
                // menu still shows.
                filterIconDrawable = (LayerDrawable)menu.findItem(R.id.filtersIcon).getIcon();
                setFiltersIconBadge();
            }
            catch(Exception e)
            {
                Trace.printStackTrace(getClass(),e,"Error setting badge on filterIcon");
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.filtersIcon)
        {
            DialogManager.getInstance().show(this,DialogManager.DIALOG_PICKLIST_FILTERS);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Marks the filter icon with "!" while pick-list filters are enabled and "0" otherwise,
     * drawing on filterIconDrawable from onCreateOptionsMenu; any error is logged rather than
     * thrown.
     */
    public void setFiltersIconBadge()
    {
        try
        {

            if(PickListFilters.isFiltersEnabled(this))
            {
                BadgeDrawableUtils.setBadgeCount(this,filterIconDrawable,"!");
            }
            else
            {
                BadgeDrawableUtils.setBadgeCount(this,filterIconDrawable,"0");
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(),e,"Error setting badge on filterIcon");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        headerText2.setText(getString(R.string.picked));

        Intent intent = getIntent();

        try
        {
            // A missing extra yields 0, which is handed to fromValue like any other value.
            this.pickListType = PickListType.fromValue(intent.getIntExtra("PickListType",0));
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(),e,"Error trying to get pickListType from Intent extras.");
        }

        try
        {
            this.productIDFilter = intent.getStringExtra("ProductID");
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(),e,"Error trying to get ProductID from Intent extras.");
        }

        try
        {
            this.wall = (WallWithSummary)intent.getSerializableExtra("WallSelected");
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(),e,"Error trying to get WallSelected from Intent extras.");
        }

        // The first page was fetched before this screen started and is kept on the
        // FindPickListInstance singleton.
        setList(FindPickListInstance.getInstance().getResponse());
    }



    @Override
    public void onRowClick(final View view, final int position)
    {
        try
        {
            PickLists_GetList_Item item  = this.list.get(position);;
            int pickListID = item.getPickListID();
            // Each type opens page one of its own fetch flow for the tapped ID with an empty
            // search string; only PickToLight also needs the wall.
            switch(pickListType)
            {
                case ProductBased: PickListFetchHelper.productBased(this,1,pickListID,"");break;
                case OrderBased: PickListFetchHelper.orderBasedPageOne(this,1,pickListID,"");break;
                case KitBased: PickListFetchHelper.kitBasedPageOne(this,1,pickListID,"");break;
                case PickToLight: PickListFetchHelper.pickToLight(this,1,pickListID,"",this.wall);break;
            }
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(),e);
            return;
        }
    }


    @Override
    public void onRowLongClick(View view, final int position)
    {
        return;
    }


    @Override
    public void getNewPage(int pageNumber, final APITask.CallType mode)
    {
        // Only infinite-scroll requests are stopped at the end: with currentPage 3 and totalPages
        // 3 a scroll request returns here, while a ChangeFilters or other request still reaches
        // the web service.
        if(mode == APITask.CallType.InfinitePaging && currentPage == totalPages && isInfiniteScrolling())
        {
            ConsoleLogger.warningConsole(getClass(),"Cannot call WebService again. we are on the last page.");
            return;
        }

        pickLists_GetList(pageNumber, mode);
    }


    private void pickLists_GetList(int pageNumber, final APITask.CallType mode)
    {
        // A null static filter falls back to ALL, so the request always carries a picked filter.
        PickedFilter pickedFilterCopy = PickListFilters.pickedFilter != null ? PickListFilters.pickedFilter : PickedFilter.ALL;
        WebServiceCaller.pickLists_GetList
                (
                        this,
                        pageNumber,
                        this.productIDFilter,
                        pickListType,
                        pickedFilterCopy,
                        mode
                );
    }


    public void refreshPageForNewFilters()
    {
        // Filter changes restart from page 1 in ChangeFilters mode, which the last-page check in
        // getNewPage never blocks.
        getNewPage(1, APITask.CallType.ChangeFilters);
    }


    @Override
    public void onRefreshFinished()
    {
        try
        {
            // The 200 ms delay lets the recycler view show the new data before the spinner stops.
            new Handler().postDelayed(()-> {
                        /**
                         * This code allows the refreshing icon on swipeRefresh to stop
                         * after the new data has refreshed in the recyclerView.
                         */
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    ,
            200);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(),e);
        }
    }


    @Override
    public void setList(PaginatedWebServiceResponse response)
    {
        super.setList(response);

        // A new adapter is built over this.list on every call, and the singleton keeps a reference
        // to it alongside the response.
        mAdapter = new PickListsGetListAdapter(this,this.list);
        mRecyclerView.setAdapter(mAdapter);
        FindPickListInstance.getInstance().setAdapter(mAdapter);
    }




    /**
     * Getters/Setters
     */
    public PickListType getPickListType()
    {
        return this.pickListType;
    }


    @Override
    protected void onStart()
    {
        super.onStart();

        Log.i(getClass().getSimpleName(),"onStart method");
        // mAdapter is set by setList in onCreate, so returning to this screen stops any
        // swipe-refresh spinner now and again after the 200 ms delay.
        if(mAdapter != null)
        {
            onRefreshFinished();
            swipeRefreshLayout.setRefreshing(false);
        }
    }




    /**
     * Adapter class ====================================================================================
     */
    protected class PickListsGetListAdapter
            extends FindMoreListActivity<PickLists_GetList_Item>.FindMoreListAdapter<PickLists_GetList_Item>
    {
        public PickListsGetListAdapter(Context context, List<PickLists_GetList_Item> dataSet)
        {
            super(context,dataSet);
        }

        @Override
        public void onBindViewHolder(FindMoreListActivity<PickLists_GetList_Item>.ViewHolder holder, final int position)
        {
            PickLists_GetList_Item listItem = this.mDataSet.get(position);
            long pickListID = listItem.getPickListID();
            holder.textView1.setText("#" + pickListID); //pickListID

            int qty = listItem.getQty();
            int qtyPicked = listItem.getQtyPicked();
            int itemCount = listItem.getItemCount();
            PickListPickedStatus pickedStatus = listItem.getPickListPickedStatus();
            String pickListTitle = listItem.getPicklistTitle(); //pickListTitle
            // An empty title hides the row's second line; the text is also cleared because a
            // recycled holder may still carry an earlier row's title.
            if (pickListTitle.equals(""))
            {
                holder.textView2.setVisibility(View.GONE);
                holder.textView2.setText("");
            }
            else
            {
                holder.textView2.setVisibility(View.VISIBLE);
                TextViewUtils.setTextSizeByDimen(holder.textView2, R.dimen.textsize_med2);
                holder.textView2.setText(pickListTitle);
                holder.textView2.setTextColor(getResources().getColor(R.color.colorPrimaryLight));
            }

            if (listItem.isRushed())
            {
                // The icon is shown only for rushed pick lists and hidden otherwise, so recycled
                // rows do not keep it.
                holder.iconView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.iconView.setVisibility(View.GONE);
            }

            //*** Span of itemCount word and number value for textView3
            SpannableString spanString = new SpannableString
            (
                pickedStatus.name() + "\n" +
                getString(R.string.items) +
                itemCount
            );
            ForegroundColorSpan statusColorSpan = null;
            switch(pickedStatus)
            {
                case FullyPicked: statusColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.greenMedium)); break;
                case PartialPicked: statusColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange)); break;
                case ZeroPicked: statusColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.redDark)); break;
                case OverPicked: statusColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue)); break;
            }
            // Only the status name is colored: for PartialPicked the span covers characters 0 to
            // 13, leaving the newline, the items label and the count in the default color.
            spanString.setSpan(statusColorSpan, 0, pickedStatus.name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.textView3.setText(spanString);
            holder.textView4.setText(listItem.getGeneratedOn().toMDYStringWithTime());

            String qtyPickedString = String.valueOf(qtyPicked);
            String qtyString = String.valueOf(qty);
            // qtyView shows the picked quantity and qtyView2 the total, e.g. 4 and 10.
            holder.qtyView.setText(qtyPickedString);
            holder.qtyView2.setText(qtyString);
        }

    }
    // end Adapter class ================================================================================

}
