/*
 * Holds one container record read from a SOAP response. The SoapObject constructor runs
 * convertFromSOAP, which reads each KEY_ field through SoapUtils into the matching setter and
 * passes zero, empty text, false or a NullDateTime as the default. A parsing exception is caught
 * and logged in the constructor, so the caller still gets an object, with the fields read before
 * the failure filled and the rest at their initial values. toSOAP returns null, so this class only
 * reads from SOAP. The vendor invoice number is never filled from SOAP and holds whatever its
 * setter last stored.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class POContainer implements ISoapConvertable{
	
	public static final String KEY_ID = "ID";
	public static final String KEY_ClientID = "ClientID";
	public static final String KEY_ContainerName = "ContainerName";
	public static final String KEY_CreatedOn = "CreatedOn";
	public static final String KEY_ShippedOn = "ShippedOn";
	public static final String KEY_IsExported = "IsExported";
	public static final String KEY_Notes = "Notes";
	public static final String KEY_TotalQty = "TotalQty";
	public static final String KEY_TotalQtyReceived = "TotalQtyReceived";
	public static final String KEY_TotalItems = "TotalItems";
	
	/**
	 * Unlike the other keys this is an Integer rather than a property name, and convertFromSOAP
	 * never reads it.
	 */
	public static final Integer KEY_VendorInvoiceNum = 0;
	
	private long id = 0;
	private int clientID = 0;
	private String containerName = "";
	/**
	 * Date fields start as NullDateTime objects rather than null, so an object built with the
	 * no-argument constructor returns non-null dates.
	 */
	private DateTime createdOn = new DateTime.NullDateTime();
	private DateTime shippedOn = new DateTime.NullDateTime();
	private boolean isExported = false;
	private String notes = "";
	private int totalQty = 0;
	private int totalQtyReceived = 0;
	private int totalItems = 0;
	
	/**
	 * Starts at zero and changes only through setVendorInvoiceNum; convertFromSOAP leaves it
	 * untouched.
	 */
	private int invoiceNum;
	
	public POContainer(){
		
	}
	
	public POContainer(SoapObject soap){
		try {
			convertFromSOAP(soap);
		} catch (Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	@Override
	public SoapObject toSOAP(){
		return null;
	}

	@Override
	public void convertFromSOAP(SoapObject soap){
		// Every setter is called unconditionally, so running this on an existing object overwrites
		// all ten parsed fields, with the defaults where values are missing, while the vendor
		// invoice number keeps its value.
		setId( SoapUtils			.getPropertyAsLong(soap, KEY_ID, 0) );
		setClientID( SoapUtils		.getPropertyAsInteger(soap, KEY_ClientID, 0) );
		setContainerName( SoapUtils	.getPropertyAsString(soap, KEY_ContainerName, "") );
		setCreatedOn( SoapUtils		.getPropertyAsDateTime(soap, KEY_CreatedOn, new DateTime.NullDateTime()) );
		setShippedOn( SoapUtils		.getPropertyAsDateTime(soap, KEY_ShippedOn, new DateTime.NullDateTime()) );
		setExported( SoapUtils		.getPropertyAsBoolean(soap, KEY_IsExported, false) );
		setNotes( SoapUtils			.getPropertyAsString(soap, KEY_Notes, "") );
		setTotalQty( SoapUtils		.getPropertyAsInteger(soap, KEY_TotalQty, 0) );
		setTotalQtyReceived( SoapUtils.getPropertyAsInteger(soap, KEY_TotalQtyReceived, 0) );
		setTotalItems( SoapUtils	.getPropertyAsInteger(soap, KEY_TotalItems, 0) );
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getClientID() {
		return clientID;
	}

	public void setClientID(int clientID) {
		this.clientID = clientID;
	}

	public String getContainerName() {
		return containerName;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public DateTime getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(DateTime createdOn) {
		this.createdOn = createdOn;
	}

	public DateTime getShippedOn() {
		return shippedOn;
	}

	public void setShippedOn(DateTime shippedOn) {
		this.shippedOn = shippedOn;
	}

	public boolean isExported() {
		return isExported;
	}

	public void setExported(boolean isExported) {
		this.isExported = isExported;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public int getTotalQty() {
		return totalQty;
	}

	public void setTotalQty(int totalQty) {
		this.totalQty = totalQty;
	}

	public int getTotalQtyReceived() {
		return totalQtyReceived;
	}

	public void setTotalQtyReceived(int totalQtyReceived) {
		this.totalQtyReceived = totalQtyReceived;
	}

	public int getTotalItems() {
		return totalItems;
	}

	public void setTotalItems(int totalItems) {
		this.totalItems = totalItems;
	}

	public int getVendorInvoiceNum() {
		return invoiceNum;
	}

	public void setVendorInvoiceNum(int invoiceNum) {
		this.invoiceNum = invoiceNum;
	}
	
}
