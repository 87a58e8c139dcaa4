/*
 * Holds one shipment's id, name and item list as read from a SOAP object. The SOAP constructor
 * runs convertFromSOAP and logs any exception instead of throwing it, which can leave the object
 * partly filled. Items are built from the children of the Items property, and each child is parsed
 * into a VendorCentralShipmentItemInfo.
 */
package com.mobile.skustack.models.vendorCentral;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class VendorCentralShipmentInfo implements ISoapConvertable
{
	private int shipmentID = 0;
	private String shipmentName = "";
	private List<VendorCentralShipmentItemInfo> items = new ArrayList<VendorCentralShipmentItemInfo>();

	public VendorCentralShipmentInfo()
	{

	}

	public VendorCentralShipmentInfo(SoapObject so)
	{
		try
		{
			this.convertFromSOAP(so);
		} catch (Exception ex)
		{
			Trace.printStackTrace(this.getClass(), ex);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject so)
	{
		this.setShipmentID(SoapUtils.getPropertyAsInteger(so, "ShipmentID", 0));
		this.setShipmentName(SoapUtils.getPropertyAsString(so, "ShipmentName", ""));
		// Without an Items property the list stays as it was. If the property is present but gives
		// no SoapObject, the list is replaced by an empty one.
		if (SoapUtils.hasProperty(so, "Items"))
		{
			
			List<VendorCentralShipmentItemInfo> items = new ArrayList<VendorCentralShipmentItemInfo>();
			SoapObject soItems = SoapUtils.getPropertyAsSoapObject(so, "Items");
			if (soItems != null)
			{
				for (int i = 0; i < soItems.getPropertyCount(); i++)
				{
					// Children that come back as null are skipped, so the list can be shorter than
					// the property count.
					SoapObject soItem = SoapUtils.getPropertyAsSoapObject(soItems, i);
					if (soItem != null)
					{
						VendorCentralShipmentItemInfo item = new VendorCentralShipmentItemInfo(soItem);
						items.add(item);
					}
				}
			}
			this.setItems(items);
		}
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

	public int getShipmentID()
	{
		return shipmentID;
	}

	public void setShipmentID(int shipmentID)
	{
		this.shipmentID = shipmentID;
	}

	public String getShipmentName()
	{
		return shipmentName;
	}

	public void setShipmentName(String shipmentName)
	{
		this.shipmentName = shipmentName;
	}

	public List<VendorCentralShipmentItemInfo> getItems()
	{
		return items;
	}

	public void setItems(List<VendorCentralShipmentItemInfo> items)
	{
		this.items = items;
	}

}
