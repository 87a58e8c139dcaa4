/*
 * Holds one shared, lazily created channel-order-number response and the RecyclerView adapter
 * listing its orders. clear drops only the response, so later getInstance calls return the same
 * object, with isNull true until setResponse runs.
 */
package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.picklist.PicklistOrder;
import com.mobile.skustack.models.responses.picklist.Picklist_OrderBased_ChannelOrderNumberResponse;

import java.util.List;

public class PicklistGetOrdersInstance
{


	private static PicklistGetOrdersInstance instance;
	private RecyclerView.Adapter mAdapter;
	/**
	 * Starts as an empty response rather than null, so isNull is false before any setResponse
	 * call.
	 */
	private Picklist_OrderBased_ChannelOrderNumberResponse response = new Picklist_OrderBased_ChannelOrderNumberResponse();


	public static PicklistGetOrdersInstance	getInstance()
	{
		if (instance == null)
		{
			instance = new PicklistGetOrdersInstance();
		}// end if
		return instance;
	}// end getInstance(...)


	public void clear()
	{
		response = null;
	}// end clear()


	public boolean isNull()
	{
		return this.response == null;
	}// end isNull(...)


	public void setResponse(Picklist_OrderBased_ChannelOrderNumberResponse response)
	{
		this.response = response;
	}// end setResponse(...)


	public Picklist_OrderBased_ChannelOrderNumberResponse getResponse()
	{
		return this.response;
	}// end getResponse(...)


	public List<PicklistOrder> getListResults()
	{
		// Reads the response without a null check, so a response must be set before this is
		// called.
		return this.response.getOrders();
	}// end getListResults()


	/**
	 * Returns the first order in list order whose ID matches, so with duplicate IDs the earlier
	 * one wins; returns null when none match, or when the lookup throws, after logging the stack
	 * trace.
	 */
	public PicklistOrder getItem(int orderID)
	{
		try
		{
			List<PicklistOrder> orders = this.response.getOrders();
			for (PicklistOrder order : orders)
			{
				if (order.getOrderID() == orderID)
				{
					return order;
				}// end if
			}// end for
		}// end try
		catch (Exception e)
		{
			com.mobile.skustack.log.Trace.printStackTrace(this.getClass(), e);
		}// end catch
		return null;
	}// end getItem(...)


	public RecyclerView.Adapter getAdapter() {
		return mAdapter;
	}


	public void setAdapter(RecyclerView.Adapter adapter) {
		this.mAdapter = adapter;
	}


}
