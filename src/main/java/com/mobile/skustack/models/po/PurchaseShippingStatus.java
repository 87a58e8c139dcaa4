/*
 * Holds a purchase shipping status string and turns it into a PurchaseShippingStatus SOAP object
 * whose only property, "string", carries the value.
 */
package com.mobile.skustack.models.po;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class PurchaseShippingStatus implements Serializable 
{

	private static final long serialVersionUID = 2163350843375964503L;
	
	public final static String NONE = "None";
	public final static String PARTIALLY_SHIPPED = "PartiallyShipped";
	public final static String FULLY_SHIPPED = "FullyShipped";
	
	private String type;
	
	/**
	 * The constants name the expected values but are not enforced, so whatever text arrives here
	 * is stored and later sent by toSOAP.
	 */
	public PurchaseShippingStatus(String type)
	{
		this.type = type;
	}
	
	public SoapObject toSOAP()
	{
		SoapObject PurchaseShippingStatus = new SoapObject("http://api.sellercloud.com/", "PurchaseShippingStatus");
		PurchaseShippingStatus.addProperty("string", type);
		return PurchaseShippingStatus;
	}

	
	///////////////////////// Getters and Setters /////////////////////////////////
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
