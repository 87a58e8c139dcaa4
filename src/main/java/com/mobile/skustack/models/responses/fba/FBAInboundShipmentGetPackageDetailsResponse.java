/*
 * Turns a SOAP reply whose children are package items into an FBAInboundShipmentPackageItemList.
 * convertFromSOAP builds a fresh list, wraps each child in a FBAInboundShipmentPackageItem and
 * swaps the list in only at the end. The constructor logs any exception instead of rethrowing it.
 */
package com.mobile.skustack.models.responses.fba;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageItem;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentPackageItemList;

import org.ksoap2.serialization.SoapObject;

public class FBAInboundShipmentGetPackageDetailsResponse 
	implements ISoapConvertable
{
	/**
	 * Starts as an empty list, so getItems returns a list even before parsing, unless setItems is
	 * given null.
	 */
	private FBAInboundShipmentPackageItemList items 
	= new FBAInboundShipmentPackageItemList();

	public FBAInboundShipmentGetPackageDetailsResponse() 
	{ }

    public FBAInboundShipmentGetPackageDetailsResponse(SoapObject soapObject)
    {
		try 
		{
			convertFromSOAP(soapObject);
		} 
		
		catch (Exception e) 
		{
			Trace.printStackTrace(getClass(), e);
		} 
    }

	@Override
	public void convertFromSOAP(SoapObject soapObject) 
	{
		// A null reply leaves the current items untouched.
		if (soapObject != null)
		{
			int count = soapObject.getPropertyCount();
			FBAInboundShipmentPackageItemList items = 
					new FBAInboundShipmentPackageItemList();
			
			for (int i = 0; i < count; i++)
			{
				// Each child is cast to SoapObject with no check, so a child that is not an object
				// aborts parsing before setItems runs and the old list stays.
				SoapObject propValue = 
						(SoapObject) soapObject.getProperty(i);
				
				FBAInboundShipmentPackageItem obj = 
						new FBAInboundShipmentPackageItem(propValue);
				
				items.add(obj);
			}
			
			this.setItems(items);
		}
	}
	
	@Override
	public SoapObject toSOAP() 
	{
		return null;
	}

	public FBAInboundShipmentPackageItemList getItems() 
	{
		return items;
	}

	public void setItems(FBAInboundShipmentPackageItemList items) 
	{
		this.items = items;
	}
	
}
