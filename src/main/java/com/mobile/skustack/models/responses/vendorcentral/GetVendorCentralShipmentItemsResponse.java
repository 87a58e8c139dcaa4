/*
 * Turns a SOAP reply whose children are shipment items into a
 * VendorCentralShippingAgendaShipmentItemList. The new list is built locally and stored only after
 * every child has been parsed. If a child fails, the earlier list stays in place and the SOAP
 * constructor logs the exception. A null response leaves the list unchanged.
 */
package com.mobile.skustack.models.responses.vendorcentral;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.vendorCentral.ShippingAgendaShipmentItem;
import com.mobile.skustack.models.vendorCentral.VendorCentralShippingAgendaShipmentItemList;

import org.ksoap2.serialization.SoapObject;

public class GetVendorCentralShipmentItemsResponse implements ISoapConvertable
{
	
	/**
	 * Starts empty, so getItems returns a list even when the response was null or parsing failed.
	 */
	private VendorCentralShippingAgendaShipmentItemList items = new VendorCentralShippingAgendaShipmentItemList();
	
	public GetVendorCentralShipmentItemsResponse()
	{
		super();
	}
	
	public GetVendorCentralShipmentItemsResponse(SoapObject soapResponse)
	{
		super();
		try
		{
			convertFromSOAP(soapResponse);
		} catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject response)
	{
		if (response != null)
		{
			int propertyCount = response.getPropertyCount();
			VendorCentralShippingAgendaShipmentItemList items = new VendorCentralShippingAgendaShipmentItemList();
			for (int i = 0; i < propertyCount; i++)
			{
				// Each child is cast to SoapObject, so a primitive child throws ClassCastException
				// and stops the parse.
				SoapObject item = (SoapObject) response.getProperty(i);
				items.add(new ShippingAgendaShipmentItem(item));
			}
			this.setItems(items);
		}
	}
	
	public VendorCentralShippingAgendaShipmentItemList getItems()
	{
		return items;
	}
	
	public void setItems(VendorCentralShippingAgendaShipmentItemList items)
	{
		this.items = items;
	}
	
	@Override
	public SoapObject toSOAP()
	{
		return null;
	}
	
}
