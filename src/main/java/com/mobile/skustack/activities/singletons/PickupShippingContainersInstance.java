package com.mobile.skustack.activities.singletons;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.models.responses.shipverify.GetShippingContainers_PickupNumberResponse;

public class PickupShippingContainersInstance
{

	/**
	 * A static member of this singleton
	 */
	private static PickupShippingContainersInstance instance;
	
	
	/**
	 * The singleton's resposne
	 */
	private GetShippingContainers_PickupNumberResponse response = null;

	
	/**
	 * Some instances contain the pickup number
	 * (Not always available)
	 */
	private int pickupNumber = -1;
	
	
	/**
	 * The recycler view's adapter
	 */
	private RecyclerView.Adapter adapter = null;

	
	/**
	 * An implementation of the single-ton pattern
	 * @return the singleton instance
	 */
	public static PickupShippingContainersInstance getInstance()
	{
	   
		if(instance == null) 
		{
	 	   instance = new PickupShippingContainersInstance();
		}// end if
	   
		return instance;
	}// end getInstance()
	
	
	public static void setInstance(PickupShippingContainersInstance inst)
	{
		// Lets callers swap in a prepared instance, or pass null so the next getInstance() call
		// builds a fresh one. This class has no clear() method.
		PickupShippingContainersInstance.instance = inst;
	}// end setInstance


	public GetShippingContainers_PickupNumberResponse getResponse()
	{
		return response;
	}// end getResponse()
	
	
	public void setResponse(GetShippingContainers_PickupNumberResponse response)
	{
		this.response = response;
	}// end setResponse()


	public int getPickupNumber()
	{
		return pickupNumber;
	}// end getPickupNumber


	public void setPickupNumber(int pickupNumber)
	{
		this.pickupNumber = pickupNumber;
	}// end setPickupNumber


	public RecyclerView.Adapter getAdapter()
	{
		return adapter;
	}// end getAdapter

	
	public void setAdapter(RecyclerView.Adapter adapter)
	{
		this.adapter = adapter;
	}// end setAdapter
	
	
}// end class
