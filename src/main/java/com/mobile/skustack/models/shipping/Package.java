/*
 * Holds one shipping package read from a SOAP response: its own ID, the order, order item and
 * bundle item it belongs to, its tracking number and whether the server reports it as
 * ship-verified. The SoapObject constructor fills these fields through convertFromSOAP. Equality
 * and hashing both rest on the ID alone, so packages are matched in collections by ID. A second
 * flag, shipVerifyScanned, is not read from SOAP and changes only through its setter.
 */
package com.mobile.skustack.models.shipping;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class Package implements ISoapConvertable
{
	/**
	 * Property names looked up in the incoming SoapObject; each one feeds one setter call in
	 * convertFromSOAP.
	 */
	private final String KEY_ID = "ID";
	private final String KEY_OrderID = "OrderID";
	private final String KEY_OrderItemID = "OrderItemID";
	private final String KEY_OrderItemBundleItemID = "OrderItemBundleItemID";
	private final String KEY_TrackingNumber = "TrackingNumber";
	private final String KEY_ShippedVerified = "ShippedVerified";
	
	
	// from SOAP
	private long ID = -1;
	/**
	 * -1 marks an ID that was never loaded, and convertFromSOAP passes -1 as the fallback for each
	 * of these properties.
	 */
	private long orderID = -1;
	private long orderItemID = -1;
	private long orderItemBundleItemID = -1;
	private String trackingNumber = "";
	
	/**
	 * Kept apart from isShipVerified below: only setShipVerifyScanned changes it.
	 */
	private boolean shipVerifyScanned = false;
	
	private boolean isShipVerified = false;
	

	public Package()
	{
		
	}
	
	public Package(final SoapObject soapObject)
	{
		convertFromSOAP(soapObject);
	}
	
	@Override
    public boolean equals(final Object o)
    {
        if(o != null && o instanceof Package)
        {
            final Package p = (Package)o;
            // Only IDs are compared, so two packages still at the default ID of -1 count as equal.
            if(this.ID == p.getID())
                return true;
        }
        return false;
    }
    
    @Override
    public int hashCode()
    {
        return new Hashcode.HashcodeBuilder().add(ID).build().hashCode();
    }
	
	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

	@Override
	public void convertFromSOAP(final SoapObject soapObject)
	{
		setID(SoapUtils.getPropertyAsLong(soapObject, KEY_ID, -1));
		setOrderID(SoapUtils.getPropertyAsLong(soapObject, KEY_OrderID, -1));
		setOrderItemID(SoapUtils.getPropertyAsLong(soapObject, KEY_OrderItemID, -1));
		setOrderItemBundleItemID(SoapUtils.getPropertyAsLong(soapObject, KEY_OrderItemBundleItemID, -1));
		setTrackingNumber(SoapUtils.getPropertyAsString(soapObject, KEY_TrackingNumber, ""));
		// The ShippedVerified property feeds isShipVerified, not shipVerifyScanned.
		setShipVerified(SoapUtils.getPropertyAsBoolean(soapObject, KEY_ShippedVerified, false));
	}
	
	
	public long getID()
	{
		return ID;
	}
	public void setID(long iD)
	{
		ID = iD;
	}

	public long getOrderID() 
	{
		return orderID;
	}

	public void setOrderID(final long orderID)
	{
		this.orderID = orderID;
	}

	public long getOrderItemBundleItemID()
	{
		return orderItemBundleItemID;
	}

	public void setOrderItemBundleItemID(final long orderItemBundleItemID)
	{
		this.orderItemBundleItemID = orderItemBundleItemID;
	}

	public long getOrderItemID()
	{
		return orderItemID;
	}

	public void setOrderItemID(final long orderItemID)
	{
		this.orderItemID = orderItemID;
	}

	public String getTrackingNumber()
	{
		// A null tracking number, which the setter allows, comes back as an empty string;
		// otherwise whitespace is trimmed on each read rather than when stored.
		if(trackingNumber != null)
			return trackingNumber.trim();
		else
			return "";
	}

	public void setTrackingNumber(final String trackingNumber)
	{
		this.trackingNumber = trackingNumber;
	}
	
	public boolean isShipVerified() 
	{
		return isShipVerified;
	}

	public void setShipVerified(final boolean isShipVerified)
	{
		this.isShipVerified = isShipVerified;
		// convertFromSOAP calls this too, so each SOAP load logs one line.
		ConsoleLogger.infoConsole(getClass(), "package.shipVerified = "+this.isShipVerified);
	}

	public boolean isShipVerifyScanned()
	{
		return shipVerifyScanned;
	}

	public void setShipVerifyScanned(final boolean shipVerifyScanned)
	{
		this.shipVerifyScanned = shipVerifyScanned;
	}

}
