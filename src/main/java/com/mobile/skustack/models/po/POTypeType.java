/*
 * Wraps one purchase-order type string so it can be sent over SOAP. The constants hold the three
 * accepted values, and the constructor or setType stores one of them. toSOAP then places it under
 * a single "string" property of a POTypeType element.
 */
package com.mobile.skustack.models.po;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class POTypeType implements Serializable {

	private static final long serialVersionUID = 8930158389286640013L;

	public static final String PURCHASE_ORDER = "PurchaseOrder";
	public static final String CREDIT_MEMO = "CreditMemo";
	public static final String VENDOR_OFFER = "VendorOffer";

	private String type;

	public POTypeType(final String type) {
		this.type = type;
	}

	/**
	 * A new element is built on each call, so a later setType only affects the next call.
	 */
	public SoapObject toSOAP() {
		SoapObject obj = new SoapObject("http://api.sellercloud.com/", "POTypeType");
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
