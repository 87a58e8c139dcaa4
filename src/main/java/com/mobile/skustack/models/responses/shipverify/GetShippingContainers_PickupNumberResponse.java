/*
 * Builds a list of ship-verify containers from a SOAP reply in which each child property describes
 * one container.
 */
package com.mobile.skustack.models.responses.shipverify;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.models.shipverify.ShipVerifyContainer;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class GetShippingContainers_PickupNumberResponse extends WebServiceResponse 
{


	private List<ShipVerifyContainer> containers;

	public GetShippingContainers_PickupNumberResponse()
	{
		containers = new ArrayList<>();
	}

	/**
	 * Parse errors are logged rather than thrown, so a bad reply still yields an object, and its
	 * containers list may be empty.
	 */
	public GetShippingContainers_PickupNumberResponse(SoapObject obj)
	{
		containers = new ArrayList<>();
		try
		{
			convertFromSOAP(obj);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}

	}

	@Override
	public void convertFromSOAP(SoapObject obj){
		SoapObject soapObject = null;
		ShipVerifyContainer container = null;
		// Results collect in a new list that replaces containers only after the loop, so a failure
		// partway leaves the earlier list in place.
		List<ShipVerifyContainer> temp = new ArrayList<>();
		final int COUNT = obj.getPropertyCount();
		for(int i = 0; i < COUNT; i++)
		{
			soapObject = SoapUtils.getPropertyAsSoapObject(obj, i);
			container = new ShipVerifyContainer(soapObject);
			// A null child is skipped, so the list can be shorter than COUNT.
			if(soapObject != null)
			{
				temp.add(container);
			}
		}


		setContainers(temp);
	}



	//Getters and Setters
	public List<ShipVerifyContainer> getContainers()
	{
		return containers;
	}
	public void setContainers(List<ShipVerifyContainer> containers)
	{
		this.containers = containers;
	}

}
