/*
 * Holds one quantity line placed in a box of an inbound shipment package. It links the line to its
 * shipment, package, package item and box by id, and adds a quantity and an expiry date. The
 * SoapObject constructor fills it through convertFromSOAP, which routes every value through the
 * setters. equals and hashCode are not overridden, so two instances are equal only when they are
 * the same object.
 */
package com.mobile.skustack.models.fba;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class FBAInboundShipmentPackageBoxItem implements
	ISoapConvertable {
	
	public static final String KEY_ID = "ID";
	public static final String KEY_ShipmentID = "ShipmentID";
	public static final String KEY_ShipmentPackageID = "ShipmentPackageID";
	public static final String KEY_ShipmentPackageItemID = "ShipmentPackageItemID";
	public static final String KEY_ShipmentPackageBoxID = "ShipmentPackageBoxID";
	public static final String KEY_Qty = "Qty";
	public static final String KEY_ExpiryDate = "ExpiryDate";
	
	/**
	 * The five ids link this row to its shipment, package, package item and box; each is parsed
	 * with -1 passed as its fallback.
	 */
	private long id, shipmentID, shipmentPackageID, shipmentPackageItemID, shipmentPackageBoxID;
	private int qty;
	/**
	 * Starts as a NullDateTime object rather than null, so getExpiryDate has a DateTime to return
	 * before any parse or set.
	 */
	private DateTime expiryDate = new DateTime.NullDateTime();
	
	// =========================================================
	// SECTION: CONSTRUCTORS
	// =========================================================
	public FBAInboundShipmentPackageBoxItem(){}
	/**
	 * Exceptions raised while parsing are logged and swallowed; fields assigned before the failure
	 * keep their parsed values.
	 */
	public FBAInboundShipmentPackageBoxItem(final SoapObject soapObject){
		try {
			this.convertFromSOAP(soapObject);
		} catch(Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
		
	// =========================================================
	// SECTION: CONVERT SOAP
	// =========================================================
	@Override
	public void convertFromSOAP(SoapObject soapObject){
		// Every value goes through its setter, so any logic added to a setter also applies to
		// parsed data. The expiry date is read with a new NullDateTime passed as its fallback.
		this.setId(SoapUtils.getPropertyAsLong(soapObject, KEY_ID, -1l));
		this.setShipmentID(SoapUtils.getPropertyAsLong(soapObject, KEY_ShipmentID, -1l));
		this.setShipmentPackageID(SoapUtils.getPropertyAsLong(soapObject, KEY_ShipmentPackageID, -1l));	
		this.setShipmentPackageItemID(SoapUtils.getPropertyAsLong(soapObject, KEY_ShipmentPackageItemID, -1l));	
		this.setShipmentPackageBoxID(SoapUtils.getPropertyAsLong(soapObject, KEY_ShipmentPackageBoxID, -1l));
		this.setQty(SoapUtils.getPropertyAsInteger(soapObject, KEY_Qty, 0));
		this.setExpiryDate(SoapUtils.getPropertyAsDateTime(soapObject, KEY_ExpiryDate, new DateTime.NullDateTime()));	
	}

	@Override
	public SoapObject toSOAP(){
		return null;
	}

	// =========================================================
	// SECTION: GETTERS / SETTERS
	// =========================================================
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public long getShipmentID() {
		return shipmentID;
	}
	public void setShipmentID(long shipmentID) {
		this.shipmentID = shipmentID;
	}
	
	public long getShipmentPackageID() {
		return shipmentPackageID;
	}
	public void setShipmentPackageID(long shipmentPackageID) {
		this.shipmentPackageID = shipmentPackageID;
	}
	
	public long getShipmentPackageItemID() {
		return shipmentPackageItemID;
	}
	public void setShipmentPackageItemID(long shipmentPackageItemID) {
		this.shipmentPackageItemID = shipmentPackageItemID;
	}
	
	public long getShipmentPackageBoxID() {
		return shipmentPackageBoxID;
	}
	public void setShipmentPackageBoxID(long shipmentPackageBoxID) {
		this.shipmentPackageBoxID = shipmentPackageBoxID;
	}
	
	public int getQty() {
		return qty;
	}
	public void setQty(int qty) {
		this.qty = qty;
	}
	
	public DateTime getExpiryDate() {
		return expiryDate;
	}
	public void setExpiryDate(DateTime expiryDate) {
		this.expiryDate = expiryDate;
	}
	
}
