/*
 * Holds one package item of an inbound shipment as read from a SOAP response. convertFromSOAP
 * fills the ids, ship-to address, quantities, status and nested product data, giving each field a
 * default when its property is absent. Equality and hashing both rest on shipmentPackageItemID
 * alone, so a list lookup finds an item by that id no matter what its quantities are. copy and
 * copyQtyPrepared overwrite this instance's fields from another instance. getQtyRemainingToPrepare
 * works out the open count from totalQty and qtyPrepared.
 */
package com.mobile.skustack.models.wfs;

import com.mobile.skustack.enums.WFSInboundShipmentStatus;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class WFSInboundShipmentPackageItem implements ISoapConvertable
{
	public static final String KEY_ShipmentPackageItemID = "ShipmentPackageItemID";
	public static final String KEY_ShipmentID = "ShipmentID";
	public static final String KEY_PackageID = "PackageID";
	public static final String KEY_WalmartShipmentID = "WalmartShipmentID";
	public static final String KEY_DestinationFulfillmentCenter = "DestinationFulfillmentCenter";
	public static final String KEY_ShipToAddress = "ShipToAddress";
	public static final String KEY_ShipToCity = "ShipToCity";
	public static final String KEY_ShipToState = "ShipToState";
	public static final String KEY_ShipToCountryCode = "ShipToCountryCode";
	public static final String KEY_ShipToZipCode = "ShipToZipCode";
	public static final String KEY_QtyPrepared = "QtyPrepared";
	public static final String KEY_TotalQty = "TotalQty";
	public static final String KEY_ShipmentStatus = "ShipmentStatus";
	public static final String KEY_WFSProductSpecificData = "WFSProductSpecificData";

	// The ShipmentPackageItemID is unique and will be the
	// best one to retrieve the shipmentItem from the list of items
	private long shipmentPackageItemID = 0;
	private long shipmentID = 0;
	private long packageID = 0;
	private String walmartShipmentID = "";
	private String destinationFulfillmentCenter = "";
	private String shipToAddress = "";
	private String shipToCity = "";
	private String shipToState = "";
	private String shipToCountryCode = "";
	private String shipToZipCode = "";
	private String productID = "";
	private int qtyPrepared = 0;
	private int totalQty = 0;
	/**
	 * Neither convertFromSOAP nor copy fills this field, so it changes only through setQtyToPick.
	 */
	private int qtyToPick = 0;
	/**
	 * Matches the "Cancelled" fallback that convertFromSOAP uses when ShipmentStatus is missing,
	 * so a new item and a parsed item without a status agree.
	 */
	private WFSInboundShipmentStatus status = WFSInboundShipmentStatus.Cancelled;
	/**
	 * Starts as an empty instance, so toString can reach getProductIdentifiers on an item that was
	 * never parsed.
	 */
	private WFSProductSpecificData wfsProductSpecificData = new WFSProductSpecificData();


	public WFSInboundShipmentPackageItem()
	{

	}
	
	/**
	 * Parses straight away. An IllegalArgumentException or NullPointerException during parsing is
	 * logged, not thrown, so the object may be only partly filled.
	 */
	public WFSInboundShipmentPackageItem(SoapObject soapObject)
	{
		this.convertFromSOAP(soapObject);
	}
	
	/**
	 * Copies every field except status and qtyToPick. The two string ids go through their getters,
	 * so an "anyType{}" value arrives here as "". The product data object is assigned by
	 * reference, so both items share the same lists afterwards. A null item throws
	 * NullPointerException.
	 */
	public void copy(WFSInboundShipmentPackageItem item)
	{
		this.shipmentPackageItemID = item.getShipmentPackageItemID();
		this.shipmentID = item.getShipmentID();
		this.packageID = item.getPackageID();
		this.walmartShipmentID = item.getWalmartShipmentID();
		this.destinationFulfillmentCenter = item.getDestinationFulfillmentCenter();
		this.shipToAddress = item.getShipToAddress();
		this.shipToCity = item.getShipToCity();
		this.shipToCountryCode = item.getShipToCountryCode();
		this.shipToState = item.getShipToState();
		this.shipToZipCode = item.getShipToZipCode();
		this.productID = item.getProductID();
		this.qtyPrepared = item.getQtyPrepared();
		this.totalQty = item.getTotalQty();
		this.wfsProductSpecificData = item.getWFSProductSpecificData();
	}
	
	/**
	 * Updates only the prepared count and leaves the ids, address and totals as they are.
	 */
	public void copyQtyPrepared(WFSInboundShipmentPackageItem item)
	{
		this.setQtyPrepared(item.getQtyPrepared());
	}

	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("--------------------------------------------------------------\n");
		builder.append("Product ID: " + this.getProductID() + "\n");
		builder.append("ShipmentPackageItemID: " + this.shipmentPackageItemID + "\n");
		builder.append("ShipmentID: " + this.shipmentID + "\n");
		builder.append("PackageID: " + this.packageID + "\n");
		builder.append("DestinationFulfillmentCenter: " + this.destinationFulfillmentCenter + "\n");
		builder.append("QtyPrepared: " + this.getQtyPrepared() + "\n");
		builder.append("TotalQty: " + this.getTotalQty() + "\n");
		builder.append("WFSProductSpecificData: \n");
		builder.append("ProductIdentifiers:" + wfsProductSpecificData.getProductIdentifiers().toString());
		builder.append("--------------------------------------------------------------\n");

		return builder.toString();
	}

	@Override
	public void convertFromSOAP(SoapObject soapObject)
	{
		try
		{
			// The setters run one after another. If one of them throws a caught exception, the
			// rest are skipped and those fields keep their earlier values. Any other exception
			// type propagates to the caller.
			this.setQtyPrepared(SoapUtils.getPropertyAsInteger(soapObject, KEY_QtyPrepared, 0));
			this.setTotalQty(SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalQty, 0));
			this.setShipmentPackageItemID(SoapUtils.getPropertyAsLong(soapObject, KEY_ShipmentPackageItemID, 0L));
			this.setShipmentID(SoapUtils.getPropertyAsLong(soapObject, KEY_ShipmentID, 0L));
			this.setPackageID(SoapUtils.getPropertyAsLong(soapObject, KEY_PackageID, 0L));
			this.setWalmartShipmentID(SoapUtils.getPropertyAsString(soapObject, KEY_WalmartShipmentID, ""));
			this.setDestinationFulfillmentCenter(SoapUtils.getPropertyAsString(soapObject, KEY_DestinationFulfillmentCenter, ""));
			// ProductID is read with a literal key because no KEY_ constant exists for it.
			this.setProductID(SoapUtils.getPropertyAsString(soapObject, "ProductID", ""));
			this.setShipToAddress(SoapUtils.getPropertyAsString(soapObject, KEY_ShipToAddress, ""));
			this.setShipToCity(SoapUtils.getPropertyAsString(soapObject, KEY_ShipToCity, ""));
			this.setShipToState(SoapUtils.getPropertyAsString(soapObject, KEY_ShipToState, ""));
			this.setShipToCountryCode(SoapUtils.getPropertyAsString(soapObject, KEY_ShipToCountryCode, ""));
			this.setShipToZipCode(SoapUtils.getPropertyAsString(soapObject, KEY_ShipToZipCode, ""));
			this.setStatus(WFSInboundShipmentStatus.fromValue(SoapUtils.getPropertyAsString(soapObject, KEY_ShipmentStatus, "Cancelled")));

			// The nested data is replaced only when the property exists. Otherwise the current
			// object stays in place, which is the empty default for a new item.
			if(SoapUtils.hasProperty(soapObject, KEY_WFSProductSpecificData))
			{
				SoapObject development = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_WFSProductSpecificData);
				this.setWFSProductSpecificData(new WFSProductSpecificData(development));
			}
		}
		catch(IllegalArgumentException e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

	@Override
	public boolean equals(Object object)
	{
		// Only shipmentPackageItemID is compared. Two items that were never parsed both carry id 0
		// and therefore count as equal.
		return object != null && object instanceof WFSInboundShipmentPackageItem && ((WFSInboundShipmentPackageItem) object).getShipmentPackageItemID() == this.shipmentPackageItemID;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same single field that equals compares, which keeps hash-based collections
		// consistent with equals.
		Hashcode.HashcodeBuilder builder = new Hashcode.HashcodeBuilder();
		builder.add(this.shipmentPackageItemID);

		return builder.build().hashCode();
	}

	public long getShipmentPackageItemID()
	{
		return shipmentPackageItemID;
	}

	public void setShipmentPackageItemID(long shipmentPackageItemID)
	{
		this.shipmentPackageItemID = shipmentPackageItemID;
	}

	public long getShipmentID()
	{
		return shipmentID;
	}

	public void setShipmentID(long shipmentID)
	{
		this.shipmentID = shipmentID;
	}

	public long getPackageID()
	{
		return packageID;
	}

	public void setPackageID(long packageID)
	{
		this.packageID = packageID;
	}

	public String getWalmartShipmentID()
	{
		// A stored value equal to "anyType{}", ignoring case, is returned as "". The field itself
		// keeps the raw text.
		if(!this.walmartShipmentID.equalsIgnoreCase("anyType{}"))
		{
			return this.walmartShipmentID;
		}
		else
		{
			return "";
		}
	}

	public void setWalmartShipmentID(String walmartShipmentID)
	{
		this.walmartShipmentID = walmartShipmentID;
	}

	public String getDestinationFulfillmentCenter()
	{
		// Applies the same "anyType{}"-to-empty mapping as getWalmartShipmentID.
		if(!this.destinationFulfillmentCenter.equalsIgnoreCase("anyType{}"))
		{
			return this.destinationFulfillmentCenter;
		}
		else
		{
			return "";
		}
	}

	public void setDestinationFulfillmentCenter(String destinationFulfillmentCenter)
	{
		this.destinationFulfillmentCenter = destinationFulfillmentCenter;
	}

	public String getShipToAddress()
	{
		return shipToAddress;
	}

	public void setShipToAddress(String shipToAddress)
	{
		this.shipToAddress = shipToAddress;
	}

	public String getShipToCity()
	{
		return shipToCity;
	}

	public void setShipToCity(String shipToCity)
	{
		this.shipToCity = shipToCity;
	}

	public String getShipToState()
	{
		return shipToState;
	}

	public void setShipToState(String shipToState)
	{
		this.shipToState = shipToState;
	}

	public String getShipToCountryCode()
	{
		return shipToCountryCode;
	}

	public void setShipToCountryCode(String shipToCountryCode)
	{
		this.shipToCountryCode = shipToCountryCode;
	}

	public String getShipToZipCode()
	{
		return shipToZipCode;
	}

	public void setShipToZipCode(String shipToZipCode)
	{
		this.shipToZipCode = shipToZipCode;
	}

	public String getProductID()
	{
		return productID;
	}

	public void setProductID(String productID)
	{
		this.productID = productID;
	}

	public int getQtyPrepared()
	{
		return qtyPrepared;
	}

	public void setQtyPrepared(int qtyPrepared)
	{
		this.qtyPrepared = qtyPrepared;
	}

	public int getTotalQty()
	{
		return totalQty;
	}

	public void setTotalQty(int totalQty)
	{
		this.totalQty = totalQty;
	}
	
	/**
	 * For example, totalQty 10 and qtyPrepared 4 give 6. Nothing clamps the result, so it goes
	 * negative when the prepared count exceeds the total.
	 */
	public int getQtyRemainingToPrepare()
	{
		return this.totalQty - this.qtyPrepared;
	}

	public void setStatus(WFSInboundShipmentStatus status)
	{
		this.status = status;
	}

	public WFSInboundShipmentStatus getStatus()
	{
		return this.status;
	}

	public int getQtyToPick()
	{
		return qtyToPick;
	}

	public void setQtyToPick(int qtyToPick)
	{
		this.qtyToPick = qtyToPick;
	}

	public void setWFSProductSpecificData(WFSProductSpecificData wfsProductSpecificData)
	{
		this.wfsProductSpecificData = wfsProductSpecificData;
	}

	public WFSProductSpecificData getWFSProductSpecificData()
	{
		return this.wfsProductSpecificData;
	}
}
