/*
 * Parses the box-level details of a WFS inbound shipment package. It reads three quantity totals
 * with 0 as the fallback, and turns "Boxes" into a CustomLinkedList of
 * WFSInboundShipmentPackageBox. It also reads the package's WFS ID and the shipment name, falling
 * back to "", and the shipment and package IDs, falling back to 0. getBox looks up one box by ID
 * in that list. No parse step sets destinationFulfillmentCenter.
 */
package com.mobile.skustack.models.responses.wfs;

import com.mobile.skustack.CustomLinkedList;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class WFS_InboundShipment_GetBoxDetails_Response extends WebServiceResponse
{
	public WFS_InboundShipment_GetBoxDetails_Response() {}

	public WFS_InboundShipment_GetBoxDetails_Response(SoapObject response)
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
		// The third argument is the fallback, so a missing total reads as 0.
		this.setTotalBoxQty(SoapUtils.getPropertyAsInteger(response, KEY_TotalBoxQty, 0));
		this.setTotalQtyPicked(SoapUtils.getPropertyAsInteger(response, KEY_TotalQtyPicked, 0));
		this.setTotalQtyToShip(SoapUtils.getPropertyAsInteger(response, KEY_TotalQtyToShip, 0));

		// Boxes are replaced only when the key is present; otherwise the default empty list stays.
		if(SoapUtils.hasProperty(response, KEY_Boxes))
		{ this.setBoxes(SoapUtils.getPropertyAsSoapObject(response, KEY_Boxes)); }

		this.setPackageWFSId(SoapUtils.getPropertyAsString(response, KEY_PackageWFSId, ""));
		this.setShipmentName(SoapUtils.getPropertyAsString(response, KEY_ShipmentName, ""));
		this.setShipmentId(SoapUtils.getPropertyAsLong(response, KEY_ShipmentID, 0L));
		this.setPackageId(SoapUtils.getPropertyAsLong(response, KEY_PackageID, 0L));
	}

	public int getTotalBoxQty()
	{ return this.totalBoxQty; }

	public void setTotalBoxQty(int totalBoxQty)
	{ this.totalBoxQty = totalBoxQty; }

	/**
	 * Adds to the current total, so 10 with 3 added gives 13.
	 */
	public void incrementTotalBoxQty(int qtyToAdd)
	{ this.totalBoxQty += qtyToAdd; }

	public int getTotalQtyPicked()
	{ return this.totalQtyPicked; }

	public void setTotalQtyPicked(int totalQtyPicked)
	{ this.totalQtyPicked = totalQtyPicked; }

	public int getTotalQtyToShip()
	{ return this.totalQtyToShip; }

	public void setTotalQtyToShip(int totalQtyToShip)
	{ this.totalQtyToShip = totalQtyToShip; }

	public static final String KEY_TotalBoxQty = "TotalBoxQty";
	public static final String KEY_TotalQtyPicked = "TotalQtyPicked";
	public static final String KEY_TotalQtyToShip = "TotalQtyToShip";
	private int totalBoxQty = 0;
	private int totalQtyPicked = 0;
	private int totalQtyToShip = 0;

	/**
	 * Linear scan that returns the first box with a matching ID, so with duplicate IDs the earlier
	 * one wins. It returns null when none match or when iteration throws, which is logged.
	 */
	public WFSInboundShipmentPackageBox getBox(long boxId)
	{
		try
		{
			for(WFSInboundShipmentPackageBox box : this.boxes)
			{
				if(box.getId() == boxId)
				{ return box; }
			}
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(this.getClass(), ex);
		}
		return null;
	}

	public CustomLinkedList<WFSInboundShipmentPackageBox> getBoxes()
	{ return this.boxes; }

	public void setBoxes(CustomLinkedList<WFSInboundShipmentPackageBox> boxes)
	{ this.boxes = boxes; }

	private CustomLinkedList<WFSInboundShipmentPackageBox> boxes = new CustomLinkedList<>();

	public static final String KEY_Boxes = "Boxes";
	/**
	 * Builds a fresh list, skipping null children. Even when the array is null, it logs an error
	 * and still replaces boxes with the empty list.
	 */
	public void setBoxes(SoapObject boxesSoapArray)
	{
		CustomLinkedList<WFSInboundShipmentPackageBox> boxes = new CustomLinkedList<>();
		WFSInboundShipmentPackageBox box;
		if(boxesSoapArray != null)
		{
			final int boxesCount = boxesSoapArray.getPropertyCount();
			SoapObject boxSoap;
			for(int i = 0; i < boxesCount; ++i)
			{
				boxSoap = SoapUtils.getPropertyAsSoapObject(boxesSoapArray, i);
				if(boxSoap != null)
				{
					box = new WFSInboundShipmentPackageBox(boxSoap);
					boxes.add(box);
				}
			}
		}
		else
		{ ConsoleLogger.errorConsole(this.getClass(), "boxesSoapArray == null. Could not set the boxes array list!"); }
		// The argument's static type is CustomLinkedList, so this calls the list overload rather
		// than this method again.
		this.setBoxes(boxes);
	}

	/**
	 * Set from ShipmentID, falling back to 0 when the property is absent.
	 */
	private long shipmentId = 0;
	public static final String KEY_ShipmentID = "ShipmentID";
	public void setPackageWFSId(String packageWFSId) { this.packageWFSId = packageWFSId; }
	public static final String KEY_PackageWFSId = "PackageWFSId";
	private String packageWFSId = "";
	public String getPackageWFSId() { return this.packageWFSId; }

	public long getShipmentId()
	{ return this.shipmentId; }

	public void setShipmentId(long shipmentId)
	{ this.shipmentId = shipmentId; }

	public long getPackageId()
	{ return this.packageId; }

	public void setPackageId(long packageId)
	{ this.packageId = packageId; }

	private long packageId = 0;

	public static final String KEY_PackageID = "PackageID";

	public String getDestinationFulfillmentCenter() { return this.destinationFulfillmentCenter; }
	public void setDestinationFulfillmentCenter(String destinationFulfillmentCenter) { this.destinationFulfillmentCenter = destinationFulfillmentCenter; }
	/**
	 * Stays "" unless its setter is called, since convertFromSOAP never reads it.
	 */
	private String destinationFulfillmentCenter = "";

	public String getShipmentName()
	{
		return this.shipmentName;
	}

	public void setShipmentName(String shipmentName)
	{
		this.shipmentName = shipmentName;
	}

	public static final String KEY_ShipmentName = "ShipmentName";
	private String shipmentName = "";
}
