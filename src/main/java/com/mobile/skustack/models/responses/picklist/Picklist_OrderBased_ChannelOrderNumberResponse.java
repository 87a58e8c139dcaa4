/*
 * Holds one page of orders returned for a channel order number lookup, along with the page numbers
 * and the order-source ID echoed in the reply. It keeps its own order list and page fields and
 * overrides the paginated getters and setters to use them, so getListResults returns this list
 * instead of the inherited one. isNull tells callers whether a reply has been converted, and clear
 * resets it.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Picklist_OrderBased_ChannelOrderNumberResponse extends PaginatedWebServiceResponse<PicklistOrder> implements ISoapConvertable
{
	public static final String KEY_TotalPages = "TotalPages";
	public static final String KEY_CurrentPage = "CurrentPage";
	public static final String KEY_Items = "Items";
	public static final String KEY_OrderSourceOrderID = "OrderSourceOrderID";

	private int totalPages = 0;
	private int currentPage = 0;
	private LinkedList<PicklistOrder> orders = new LinkedList<PicklistOrder>();
	private String orderSourceOrderID = "";
	
	/**
	 * Stays true until convertFromSOAP reaches its end, so it is still true when the object was
	 * built empty, after clear, or when conversion threw partway.
	 */
	private boolean isNull = true;
	
	
	public Picklist_OrderBased_ChannelOrderNumberResponse()
	{
		
	}
	
	public Picklist_OrderBased_ChannelOrderNumberResponse(SoapObject object)
	{
		try
		{
			this.convertFromSOAP(object);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e); 
		}
	}


	@Override
	public void clear()
	{
		// Resets to page 1 of 1 with an empty list and marks the object as not converted again.
		this.totalPages = 1;
		this.currentPage = 1;
		this.orders.clear();
		this.orderSourceOrderID = "";
		this.isNull = true;
	}

	/**
	 * Get the order with the specified orderID from the list
	 * @param orderID The ID of the order to retrieve from the list
	 * @return The PicklistOrder if the order is in the list, null otherwise
	 */
	public PicklistOrder getOrder(int orderID)
	{
		// Scans the list in order, so if two orders share an ID the first one wins.
		for(PicklistOrder order : orders)
		{
			if(order.getOrderID() == orderID)
			{
				return order;
			}
		}
		return null;
	}
	
	
	public boolean isNull(){
		return isNull;
	}
	public void setNull(boolean isNull) {
		this.isNull = isNull;
	}
	
	
	@Override
	public void convertFromSOAP(SoapObject object)
	{
		// Orders are appended to whatever the list already holds, and a missing Items node simply
		// adds none.
		if (object.hasProperty(KEY_Items)) 
		{
			SoapObject topNode = (SoapObject) object.getProperty(KEY_Items);
			int count = topNode.getPropertyCount();
			for (int i = 0; i < count; i++) 
			{
				SoapObject next = (SoapObject) topNode.getProperty(i);
				PicklistOrder order = new PicklistOrder(next);
				this.orders.add(order);
			}
		}
		// Page numbers fall back to 1 when absent; they are read after the orders, so a failed
		// cast in the loop leaves them at their previous values.
		totalPages = SoapUtils.getPropertyAsInteger(object, KEY_TotalPages, 1);
		currentPage = SoapUtils.getPropertyAsInteger(object, KEY_CurrentPage, 1);
		this.isNull = false;
		this.orderSourceOrderID = SoapUtils.getPropertyAsString(object, KEY_OrderSourceOrderID);
	}

	
	
	@Override
	public int getTotalPages()
	{
		return totalPages;
	}
	
	@Override
	public void setTotalPages(int totalPages)
	{
		this.totalPages = totalPages;
	}
	
	@Override
	public int getCurrentPage()
	{
		return currentPage;
	}
	
	@Override
	public void setCurrentPage(int currentPage)
	{
		this.currentPage = currentPage;
	}


	public LinkedList<PicklistOrder> getOrders()
	{
		return orders;
	}


	public void setOrders(LinkedList<PicklistOrder> orders)
	{
		this.orders = orders;
	}

	public String getOrderSourceOrderID()
	{
		return orderSourceOrderID;
	}

	public void setOrderSourceOrderID(String orderId)
	{
		this.orderSourceOrderID = orderId;
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

	@Override
	public List<PicklistOrder> getListResults()
	{
		// setOrders accepts null, and in that case a fresh empty list is returned instead.
		if(this.orders != null)
		{
			return this.orders;
		}
		return new LinkedList<>();
	}

	
}
