/*
 * Shows the orders of a pick list that need one product, taken from PickListOrderBasedModule's
 * page-two instance, and opens page three for an order that can be picked. The loaded response is
 * kept in a field because row taps and pull-to-refresh read the pick list and product IDs from it.
 * A refresh sends page 1 again with CallType.Refresh, and when the answer arrives
 * onRefreshFinished rebuilds the adapter after 200 ms.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.PickListOrderBasedModule;
import com.mobile.skustack.activities.singletons.PickListProductOrdersInstance;
import com.mobile.skustack.adapters.PickListProductOrdersAdapter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.order.ProductOrder;
import com.mobile.skustack.models.responses.picklist.PickListProductGetOrdersResponse;
import com.mobile.skustack.ui.ToastMaker;

import java.util.HashMap;
import java.util.Map;


/**
 * Page two of an order-based pick list: the orders needing the product chosen on page one.
 * Choosing a pickable order opens page three with its products.
 */
public class PickListOrderBasedActivityPageTwo extends CoordlayoutCollapseFabListViewActivity
{
	/**
	 * The latest applied response. Row positions index into its orders list, so setList must have
	 * run before any tap or refresh.
	 */
	private PickListProductGetOrdersResponse response;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setList(PickListOrderBasedModule.getInstance().getPageTwoInstance().getResponse());
	}

	private void setList(PickListProductGetOrdersResponse response)
	{
		this.response = response;
		// A new adapter is made on every call and registered with PickListProductOrdersInstance,
		// replacing the previous one there.
		this.mAdapter = new PickListProductOrdersAdapter(this, response.getOrders());
		this.listView.setAdapter(this.mAdapter);
		PickListProductOrdersInstance.getInstance().setAdapter(this.mAdapter);

		// For example, pick list 42 and product "ABC" give the title "#42" and the subtitle "ABC",
		// and the same two texts go to the two title views.
		this.setTitleText("#" + response.getPickListID());
		this.setSubTitleText(response.getProductID());
		this.setTitleView1Text(this.getTitleText());
		this.setTitleView2Text(response.getProductID());
	}

	/**
	 * No swipe menu is built for order rows.
	 */
	@Override
	public void initSwipeMenuCreator()
	{
	}

	@Override
	public void onFabClicked()
	{
		// The FAB acts as the back button.
		this.onBackPressed();
	}

	@Override
	public void onListRowClicked(AdapterView<?> adapterView, View view, int i, long l)
	{
		// i indexes the same list the adapter was built from, so it matches the tapped row.
		final ProductOrder order = this.response.getOrders().get(i);
		if(order.isAbleToPick())
		{
			WebServiceCaller.pickListFetchOrderBasedPageThree(this, order.getOrderID(), this.response.getPickListID(), APITask.CallType.Initial);
		}
		else
		{
			// An order that can't be picked only gets a warning toast with its order ID.
			ToastMaker.warning(this, getString(R.string.order_number) + order.getOrderID() + getString(R.string.already_shipped_cant_pick));
		}
	}

	/**
	 * Asks the server for the product's orders again; the answer calls onRefreshFinished.
	 */
	@Override
	public void onRefreshStart()
	{
		Map<String, Object> params = new HashMap<>();
		params.put("PickListID", this.response.getPickListID());
		params.put("PageNumber", 1);
		params.put("ProductID", this.response.getProductID());
		WebServiceCaller.pickListFetchOrderBasedPageTwo(this, params, APITask.CallType.Refresh);
	}

	@Override
	public void onRefreshFinished()
	{
		new Handler().postDelayed(() -> {
			// After 200 ms the adapter is rebuilt from the module's page-two response and the
			// spinner stops.
			this.setList(PickListOrderBasedModule.getInstance().getPageTwoInstance().getResponse());
			this.swipeRefreshLayout.setRefreshing(false);
		}, 200);
	}
}
