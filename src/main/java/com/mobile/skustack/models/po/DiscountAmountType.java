/*
 * Wraps a discount amount type string, with PERCENTAGE and FIXED as the known values. toSOAP turns
 * it into a SOAP element named DiscountAmountType that holds one property called string.
 */
package com.mobile.skustack.models.po;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class DiscountAmountType implements Serializable {
	
	private static final long serialVersionUID = -4881164139120514095L;
	
	public static final String PERCENTAGE = "Percentage";
	public static final String FIXED = "FixedAmount";
	
	private String type;
	
	/**
	 * Any string is accepted; it is not checked against the two constants.
	 */
	public DiscountAmountType(String type) {
		this.type = type;
	}
	
	public SoapObject toSOAP() {
		// <DiscountAmountType>String</DiscountAmountType>
		SoapObject soapobj = new SoapObject("http://api.sellercloud.com/",
				"DiscountAmountType");
		soapobj.addProperty("string", this.type);
		return soapobj;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return this.type;
	}
}
