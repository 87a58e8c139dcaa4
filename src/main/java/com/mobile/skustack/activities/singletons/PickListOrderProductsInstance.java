package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListOrderProductsResponse;

import java.util.LinkedList;
import java.util.List;

/**
 * The pick cart activity's singleton
 */
public class PickListOrderProductsInstance
{
	
	/**
	 * A static member of this singleton
	 */
	private static PickListOrderProductsInstance instance;
	
	/**
	 * The singleton's pickcart response
	 */
	private PickListOrderProductsResponse response = null;
	
	
	/**
	 * Set by callers to record how this screen was reached; clear() does not reset it on this
	 * object.
	 */
	private boolean fromWMActivity = false;
	
	
	private BaseAdapter adapter;
	
	
	/**
	 * An implementation of the single-ton pattern
	 * @return the singleton instance
	 */
	public static PickListOrderProductsInstance getInstance()
	{
	   
		if(instance == null) 
		{
	 	   instance = new PickListOrderProductsInstance();
		}// end if
	   
		return instance;
	}// end getInstance()
	
	
	/**
	 * Clears the instance's response and it's items
	 */
	public void clear()
	{
		// Drops only the static reference. This object keeps its adapter and flag, and its
		// response is emptied in place rather than replaced.
		instance = null;
		if (this.response != null)
		{
			this.response.clear();
		}// end if
	}// end clear()

	
	/** 
	 * Accessor method
	 * @return true if the response and it's products are null
	 */
	public boolean isNull()
	{	
		if (this.response != null)
		{
			// An emptied response still counts as null, so this returns true after clear().
			return this.response.isNull();
		}//
		return true;
	}// end isNull()
	
	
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
				return this.response.getProducts();
			} //
		}// 
		catch (java.lang.NullPointerException npe)
		{
			// Logs the failure and returns a new empty list, so callers never receive null.
			com.mobile.skustack.log.Trace.printStackTrace(this.getClass(), Skustack.context, npe);
			return new LinkedList<PickListProduct>();
		} //
		return new LinkedList<PickListProduct>();
	}// end getProducts()
	
	
	public PickListOrderProductsResponse getResponse()
	{
		return this.response;
	}// end getResponse()
	
	
	public void setResponse(PickListOrderProductsResponse response)
	{
		this.response = response;
	}// end setResponse()
	
	
	public long getPickListID()
	{
		if (this.response != null)
		{
			return this.response.getPickListID();
		}// end if
		// -1 means there is no response.
		return -1;
	}// end getPickListID()
	
	
	public int getOrderID()
	{
		if (this.response != null)
		{
			return this.response.getOrderID();
		}// end if
		// -1 means there is no response; both IDs use the same convention.
		return -1;
	}// end getOrderID()
	
	
	public void setFromWMActivity(boolean fromWarehouseManagerActivity)
	{
		this.fromWMActivity = fromWarehouseManagerActivity;
	}// end setFromWMActivity(...)
	
	
	public boolean isFromWMActivity()
	{
		return this.fromWMActivity;
	}// end isFromWMActivity(...)
	
	
	public BaseAdapter getAdapter()
	{
		return this.adapter;
	}// end getAdapter(...)
	
	
	public void setAdapter(BaseAdapter adapter)
	{
		this.adapter = adapter;
	}// end setAdapter(...)
	
	
}// end class
