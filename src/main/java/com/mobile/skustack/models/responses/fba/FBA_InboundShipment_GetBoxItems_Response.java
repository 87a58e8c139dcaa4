/*
 * Parses a response whose root's children are all box items, in order, into a list. The SoapObject
 * constructor makes an empty list, then delegates to setItems(SoapObject); exceptions are logged
 * and the list keeps what was built.
 */
package com.mobile.skustack.models.responses.fba;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBoxItem;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetBoxItems_Response extends WebServiceResponse
{
	private List<FBAInboundShipmentPackageBoxItem>
	items;
	
	public FBA_InboundShipment_GetBoxItems_Response()
	{
		items = new ArrayList<FBAInboundShipmentPackageBoxItem>();
	}
	
	public FBA_InboundShipment_GetBoxItems_Response(final SoapObject soap)
	{
		this();
		try
		{
			this.convertFromSOAP(soap);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject soap)
	{
		this.setItems(soap);
	}
	
	public void setItems(final List<FBAInboundShipmentPackageBoxItem> list)
	{
		this.items = list;
	}
	
	/**
	 * A null argument keeps the current list; otherwise each child whose lookup is not null
	 * becomes one item, and the new list replaces the old one.
	 */
	public void setItems(final SoapObject so)
	{
		if(so == null)
			return;
		List<FBAInboundShipmentPackageBoxItem> list = 
			new ArrayList<FBAInboundShipmentPackageBoxItem>();
		final int count = so.getPropertyCount();
		for(int i = 0; i < count; i++)
		{
			final SoapObject soap = SoapUtils.getPropertyAsSoapObject(so, i);
			if(soap != null)
			{
				list.add(new FBAInboundShipmentPackageBoxItem(soap));
			}
		}
		this.setItems(list);
	}

	public List<FBAInboundShipmentPackageBoxItem> getItems()
	{
		return items;
	}
}
