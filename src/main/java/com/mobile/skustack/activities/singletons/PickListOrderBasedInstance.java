package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.models.responses.picklist.PickListGetDetailsOrderBasedResponse;

/**
 * The PickListOrderBased Instance
 * Contains the response fro the first page,
 * because in the event the user wishes to go back
 * on page two or three, this singleton will have the
 * reponse from the first page until the user is ready
 * to clear it
 */
public class PickListOrderBasedInstance
{
	
	/**
	 * A static member of this singleton
	 */
	private static PickListOrderBasedInstance instance;
	
	/**
	 * The response from the first page
	 */
	private PickListGetDetailsOrderBasedResponse response = null;
	
	private BaseAdapter adapter;
	
	
	/**
	 * Implement of single-ton pattern
	 * @return an instance of PickListOrderBasedInstance
	 */
	public static PickListOrderBasedInstance getInstance()
	{
		// Created lazily on first call and without synchronization, so callers are expected to use
		// it from a single thread.
		if (instance == null)
		{
			instance = new PickListOrderBasedInstance();
		}// end if
		return instance;
	}// end getInstance()
	
	
	/**
	 * Sets the instance to null and clears the response
	 */
	public void clear()
	{
		// Only the static reference is dropped. This object keeps its response, which is emptied
		// in place, so any holder of this object sees the cleared data. The next getInstance()
		// call builds a fresh, empty instance.
		instance = null;
		
		if (this.response != null)
		{
			this.response.clear();
		}// end if
	}// end method
	
	
	/**
	 * Tests whether the instance is null either explicitly, or
	 * if the instance's response/picklist is null 
	 * @return true if the instance or its picklist is null, else false
	 */
	public boolean isNull()
	{
		if (this.response != null)
		{
			// Delegates to the response, so an instance holding an emptied response still reports
			// null.
			return this.response.isNull();
		}//
		return true;
	}// end isNull
	
	
	public long getPickListID()
	{
		if (this.response != null)
		{
			return this.response.getPickListID();
		}//
		// -1 means no response has been stored yet.
		return -1;
	}// end getPickListID
	
	
	public PickListGetDetailsOrderBasedResponse getResponse() {
		return response;
	}

	public void setResponse(
			PickListGetDetailsOrderBasedResponse response) {
		this.response = response;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	
}// end class
