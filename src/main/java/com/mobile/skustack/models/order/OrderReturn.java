/*
 * Holds one order-return record as received in a SOAP response and exposes it through plain
 * getters and setters. The SoapObject constructor first sets every field to a zero, false or
 * empty-string default, then calls convertFromSOAP. convertFromSOAP reads each property by its
 * KEY_ name, passing a matching default, and stores it through the setter. Any exception during
 * that read is logged and swallowed, so construction never fails. Fields reached before the
 * failure keep their parsed values and the rest keep the defaults.
 */
package com.mobile.skustack.models.order;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class OrderReturn implements ISoapConvertable {
	// @formatter:off
	private final String KEY_AdjustedSitePrice 	= "AdjustedSitePrice";
	/**
	 * Each KEY_ constant is the exact SOAP property name read for the field of the same name. They
	 * are instance fields rather than static, so every object holds its own copy of the names.
	 */
	private final String KEY_SiteCost 			= "SiteCost";
	private final String KEY_ParentSKUCost 		= "ParentSKUCost";
	private final String KEY_WarehouseBinID 	= "WarehouseBinID";
	private final String KEY_QtyReturnedDoNotCount = "QtyReturnedDoNotCount";
	private final String KEY_bExported			= "bExported";
	private final String KEY_QBExported 		= "QBExported";
	private final String KEY_WarehouseID 		= "WarehouseID";
	private final String KEY_ID 				= "ID";
	private final String KEY_OrderID 			= "OrderID";
	private final String KEY_OrderItemID 		= "OrderItemID";
	private final String KEY_OrderItemKitItemID = "OrderItemKitItemID";
	private final String KEY_ProductID 			= "ProductID";
	private final String KEY_QtyReturned 		= "QtyReturned";
	private final String KEY_ReturnedOn 		= "ReturnedOn";
	private final String KEY_ReceivedBy 		= "ReceivedBy";
	private final String KEY_ApplicationName 	= "ApplicationName";
	// @formatter:on

	private double adjustedSitePrice;
	/**
	 * Each field corresponds to exactly one KEY_ constant above. returnedOn is the only object
	 * field without a default in the constructors.
	 */
	private double siteCost;
	private double parentSKUCost;
	private int warehouseBinID;
	private int qtyReturnedDoNotCount;
	private boolean bExported;
	private boolean QBExported;
	private int warehouseID;
	private int id;
	private int orderID;
	private int orderItemID;
	private int orderItemKitItemID;
	private String productID;
	private int qtyReturned;
	private DateTime returnedOn;
	private int receivedBy;
	private String applicationName;


	/**
	 * Leaves returnedOn null, so getReturnedOn returns null until setReturnedOn is called.
	 * convertFromSOAP never leaves it null, because it supplies a fresh DateTime when the property
	 * is absent.
	 */
	public OrderReturn() {
		adjustedSitePrice = 0.0;
		siteCost = 0.0;
		parentSKUCost = 0.0;
		warehouseBinID = 0;
		qtyReturnedDoNotCount = 0;
		bExported = false;
		QBExported = false;
		warehouseID = 0;
		id = 0;
		orderID = 0;
		orderItemID = 0;
		orderItemKitItemID = 0;
		productID = "";
		qtyReturned = 0;
		receivedBy = 0;
		applicationName = "";
	}


	/**
	 * The defaults are assigned before parsing so that any field convertFromSOAP has not reached
	 * when it throws still holds a defined value.
	 */
	public OrderReturn(SoapObject object) {
		adjustedSitePrice = 0.0;
		siteCost = 0.0;
		parentSKUCost = 0.0;
		warehouseBinID = 0;
		qtyReturnedDoNotCount = 0;
		bExported = false;
		QBExported = false;
		warehouseID = 0;
		id = 0;
		orderID = 0;
		orderItemID = 0;
		orderItemKitItemID = 0;
		productID = "";
		qtyReturned = 0;
		receivedBy = 0;
		applicationName = "";

		// The exception is only printed through Trace. The caller receives a normally constructed
		// object and cannot tell that parsing stopped early.
		try {
			convertFromSOAP(object);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}


	/**
	 * Reads all seventeen keys in declaration order, each through the matching setter, so a setter
	 * that gains logic also applies to parsed data.
	 */
	@Override
	public void convertFromSOAP(SoapObject object) {
		setAdjustedSitePrice(SoapUtils.getPropertyAsDouble(object, KEY_AdjustedSitePrice, 0.0));
		setSiteCost(SoapUtils.getPropertyAsDouble(object, KEY_SiteCost, 0.0));
		setParentSKUCost(SoapUtils.getPropertyAsDouble(object, KEY_ParentSKUCost, 0.0));
		setWarehouseBinID(SoapUtils.getPropertyAsInteger(object, KEY_WarehouseBinID, 0));
		setQtyReturnedDoNotCount(SoapUtils.getPropertyAsInteger(object, KEY_QtyReturnedDoNotCount, 0));
		setbExported(SoapUtils.getPropertyAsBoolean(object, KEY_bExported, false));
		setQBExported(SoapUtils.getPropertyAsBoolean(object, KEY_QBExported, false));
		setWarehouseID(SoapUtils.getPropertyAsInteger(object, KEY_WarehouseID, 0));
		setId(SoapUtils.getPropertyAsInteger(object, KEY_ID, 0));
		setOrderID(SoapUtils.getPropertyAsInteger(object, KEY_OrderID, 0));
		setOrderItemID(SoapUtils.getPropertyAsInteger(object, KEY_OrderItemID, 0));
		setOrderItemKitItemID(SoapUtils.getPropertyAsInteger(object, KEY_OrderItemKitItemID, 0));
		setProductID(SoapUtils.getPropertyAsString(object, KEY_ProductID, ""));
		setQtyReturned(SoapUtils.getPropertyAsInteger(object, KEY_QtyReturned, 0));
		// The DateTime default is built on every call, even when ReturnedOn is present, because
		// Java evaluates arguments before the call.
		setReturnedOn(SoapUtils.getPropertyAsDateTime(object, KEY_ReturnedOn, new DateTime()));
		setReceivedBy(SoapUtils.getPropertyAsInteger(object, KEY_ReceivedBy, 0));
		setApplicationName(SoapUtils.getPropertyAsString(object, KEY_ApplicationName, ""));
	}


	public double getAdjustedSitePrice() {
		return adjustedSitePrice;
	}


	public void setAdjustedSitePrice(double adjustedSitePrice) {
		this.adjustedSitePrice = adjustedSitePrice;
	}


	public double getSiteCost() {
		return siteCost;
	}


	public void setSiteCost(double siteCost) {
		this.siteCost = siteCost;
	}


	public double getParentSKUCost() {
		return parentSKUCost;
	}


	public void setParentSKUCost(double parentSKUCost) {
		this.parentSKUCost = parentSKUCost;
	}


	public int getWarehouseBinID() {
		return warehouseBinID;
	}


	public void setWarehouseBinID(int warehouseBinID) {
		this.warehouseBinID = warehouseBinID;
	}


	public int getQtyReturnedDoNotCount() {
		return qtyReturnedDoNotCount;
	}


	public void setQtyReturnedDoNotCount(int qtyReturnedDoNotCount) {
		this.qtyReturnedDoNotCount = qtyReturnedDoNotCount;
	}


	public boolean isbExported() {
		return bExported;
	}


	public void setbExported(boolean bExported) {
		this.bExported = bExported;
	}


	public boolean isQBExported() {
		return QBExported;
	}


	public void setQBExported(boolean qBExported) {
		QBExported = qBExported;
	}


	public int getWarehouseID() {
		return warehouseID;
	}


	public void setWarehouseID(int warehouseID) {
		this.warehouseID = warehouseID;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public int getOrderID() {
		return orderID;
	}


	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}


	public int getOrderItemID() {
		return orderItemID;
	}


	public void setOrderItemID(int orderItemID) {
		this.orderItemID = orderItemID;
	}


	public int getOrderItemKitItemID() {
		return orderItemKitItemID;
	}


	public void setOrderItemKitItemID(int orderItemKitItemID) {
		this.orderItemKitItemID = orderItemKitItemID;
	}


	/**
	 * Unlike the other getters, this one passes the stored value through GetterUtils.getString
	 * instead of returning the field directly. setProductID stores whatever it receives, including
	 * null.
	 */
	public String getProductID() {
		return GetterUtils.getString(productID);
	}


	public void setProductID(String productID) {
		this.productID = productID;
	}


	public int getQtyReturned() {
		return qtyReturned;
	}


	public void setQtyReturned(int qtyReturned) {
		this.qtyReturned = qtyReturned;
	}


	/**
	 * May return null for an object made with the no-argument constructor whose date was never
	 * set.
	 */
	public DateTime getReturnedOn() {
		return returnedOn;
	}


	public void setReturnedOn(DateTime returnedOn) {
		this.returnedOn = returnedOn;
	}


	public int getReceivedBy() {
		return receivedBy;
	}


	public void setReceivedBy(int receivedBy) {
		this.receivedBy = receivedBy;
	}


	public String getApplicationName() {
		return applicationName;
	}


	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}


}
