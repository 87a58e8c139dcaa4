package com.mobile.skustack.activities;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindRMAListInstance;
import com.mobile.skustack.helpers.AnimationHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.requests.rma.RMAListNewRequest;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.responses.rma.RMAItemSummaryList;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ScreenManager;

import java.util.List;

/**
 * shows a list of RMAs to the user
 */
public class RMAListActivity extends FindMoreListActivity<RMAItemSummaryList>
{

    /**
     * Set while the page-number panel is sliding, so that a second scroll request is ignored until
     * the first one ends.
     */
    private boolean animatingNumberScrolling = false;


    /**
     * clears the singleton instance that
     * is storing the cached RMA list
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        FindRMAListInstance.clear();
    }


    /**
     * initializes activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The list comes from the cached response in the singleton; the caller must fill it before
        // starting this activity.
        setList(FindRMAListInstance.getInstance().getResponse());
    }


    /**
     * creates options menu
     * @param menu the active Menu
     * @return true to display the Menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        MenuItem filtersIcon = menu.findItem(R.id.filtersIcon);
        // The filter icon from the parent menu is hidden, since this screen uses the cached
        // request's filters.
        filtersIcon.setVisible(false);
        return true;
    }


    /**
     * called when when the user clicks on an item in the list
     * @param view the view that was clicked
     * @param position the item position in the list
     */
    @Override
    public void onRowClick(View view, int position)
    {
        // No bounds check here; a position beyond the list throws before the try block in
        // rmaGetDetails is reached.
        rmaGetDetails(list.get(position));
    }


    /**
     * called when the user long clicks an RMA row.
     */
    @Override
    public void onRowLongClick(View view, int position)
    {

    }


    /**
     * WebService call to get the full details of an RMA.
     * starts an Activity that receives items for an RMA.
     *
     * @param item the item to get an RMA for
     */
    private void rmaGetDetails(RMAItemSummaryList item)
    {
        try
        {
            // A null item makes getRMAID throw, which the NullPointerException handler below logs
            // rather than crashing.
            WebServiceCaller.rmaGetDetails(this, item.getRMAID());
        }
        catch(NullPointerException e)
        {
            Trace.printStackTrace(getClass(), e, "Error when trying to load the RMAReceiveActivity. The RMAItemSummaryList might be null.");
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e, "Error when trying to load the RMAReceiveActivity.");
        }
    }


    /**
     * Gets the next page of results. Makes sure we don't go over the total number of pages.
     * @param pageNumber the page number to get the results of
     * @param callType the type of call
     */
    @Override
    public void getNewPage(int pageNumber, APITask.CallType callType)
    {
        // Only infinite paging on the last page is blocked; refreshes and explicit page changes
        // still make a request.
        if(callType == APITask.CallType.InfinitePaging && currentPage == totalPages && isInfiniteScrolling())
        {
            ConsoleLogger.warningConsole(getClass(), "Cannot call WebService again. we are on the last page. No more RMAs");
            return;
        }
        rmaListNew(pageNumber, callType);
    }




    /**
     * cancels animation for Swipe-To-Refresh SwipeRefreshLayout (The Spinner)
     */
    @Override
    public void onRefreshFinished()
    {
        try
        {
            int delayMillis = 200;

            // The 200 ms delay lets the spinner stay up a moment after the refresh completes.
            new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), delayMillis);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }


    /**
     * WebService call to get a new list of RMAs using the cached request
     * @param pageNumber the PageNumber to assign to the request
     * @param callType the CallType of the call
     */
    private void rmaListNew(int pageNumber, APITask.CallType callType)
    {
        // The request held in the singleton is changed in place, so its page number stays on the
        // last page asked for.
        RMAListNewRequest request = FindRMAListInstance.getInstance().getRequest();
        request.setPageNumber(pageNumber);
        WebServiceCaller.rmaListNew(this, request, callType);
    }


    /**
     * sets the list of this RMAListActivity
     * @param response the response object to get the list from
     */
    @Override
    public void setList(PaginatedWebServiceResponse response)
    {
        super.setList(response);
        // The adapter is rebuilt for each response and shared through the singleton so later pages
        // can update it.
        mAdapter = new RMAListAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);
        FindRMAListInstance.getInstance().setAdapter(mAdapter);
    }


    /**
     * scrolls numbers of infinite paging up or down
     * @param isUp move numbers up
     */
    private void scrollNumbers(boolean isUp)
    {
        float screenHeight = ScreenManager.getInstance().getScreenHeight(this);
        float pageNumbersParentHeight = mPageNumbersParent.getHeight();


        System.out.println("screenHeight: " + screenHeight);
        System.out.println("mPageNumbersParentHeight: " + pageNumbersParentHeight);
        System.out.println("fromY: " + (screenHeight - pageNumbersParentHeight));


        if(!animatingNumberScrolling)
        {
            if(isUp)
            {
                // Slides the panel in from the bottom of the screen in 500 ms; sliding it out uses
                // 750 ms.
                AnimationHelper.translationY(mPageNumbersParent, screenHeight, 0, 500, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                        // The flag is set when the animation starts, not when it is requested.
                        // Cancel does not clear it; only onAnimationEnd does.
                        animatingNumberScrolling = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        animatingNumberScrolling = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
            }
            else
            {
                AnimationHelper.translationY(mPageNumbersParent, 0, screenHeight, 750, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                        animatingNumberScrolling = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        animatingNumberScrolling = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
            }
        }
    }


    /**
     * RecyclerView Adapter for the list of RMAs
     */
    protected class RMAListAdapter extends FindMoreListAdapter<RMAItemSummaryList>
    {
        /**
         * initializes RMAListAdapter
         */
        public RMAListAdapter(Context context, List<RMAItemSummaryList> list)
        {
            super(context, list);
        }


        @Override
        public void onBindViewHolder(final FindMoreListActivity<RMAItemSummaryList>.ViewHolder holder, int position)
        {
            RMAItemSummaryList item = null;

            // make sure list is valid
            if(mDataSet != null)
            {
                // make sure we don't try to get a position
                // beyond the dataset size
                if(mDataSet.size() > position)
                {
                    item = mDataSet.get(position);
                }
            }

            // make sure item is valid
            if(item != null)
            {
                // RMAID
                int rmaid = item.getRMAID();
                holder.textView1.setText("#"+rmaid);

                int numUnits = item.getNumUnits();
                int numUnitsReceived = item.getNumUnitsReceived();
                int numItems = item.getNumItems();
                String returnReason = item.getReturnReason();

                // Return Reason
                holder.textView2.setText(getString(R.string.reason)+(returnReason==null?"":returnReason));

                // Item Count
                holder.textView3.setText(getString(R.string.items)+numItems);

                // Created On
                holder.textView4.setText(item == null ? "" : item.getCreatedOn().toMDYStringWithTime());

                String receivedText = String.valueOf(numUnitsReceived);
                String unitsText = String.valueOf(numUnits);

                holder.qtyView.setText(receivedText); // units received
                holder.qtyView2.setText(unitsText); // total units
            }
        }
    }
}
