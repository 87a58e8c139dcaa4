/*
 * Tracks one package during ship verification by tracking number, order ID and a verified flag;
 * equality uses the tracking number alone.
 */
package com.mobile.skustack.models.shipverify;

import com.mobile.skustack.utils.StringUtils;

public class ShipVerifyPackage 
{
	private String trackingNumber;
	private int orderID;
	private boolean isVerified;
	
	public ShipVerifyPackage()
	{
		// A new package starts with an empty tracking number, no order (-1) and not verified.
		trackingNumber = "";
		orderID = -1;
		isVerified = false;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if(o != null && o instanceof ShipVerifyPackage)
		{
			final ShipVerifyPackage svp = (ShipVerifyPackage)o;
			// Compares the values returned by getTrackingNumber, ignoring case.
			if(this.getTrackingNumber().equalsIgnoreCase(svp.getTrackingNumber()))
				return true;
		}
		return false;
	}

	public boolean isVerified() 
	{
		return isVerified;
	}

	public void setVerified(final boolean isVerified)
	{
		this.isVerified = isVerified;
	}

	public String getTrackingNumber()
	{
		return StringUtils.trimAll(trackingNumber);
	}

	public void setTrackingNumber(final String trackingNumber)
	{
		this.trackingNumber = trackingNumber;
	}


	public int getOrderID() 
	{
		return orderID;
	}


	public void setOrderID(int orderID)
	{
		this.orderID = orderID;
	}
	
}
