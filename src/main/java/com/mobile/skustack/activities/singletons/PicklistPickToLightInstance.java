package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.PickToLight.SortBoxItem;
import com.mobile.skustack.models.PickToLight.UserSession;
import com.mobile.skustack.models.PickToLight.WallWithSummary;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListGetDetailsProductBasedResponse;

import java.util.LinkedList;
import java.util.List;

public class PicklistPickToLightInstance
{

	/**
	 * A static member of this instance
	 */
	private static PicklistPickToLightInstance instance;

	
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

	/***
	 * The picktolight user's session
	 */
	private UserSession userSession = null;
	
	/**
	 * The sortbox item to be picked to
	 */
	private SortBoxItem sortBoxItem = null;
	
	/**
	 * The Picktolight WallWithSummary details
	 */
	public WallWithSummary wall = null;

	
	/**
	 * An implementation of the single-ton pattern
	 * @return the singleton instance
	 */
	public static PicklistPickToLightInstance getInstance()
	{
	   
		if(instance == null) 
		{
	 	   instance = new PicklistPickToLightInstance();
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
	 * @return true if the singleton instance has not been created
	 */
	public static boolean isNull()
	{	
		// Static: it reports only whether the singleton exists, not whether a response is loaded,
		// unlike the isNull() of the other instances.
		return instance == null;

	}// end isNull()
	
	
	/**
	 * Clears the instance's response
	 */
	public void clear()
	{
		// Keeps the singleton, session, sort box, wall and product list; only the response is
		// removed, with the adapter notified through setResponse.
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
		if (this.adapter != null)
		{
			this.adapter.notifyDataSetChanged();
		} // 
	}// end setResponse()

	
	public UserSession getUserSession()
	{
		return this.userSession;
	}// end getUserSession()
	
	
	public SortBoxItem getSortBoxItem()
	{
		return this.sortBoxItem;
	}// end getSortBoxItem
	
	
	public void setSortBoxItem(SortBoxItem sortBoxItem)
	{
		this.sortBoxItem = sortBoxItem;
	}// end setSortBoxItem
	
	
	public void setUserSession(UserSession userSession)
	{
		this.userSession = userSession;
	}// end setUserSession
	
	
	public WallWithSummary getWall()
	{
		return this.wall;
	}// end getWall()
	
	
	public void setWall(WallWithSummary wall)
	{
		// The field is also public, so it can be changed without this setter.
		this.wall = wall;
	}// end setWall
	
	
	public void setPickListProducts(LinkedList<PickListProduct> pickListProducts)
	{
		// Held apart from the response, so it is not affected by clear() or setResponse().
		this.pickListProducts = pickListProducts;
	}// end setPickListProducts

	
	public LinkedList<PickListProduct> getPickListProducts()
	{ 
		return this.pickListProducts;
	}// end getPickListProducts

}// end class
