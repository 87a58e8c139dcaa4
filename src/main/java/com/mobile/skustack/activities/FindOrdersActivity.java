/*
 * Shows unshipped orders from the FindOrdersActivity singleton and lets the user pick one to ship.
 * onCreate binds the response already stored in the singleton. Further pages are fetched directly
 * through ApiClientShipUI with a fixed request of 20 orders per page, newest first. The Retrofit
 * callback fills in the page numbers before appending through addItemsToList. Tapping a row hands
 * the order to the ScanAndShip singleton before opening that screen. A refresh rebinds whatever
 * response the singleton holds, after a 200 ms delay.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.FindOrdersActivityInstance;
import com.mobile.skustack.activities.singletons.ScanAndShipActivityInstance;
import com.mobile.skustack.enums.OrderShippingStatus;
import com.mobile.skustack.enums.OrderSortByDirection;
import com.mobile.skustack.enums.filters.ItemsFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.enums.filters.QtyCountFilter;
import com.mobile.skustack.enums.filters.RushOrderfilter;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.Paging;
import com.mobile.skustack.models.order.Order;
import com.mobile.skustack.models.requests.shipui.GetOrdersBody;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.responses.shipui.GetOrdersResponse;
import com.mobile.skustack.retrofit.api.ApiClientShipUI;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindOrdersActivity extends FindMoreListActivity<Order> {

    /**
     * Class of the launching screen, read from the "FromClass" extra. In this code it is only
     * logged.
     */
    private Class<?> fromClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // change the header label and title
        headerText2.setText(getString(R.string.picked));
        setTitle(getString(R.string.orders));

        ConsoleLogger.infoConsole(getClass(), "FindOrdersActivity.onCreate [1]");

        /////////////////////////////////////////////////////////
        try {

            final Intent intent = getIntent();
            // A value that is not a Class throws ClassCastException, which the catch block logs.
            // fromClass then stays null.
            fromClass = (Class<?>) intent.getSerializableExtra("FromClass");

            ConsoleLogger.infoConsole(getClass(), "fromClass = " + (fromClass != null ? fromClass.getSimpleName() : "NULL"));

        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        try {

            // Diagnostic logging only. If getOrders() is null, the size call throws; the catch
            // block logs it and setList still runs.
            final boolean isNull = FindOrdersActivityInstance.getInstance().getResponse().getOrders() == null;
            ConsoleLogger.infoConsole(getClass(), "getOrders == null: " + isNull);
            ConsoleLogger.infoConsole(getClass(), "getOrders().size(): " + FindOrdersActivityInstance.getInstance().getResponse().getOrders().size());
            ConsoleLogger.infoConsole(getClass(), "getOrdersCount: " + FindOrdersActivityInstance.getInstance().getResponse().getOrdersCount());

        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

        /////////////////////////////////////////////////////////

        setList(FindOrdersActivityInstance.getInstance().getResponse());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        menu.findItem(R.id.filtersIcon).setVisible(false);

        return true;

    }

    @Override
    public void setList(PaginatedWebServiceResponse<Order> response) {

        // super fills list and the paging fields, and a fresh adapter is then attached over that
        // list.
        super.setList(response);

        // set the adapter
        mAdapter = new FindOrderAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onRowClick(View v, int position) {

        // position indexes the list that setList and addItemsToList maintain.
        final Order order = list.get(position);

        // set the order we want to ship
        ScanAndShipActivityInstance.getInstance().setItems(order);

        // go to the "Scan And Ship" Activity
        startNewActivityWithSlideTransition(ScanAndShipActivity.class);

    }

    @Override
    public void onRowLongClick(View v, int position) {

    }

    private void ordersGetAll(final int pageToLoad) {

        // Fixed page size, also used as the divisor when totalPages is computed in the callback.
        final int pageSize = 20;

        final Paging paging = new Paging(pageToLoad, pageSize);

        // sort field
        final GetOrdersBody.OrderSortBy sortBy =
                new GetOrdersBody.OrderSortBy(GetOrdersBody.GetOrdersBodySortByType.TimeOfOrder, OrderSortByDirection.DESC);

        // Every request uses the same filters: unshipped orders only, ALL for the picked, rush,
        // items and qty-count filters, sorted by time of order descending. Only the page number
        // changes between calls.
        final GetOrdersBody body = new GetOrdersBody(paging,
                OrderShippingStatus.Unshipped,
                PickedFilter.ALL,
                RushOrderfilter.ALL,
                ItemsFilter.ALL,
                QtyCountFilter.ALL,
                sortBy);

        // The result arrives later in the callback, so nothing after this call may assume the page
        // has been added.
        ApiClientShipUI.getInstance()
                .getOrders(this, body, true, true, new Callback<GetOrdersResponse>() {
                    @Override
                    public void onResponse(Call<GetOrdersResponse> call, Response<GetOrdersResponse> response) {

                        // Retrofit's body() is null for unsuccessful HTTP responses, so every read
                        // below is null-guarded.
                        final GetOrdersResponse responseBody = response.body();
                        int total;
                        int ordersCount;

                        total = (responseBody != null ? responseBody.getTotal() : 0);
                        System.out.println(" responseBody.getTotal(): " + total);

                        ordersCount = (responseBody != null ? responseBody.getOrdersCount() : 0);
                        System.out.println(" responseBody.getOrdersCount(): " + ordersCount);

                        if(responseBody != null) {
                            System.out.println(" responseBody.toString(): " + responseBody.toString());
                        }
                        else {
                            System.out.println(" responseBody.toString(): " + 0);
                        }

                        // With no body, nothing is appended and the list and paging fields stay
                        // unchanged.
                        if (responseBody == null)
                            return;

                        // The current page comes from the request's Paging object, not from the
                        // response.
                        responseBody.setCurrentPage(paging.page);
                        // The cast to double keeps the division from truncating. For example, a
                        // total of 45 with a page size of 20 gives 2.25, rounded up to 3 pages; a
                        // total of 0 gives 0 pages.
                        responseBody.setTotalPages((int)Math.ceil((double)responseBody.getTotal() / paging.pageSize));
                        // Appends through the base class, which also takes the paging values set
                        // just above.
                        addItemsToList(responseBody);
                    }

                    @Override
                    public void onFailure(Call<GetOrdersResponse> call, Throwable t) {

                        // A failure is only printed; the list, paging fields and refresh spinner
                        // are not touched.
                        System.err.println("onFailure");
                        System.err.println("t.getLocalizedMessage()" + t.getLocalizedMessage());
                        System.err.println("t.getStackTrace()" + t.getStackTrace().toString());

                    }
                });

    }

    @Override
    public void getNewPage(int page, final APITask.CallType callType) {

        // Blocks an infinite-scroll request once the last page is loaded. Other call types always
        // reach the request.
        if ( callType == APITask.CallType.InfinitePaging
             &&  currentPage == totalPages
             &&  isInfiniteScrolling()) {

            ConsoleLogger.warningConsole(getClass(),
                    "Cannot call WebService again. we are on the last page.");
            return;

        }

        // callType is not forwarded, so every kind of call sends the same request shape.
        ordersGetAll(page);

    }

    @Override
    public void onRefreshFinished() {

        try {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rebinds from the singleton's stored response, which rebuilds the adapter,
                    // then stops the spinner.
                    setList(FindOrdersActivityInstance.getInstance().getResponse());
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 200);

        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }

    }

    /**
     * Row binder for orders: order id, optional time of order, and picked versus total quantity
     * including kits.
     */
    protected class FindOrderAdapter
            extends FindMoreListActivity<Order>.FindMoreListAdapter<Order> {

        public FindOrderAdapter(Context context, List<Order> dataSet) {

            super(context, dataSet);

        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final Order order = mDataSet.get(position);

            int currentNum, totalNum;

            final long orderID = order.getId();
            currentNum = order.getQtyPickedTotal();
            // The total uses the kit-inclusive quantity, so it can differ from a plain item count.
            totalNum = order.getOrderQtyTotalIncludingKit();
            holder.textView1.setText("#" + orderID);

            // Rows whose order has no time of order hide the second text line.
            if (order.getTimeOfOrder() != null)
                holder.textView2.setText(getString(R.string.timeOfOrder) + order.getTimeOfOrder().toMDYStringWithTime());
            else
                holder.textView2.setVisibility(View.GONE);

            holder.textView3.setVisibility(View.GONE);
            holder.textView4.setVisibility(View.GONE);

            final String formattedQty1 = String.valueOf(currentNum);
            final String formattedQty2 = String.valueOf(totalNum);
            // Picked quantity goes on the left and the kit-inclusive total on the right, for
            // example "3" and "10".
            holder.qtyView.setText(formattedQty1);
            holder.qtyView2.setText(formattedQty2);

        }

    }

}
