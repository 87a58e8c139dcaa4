/*
 * Wraps one order-type string, normally one of the four constants, and writes it into a SOAP
 * object in the API namespace; the value can be changed through its setter.
 */
package com.mobile.skustack.models.po;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class OrderTypeType implements Serializable{

	private static final long serialVersionUID = -4212945900721404752L;
	
	public static final String DEFAULT = "Default";
	public static final String REGULAR = "Regular";
	public static final String DROP_SHIP = "DropShip";
	public static final String WRAP_AND_LABEL = "WrapAndLabel";
	
	private String type;
	
	public OrderTypeType(String type){
		this.type = type;
	}
	
	/**
	 * Builds a new OrderTypeType element on every call and puts the current type, as it stands,
	 * under a single property named string.
	 */
	public SoapObject toSOAP(){
		SoapObject output = new SoapObject("http://api.sellercloud.com/", "OrderTypeType");
		output.addProperty("string", type);
		return output;
	}

	public void setType(String type){
		this.type = type;
	}
	
	public String getType(){
		return type;
	}
}
