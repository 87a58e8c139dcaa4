package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListGetDetailsProductBasedResponse;

import java.util.LinkedList;
import java.util.List;

/**
 * The pick cart activity's singleton
 */
public class PickListProductBasedInstance
{

	/**
	 * A static member of this instance
	 */
	private static PickListProductBasedInstance instance;

	
	/**
	 * The singleton's pickcart response
	 */
	private PickListGetDetailsProductBasedResponse response = null;
	
	/**
	 * The adapter
	 */
	private BaseAdapter adapter;
	
	/**
	 * The pick list products
	 */
	private LinkedList<PickListProduct> pickListProducts = null;

	/**
	 * An implementation of the single-ton pattern
	 * @return the singleton instance
	 */
	public static PickListProductBasedInstance getInstance()
	{
	   
		if(instance == null) 
		{
	 	   instance = new PickListProductBasedInstance();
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
	 * Clears the instance's response
	 */
	public void clear()
	{
		// Unlike the sibling instances, this keeps the singleton, the adapter and
		// pickListProducts. Only the response is removed, and the adapter is notified through
		// setResponse.
		setResponse(null);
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
		return new LinkedList<PickListProduct>();
	}// end getProducts()
	
	
	public PickListGetDetailsProductBasedResponse getResponse()
	{
		return response;
	}// end getResponse()
	
	
	public void setResponse(PickListGetDetailsProductBasedResponse response)
	{
		// The new response is stored first, then the adapter is told that the data changed.
		this.response = response;
		if (this.getAdapter() != null)
		{
			this.getAdapter().notifyDataSetChanged();
		} // 
	}// end setResponse()

	
	public void setPickListProducts(LinkedList<PickListProduct> pickListProducts)
	{
		// Stored apart from the response, so it is not affected by clear() or setResponse().
		this.pickListProducts = pickListProducts;
	}// end setPickListProducts

	
	public LinkedList<PickListProduct> getPickListProducts()
	{ 
		return this.pickListProducts;
	}// end getPickListProducts

}// end class
