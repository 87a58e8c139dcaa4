/*
 * Holds a page of orders that Gson reads from the "Total" and "Orders" JSON keys, and hands that
 * list to the paginated base class through getListResults.
 */
package com.mobile.skustack.models.responses.shipui;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.models.order.Order;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;

import java.util.List;

public class GetOrdersResponse extends PaginatedWebServiceResponse<Order>{


	@SerializedName("Total")
	private int total;
	@SerializedName("Orders")
	private List<Order> orders;

	@Override
	public String toString()
	{
		return "Total= " + total + ", Orders= " + orders.toString();
	}


	public List<Order> getOrders()
	{
		return orders;
	}

	public int getOrdersCount()
	{
		// A null orders list makes size() throw, and the catch logs it and reports 0 instead.
		try
		{
			return orders.size();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}

	public int getTotal()
	{
		return total;
	}

	@Override
	public List<Order> getListResults()
	{
		return getOrders();
	}

}
