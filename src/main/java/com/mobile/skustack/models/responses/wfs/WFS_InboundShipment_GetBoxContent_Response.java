/*
 * Parses the contents of one WFS inbound shipment box. "Items" becomes a list of box content
 * items, dropping any whose total and qty are both zero or less, and "Box" becomes a
 * WFSInboundShipmentPackageBox. getTotalQty and getTotalQtyRequired then sum qty and total over
 * the kept items.
 */
package com.mobile.skustack.models.responses.wfs;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.models.wfs.WFS_InboundShipment_BoxContentItem;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WFS_InboundShipment_GetBoxContent_Response extends WebServiceResponse
{
	public WFS_InboundShipment_GetBoxContent_Response()
	{ }

	public WFS_InboundShipment_GetBoxContent_Response(SoapObject response)
	{
		try
		{
			this.convertFromSOAP(response);
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(this.getClass(), ex);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject response)
	{
		// Each part is read only when its key is present; otherwise items stays as it was and box
		// stays null.
		if(SoapUtils.hasProperty(response, KEY_Items))
		{ this.setItems(SoapUtils.getPropertyAsSoapObject(response, KEY_Items)); }

		if(SoapUtils.hasProperty(response, KEY_Box))
		{
			SoapObject boxSoap = SoapUtils.getPropertyAsSoapObject(response, KEY_Box);
			this.box = new WFSInboundShipmentPackageBox(boxSoap);
		}
	}

	private final String KEY_Items = "Items";
	/**
	 * Builds a new list from the raw SOAP array and passes it to the List overload. A null array
	 * returns early and leaves the current items in place.
	 */
	public void setItems(SoapObject soapArray)
	{
		ConsoleLogger.infoConsole(getClass(), "setItems");
		if(soapArray == null)
		{ return;}
		List<WFS_InboundShipment_BoxContentItem> items = new ArrayList<>();
		WFS_InboundShipment_BoxContentItem item;
		SoapObject itemSoap;
		final int count = soapArray.getPropertyCount();
		for(int i = 0; i < count; ++i)
		{
			itemSoap = SoapUtils.getPropertyAsSoapObject(soapArray, i);
			if(itemSoap != null)
			{
				item = new WFS_InboundShipment_BoxContentItem(itemSoap);
				// Kept when either count is positive: total 5 and qty 0 is kept, while total 0 and
				// qty 0 is dropped.
				if(item.getTotal() > 0 || item.getQty() > 0)
				{ items.add(item); }
			}

		}
		this.setItems(items);
	}

	/**
	 * Sums qty over the kept items, for example 2 + 3 = 5; an empty list gives 0.
	 */
	public int getTotalQty()
	{
		int totalQty = 0;
		for(WFS_InboundShipment_BoxContentItem item : this.items)
		{
			totalQty += item.getQty();
		}
		return totalQty;
	}

	/**
	 * Same loop as getTotalQty but over getTotal, giving the required amount rather than the
	 * packed amount.
	 */
	public int getTotalQtyRequired()
	{
		int totalQty = 0;
		for(WFS_InboundShipment_BoxContentItem item : this.items)
		{
			totalQty += item.getTotal();
		}
		return totalQty;
	}

	public List<WFS_InboundShipment_BoxContentItem> getItems()
	{ return this.items; }

	public void setItems(List<WFS_InboundShipment_BoxContentItem> items)
	{ this.items = items; }

	private List<WFS_InboundShipment_BoxContentItem> items = new ArrayList<>();

	private final String KEY_Box = "Box";
	private WFSInboundShipmentPackageBox box;

	public WFSInboundShipmentPackageBox getBox()
	{ return this.box; }

	public void setBox(WFSInboundShipmentPackageBox box)
	{ this.box = box; }
}
