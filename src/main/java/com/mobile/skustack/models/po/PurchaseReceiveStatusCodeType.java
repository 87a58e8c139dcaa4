/*
 * Wraps a purchase receive status string and renders it as a PurchaseReceiveStatusCodeType SOAP
 * object that carries the value in a single "string" property.
 */
package com.mobile.skustack.models.po;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class PurchaseReceiveStatusCodeType implements Serializable 
{

	private static final long serialVersionUID = -2330935767024026032L;

	public static final String None = "None";
	public static final String PartiallyReceived = "PartiallyReceived";
	public static final String FullyReceived = "FullyReceived";

	private String type;

	/**
	 * The value is not checked against the three constants, so any string passed here is sent
	 * unchanged by toSOAP.
	 */
	public PurchaseReceiveStatusCodeType(String type) 
	{
		this.type = type;
	}

	public SoapObject toSOAP() 
	{
		SoapObject SOAP = new SoapObject("http://api.sellercloud.com/", "PurchaseReceiveStatusCodeType");
		SOAP.addProperty("string", this.type);
		return SOAP;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	

}
