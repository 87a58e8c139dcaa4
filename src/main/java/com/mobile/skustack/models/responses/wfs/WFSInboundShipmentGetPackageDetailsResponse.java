/*
 * Turns a SOAP object whose children are all package items into a
 * WFSInboundShipmentPackageItemList, wrapping each child by index in a
 * WFSInboundShipmentPackageItem. A null input leaves the empty default list, and toSOAP returns
 * null, so the class only reads.
 */
package com.mobile.skustack.models.responses.wfs;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentPackageItemList;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageItem;

import org.ksoap2.serialization.SoapObject;

public class WFSInboundShipmentGetPackageDetailsResponse implements ISoapConvertable
{
	public WFSInboundShipmentGetPackageDetailsResponse() { super(); }

	public WFSInboundShipmentGetPackageDetailsResponse(SoapObject response)
	{
		super();
		try
		{
			this.convertFromSOAP(response);
		}
		catch (Exception ex)
		{
			Trace.printStackTrace(this.getClass(), ex);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject obj)
	{
		if(obj != null)
		{
			final int itemsCount = obj.getPropertyCount();
			WFSInboundShipmentPackageItemList shipmentPackageItems = new WFSInboundShipmentPackageItemList();
			for(int i = 0; i < itemsCount; ++i)
			{
				// Each child is cast to SoapObject; if a cast throws, the constructor logs it and
				// items keeps its earlier list, because setItems below is never reached.
				SoapObject itemSoap = (SoapObject)obj.getProperty(i);
				shipmentPackageItems.add(new WFSInboundShipmentPackageItem(itemSoap));
			}
			// The list is assigned only after every child has been wrapped, so items never holds a
			// half-built list.
			this.setItems(shipmentPackageItems);
		}
	}

	private WFSInboundShipmentPackageItemList items = new WFSInboundShipmentPackageItemList();

	public WFSInboundShipmentPackageItemList getItems() { return items; }
	public void setItems(WFSInboundShipmentPackageItemList items) { this.items = items; }

	 @Override
	 public SoapObject toSOAP() {
		 return null;
	 }
}
