/*
 * Represents one serial number recorded against an order item, and converts it both from and to a
 * SOAP object. The SoapObject constructor sets defaults and then parses without catching
 * exceptions, so a parse failure propagates to the caller. toSOAP sends the raw fields under the
 * same five keys that convertFromSOAP reads.
 */
package com.mobile.skustack.models.order;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class OrderSerialNumber implements ISoapConvertable {
	// @formatter:off
	private final String KEY_OrderID = "OrderID";
	private final String KEY_ProductID = "ProductID";
	private final String KEY_SerialNumber = "SerialNumber";
	private final String KEY_OrderItemID = "OrderItemID";
	private final String KEY_KitItemID = "KitItemID";
	// @formatter:on

	private long orderID;
	private String productID;
	private String serialNumber;
	private long orderItemID;
	private long kitItemID;


	public OrderSerialNumber() {
		orderID = 0;
		productID = "";
		serialNumber = "";
		orderItemID = 0;
		kitItemID = 0;
	}


	public OrderSerialNumber(SoapObject object) {
		orderID = 0;
		productID = "";
		serialNumber = "";
		orderItemID = 0;
		kitItemID = 0;
		convertFromSOAP(object);
	}


	@Override
	public void convertFromSOAP(SoapObject object) {
		// The integer reads widen into the long fields, so the parsed IDs stay within int range.
		setOrderID(SoapUtils.getPropertyAsInteger(object, KEY_OrderID));
		setProductID(SoapUtils.getPropertyAsString(object, KEY_ProductID));
		setSerialNumber(SoapUtils.getPropertyAsString(object, KEY_SerialNumber));
		setOrderItemID(SoapUtils.getPropertyAsInteger(object, KEY_OrderItemID));
		setKitItemID(SoapUtils.getPropertyAsInteger(object, KEY_KitItemID));
	}


	/**
	 * Builds an OrderSerialNumber element and adds the five properties in a fixed order. If
	 * anything throws, the error is logged and the method returns whatever was built so far: null
	 * if the SoapObject itself failed, otherwise a partly filled object. serialNumber is sent
	 * untrimmed, not cleaned the way the getter cleans it.
	 */
	@Override
	public SoapObject toSOAP() {
		SoapObject soap = null;

		try {
			soap = new SoapObject("http://api.vendor.example/", "OrderSerialNumber");

			soap.addProperty(KEY_OrderID, orderID);
			soap.addProperty(KEY_ProductID, productID);
			soap.addProperty(KEY_SerialNumber, serialNumber);
			soap.addProperty(KEY_OrderItemID, orderItemID);
			soap.addProperty(KEY_KitItemID, kitItemID);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}

		return soap;
	}


	public long getOrderID() {
		return orderID;
	}


	public void setOrderID(long orderID) {
		this.orderID = orderID;
	}


	public String getProductID() {
		return productID;
	}


	public void setProductID(String productID) {
		this.productID = productID;
	}


	/**
	 * Treats null and the literal anyType{} (in any letter case) as no serial number, and trims
	 * everything else. For example, "  SN42 " returns "SN42", while "ANYTYPE{}" returns "".
	 */
	public String getSerialNumber() {
		if (serialNumber != null && !serialNumber.equalsIgnoreCase("anyType{}"))
			return serialNumber.trim();
		return "";
	}


	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}


	public long getOrderItemID() {
		return orderItemID;
	}


	public void setOrderItemID(long orderItemID) {
		this.orderItemID = orderItemID;
	}


	public long getKitItemID() {
		return kitItemID;
	}


	public void setKitItemID(long kitItemID) {
		this.kitItemID = kitItemID;
	}

}
