/*
 * Wraps one priority string (High, Normal or Low per the constants) for SOAP. The constructor or
 * setType stores it, and toSOAP places it under a single "string" property of a PriorityCodeType
 * element.
 */
package com.mobile.skustack.models.po;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class PriorityCodeType implements Serializable {

	private static final long serialVersionUID = 1696786703476392152L;

	public static final String HIGH = "High";
	public static final String NORMAL = "Normal";
	public static final String LOW = "Low";

	private String type;

	public PriorityCodeType(final String type) {
		this.type = type;
	}

	/**
	 * A new element is built on each call, so a later setType only affects the next call.
	 */
	public SoapObject toSOAP() {
		SoapObject obj = new SoapObject("http://api.sellercloud.com/", "PriorityCodeType");
		obj.addProperty("string", type);
		return obj;
	}

	// @formatter:off

	////////////////////////////////////////////////////////////////////////////////
	// Getters & Setters
	// @formatter:on

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
