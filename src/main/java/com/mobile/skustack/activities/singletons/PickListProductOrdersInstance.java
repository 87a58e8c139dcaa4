package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.skustack.models.order.ProductOrder;
import com.mobile.skustack.models.responses.picklist.PickListProductGetOrdersResponse;

/**
 * Singleton holding the orders of a pick list product.
 */
public class PickListProductOrdersInstance
{

	/**
	 * A static member of this singleton
	 */
	private static PickListProductOrdersInstance instance;
	
	/**
	 * The singleton's pickcart response
	 */
	private PickListProductGetOrdersResponse response = null;
	
	
	/**
	 * Adapter
	 */
	private BaseAdapter adapter;
	
	/**
	 * Text view
	 */
	private TextView totalPickedView = null;
	
	
	/**
	 * Implement of single-ton pattern
	 * @return an instance of PickListProductOrdersInstance
	 */
	public static PickListProductOrdersInstance getInstance()
	{
		if (instance == null)
		{
			instance = new PickListProductOrdersInstance();
		}// end if
		return instance;
	}// end getInstance()
	
	
	/**
	 * Sets the instance to null and clears the response
	 */
	public void clear()
	{
		// Only the static reference is dropped. The response is emptied in place, and the adapter
		// and totalPickedView stay on this object.
		instance = null;
		
		if (this.response != null)
		{
			this.response.clear();
		}// end if
	}// end method
	
	
	public String getResponseProductID()
	{
		if (response != null)
			return this.response.getProductID();
		// An empty string, rather than null, is returned when there is no response, so callers can
		// compare it without a null check.
		return ""; //else return empty string
	}// end getResponseProductID
	
	
	/**
	 * Tests whether the instance is null either explicitly, or
	 * if the instance's response/picklist is null 
	 * @return true if the instance or its picklist is null, else false
	 */
	public boolean isNull()
	{
		// The check short-circuits, so an absent response counts as null without being
		// dereferenced, and an emptied response also counts as null.
		return (response == null || this.response.isNull());
	}// end isNull
	
	
	public long getPickListID()
	{
		if (this.response != null)
		{
			return this.response.getPickListID();
		}//
		// -1 means there is no response.
		return -1;
	}// end getPickListID()	
	

	/**
	 * Gets a ProductOrder object from the response object
	 * @param orderID - the id of the order to return
	 * @return the ProductOrder associated with the specified order ID
	 */
	public ProductOrder getOrder(int orderID)
	{
		if (this.response != null)
		{
			// The lookup is left to the response; with no response this returns null.
			return this.response.getOrder(orderID);
		}//
		return null;
	}// end getOrder(int)
	
	
	/**
	 * Gets a ProductOrder object from the response object
	 * @param orderID - the id of the order to return
	 * @param productID - the product id
	 * @return the ProductOrder object from this instance's response 
	 * which pertains to the specified order id
	 */
	public ProductOrder getOrder(int orderID, String productID)
	{
		if (this.response != null)
		{
			// Matches on both the order ID and the product ID, for when one order holds several
			// products; with no response this returns null.
			return this.response.getOrder(orderID, productID);
		}//
		return null;
	}// end getOrder(int, String)
	
	
	/**
	 * Getter Method
	 * @return the PickListProductGetOrdersResponse object
	 */
	public PickListProductGetOrdersResponse getResponse() {
		return response;
	}// end getResponse()

	
	/**
	 * Setter method
	 * @param response - the response object to be stored
	 */
	public void setResponse(PickListProductGetOrdersResponse response) {
		this.response = response;
	}// end setResponse()


	/**
	 * Getter Method
	 * @return the BaseAdapter
	 */
	public BaseAdapter getAdapter() {
		return adapter;
	}// end getAdapter()


	/**
	 * Setter Method
	 * @param adapter - the adapter to be stored
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}// end setAdapter()


	/**
	 * Getter Method
	 * @return the TextView
	 */
	public TextView getTotalPickedView() {
		return this.totalPickedView;
	}// end getTotalPickedView()


	/**
	 * Setter Method
	 * @param totalPickedView - the specified text view
	 */	
	public void setTotalPickedView(TextView totalPickedView) {
		// A view reference is held by a static singleton, so it lives until the next clear() and
		// getInstance().
		this.totalPickedView = totalPickedView;
	}// end setTotalPickedView(...)

	
}// end class
