/*
 * Parses a box content response into a list of content items plus the box they belong to, then
 * offers sums over those items. The SoapObject constructor creates an empty item list, then calls
 * convertFromSOAP; any exception is logged and partial results are kept. The two totals are
 * recomputed from the current list on every call, so they follow any later setItems.
 */
package com.mobile.skustack.models.responses.fba;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FBA_InboundShipment_GetBoxContent_Response extends WebServiceResponse
{
	private final String
	KEY_Items = "Items",
	KEY_Box = "Box";
	
	private List<FBA_InboundShipment_BoxContentItem>
	items;
	
	private FBAInboundShipmentPackageBox
	box;
	
	public FBA_InboundShipment_GetBoxContent_Response()
	{
		this.items = new ArrayList<FBA_InboundShipment_BoxContentItem>();
	}
	
	public FBA_InboundShipment_GetBoxContent_Response(final SoapObject soap)
	{
		this();
		try
		{
			this.convertFromSOAP(soap);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	@Override
	public void convertFromSOAP(final SoapObject soap)
	{
		// When Items is missing the empty list from the constructor stays, and both totals return
		// 0.
		if(SoapUtils.hasProperty(soap, KEY_Items))
			this.setItems(SoapUtils.getPropertyAsSoapObject(soap, KEY_Items));
		// When Box is missing the box field stays null, so callers of getBox must expect null.
		if(SoapUtils.hasProperty(soap, KEY_Box))
		{
			SoapObject boxSoap = SoapUtils.getPropertyAsSoapObject(soap, KEY_Box);
			this.box = new FBAInboundShipmentPackageBox(boxSoap);
		}
	}
	
	public void setItems(final List<FBA_InboundShipment_BoxContentItem> list)
	{
		this.items = list;
	}
	
	/**
	 * A null argument returns early and keeps the current list; otherwise the list is rebuilt from
	 * scratch, so earlier items are dropped.
	 */
	public void setItems(final SoapObject soap)
	{
		ConsoleLogger.infoConsole(this.getClass(), "setItems");
		if(soap == null)
			return;
		List<FBA_InboundShipment_BoxContentItem> list = new ArrayList<FBA_InboundShipment_BoxContentItem>();
		final int count = soap.getPropertyCount(); 
		for(int i = 0; i < count; i++)
		{
			final SoapObject so = SoapUtils.getPropertyAsSoapObject(soap, i);
			if(so != null)
			{
				FBA_InboundShipment_BoxContentItem item = new FBA_InboundShipment_BoxContentItem(so);
				// Only keep items that have a total or a quantity in the box
				if(item.getTotal() > 0 || item.getQty() > 0)
					list.add(item);
			}
		}
		this.items = list;
	}
	
	/**
	 * Sums qty over the kept items; items with qty 2 and 3 give 5, and an empty list gives 0.
	 */
	public int getTotalQty()
	{
		int i = 0;
		for(FBA_InboundShipment_BoxContentItem item : items)
		{
			i += item.getQty();
		}
		return i;
	}
	
	/**
	 * Sums each item's total; items with totals 4 and 6 give 10.
	 */
	public int getTotalQtyRequired()
	{
		int i = 0;
		for(FBA_InboundShipment_BoxContentItem item : items)
		{
			i += item.getTotal();
		}
		return i;
	}
	
	public List<FBA_InboundShipment_BoxContentItem> getItems()
	{
		return this.items;
	}
	
	public FBAInboundShipmentPackageBox getBox()
	{
		return box;
	}

	public void setBox(FBAInboundShipmentPackageBox box)
	{
		this.box = box;
	}
}
