package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response;

import java.util.LinkedList;
import java.util.List;

public class PickListOrderBasedWithShipVerifyInstance
{

	/**
	 * A static member of this instance
	 */
	private static PickListOrderBasedWithShipVerifyInstance instance;

	
	/**
	 * The singleton's pickcart response
	 */
	private PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response response = null;
	
	/**
	 * The adapter
	 */
	private BaseAdapter adapter;
	
	
	/**
	 * An implementation of the single-ton pattern
	 * @return the singleton instance
	 */
	public static PickListOrderBasedWithShipVerifyInstance getInstance()
	{
	   
		if(instance == null) 
		{
	 	   instance = new PickListOrderBasedWithShipVerifyInstance();
		}// end if
	   
		return instance;
	}// end getInstance()
	
	
	/**
	 * Sets the instance's list's adapter
	 * @param adapter - the specified list adapter
	 */
	public void setAdapter(BaseAdapter adapter)
	{
		this.adapter = adapter;
	}// end setAdapter
	
	
	public BaseAdapter getAdapter()
	{
		return this.adapter;
	}// end getAdapter()
	
	
	/** 
	 * Accessor method
	 * @return true if the response is null
	 */
	public boolean isNull()
	{	
		return (this.response == null);

	}// end isNull()
	
	
	/**
	 * Clears the instance's response, adapter and the instance itself
	 */
	public void clear()
	{
		// The response and adapter are nulled on this object first, so a caller still holding the
		// old reference cannot reach stale data. After that the singleton is dropped.
		this.setResponse(null);
		this.setAdapter(null);
		PickListOrderBasedWithShipVerifyInstance.instance = null;
	}// end clear()
	
	
	/**
	 * Getter Method
	 * @return a List of products to be picked
	 */
	public List<PickListProduct> getProducts()
	{
		try 
		{
			// A null response throws a NullPointerException here, which the catch turns into an
			// empty list.
			if(response.getProducts() != null)
			{
				return response.getProducts();
			} //
		}// 
		catch (java.lang.NullPointerException npe)
		{
			// Logs the failure and returns a new empty list, so callers never receive null.
			com.mobile.skustack.log.Trace.printStackTrace(this.getClass(), Skustack.context, npe);
			return new LinkedList<PickListProduct>();
		} //
		// Reached when the response exists but holds no products.
		return new LinkedList<PickListProduct>();
	}// end getProducts()
	
	
	public PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response getResponse()
	{
		return response;
	}// end getResponse()
	
	
	public void setResponse(PickList_OrderBased_Order_GetProducts_With_ShipVerify_Response response)
	{
		this.response = response;
	}// end setResponse()
	
	
}// end class
