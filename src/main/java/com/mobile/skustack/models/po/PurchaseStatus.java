/*
 * Carries a purchase order status string and converts it into a PurchaseStatus SOAP object, with
 * the value in a single "string" property.
 */
package com.mobile.skustack.models.po;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class PurchaseStatus implements Serializable 
{
	private static final long serialVersionUID = 5460354875144363928L;

	/**
	 * These are candidate values for type. The class never checks type against them, so callers
	 * pass one in, as in new PurchaseStatus(PurchaseStatus.ORDERED).
	 */
	public static final String PENDING = "Pending";
	public static final String SAVED = "Saved";
	public static final String CANCELLED = "Cancelled";
	public static final String SELECT = "Select";
	public static final String COMPLETED = "Completed";
	public static final String ORDERED = "Ordered";
	public static final String RECEIVED = "Received";
	
	private String type;
	
	public PurchaseStatus(String type)
	{
		this.type = type;
	}
	
	public SoapObject toSOAP()
	{
		// A new SoapObject is built on each call, so a later setType shows up only in objects
		// built after it.
		SoapObject purchaseStatus = new SoapObject("http://api.sellercloud.com/", "PurchaseStatus");
		
		purchaseStatus.addProperty("string", this.type);
		
		return purchaseStatus;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	
	public String getType()
	{
		return type;
	}
	
}
