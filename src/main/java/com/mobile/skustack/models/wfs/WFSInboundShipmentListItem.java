/*
 * Holds one summary row of an inbound shipment list, filled from a SOAP response. The SOAP
 * constructor first sets defaults and then calls convertFromSOAP. That method overwrites only the
 * fields whose properties are present, so absent ones keep their defaults. Numeric properties
 * arrive as text and go through the String setters, which parse them with IntegerUtils. Equality
 * and hashing use only id, so two rows with the same id match whatever their status or counts.
 */
package com.mobile.skustack.models.wfs;

import com.mobile.skustack.date.DateObj;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.EqualsChecker;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class WFSInboundShipmentListItem implements ISoapConvertable{

	private int id;
	private DateObj createdOn;
	private String status;
	private int numItems;
	private int numUnits;
	private int numUnitsPicked;
	
	
	// <editor-fold defaultstate="collapsed" desc="Constructors">			
	public WFSInboundShipmentListItem()
	{
		id = 0;
		createdOn = null;
		status = "";
		numItems = 0;
		numUnits = 0;
		numUnitsPicked = 0;
	}

	public WFSInboundShipmentListItem(SoapObject object)
	{
		id = 0;
		createdOn = null;
		status = "";
		numItems = 0;
		numUnits = 0;
		numUnitsPicked = 0;
		
		// A failure during conversion is logged and swallowed. The object then keeps any fields
		// set before the failing property plus the defaults for the rest.
		try
		{
			convertFromSOAP(object);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(),e,"Error converting from SOAP. WFSInboundShipmentListItem constructor.");
		}
	}
	// </editor-fold>
	
	
	/**
	 * 
	 * @param object SoapObject to convert to WFSInboundShipmentListItem
	 */
	@Override
	public void convertFromSOAP(SoapObject object)
	{
		if(object.hasProperty("WFSShipmentID"))
		{
			setId(object.getPropertyAsString("WFSShipmentID"));
		}
		
		// The text is wrapped in a new DateObj, so createdOn is left null only when CreatedON is
		// absent.
		if(SoapUtils.hasProperty(object, "CreatedON"))
		{
			String createdOn = SoapUtils.getPropertyAsString(object, "CreatedON");
			this.createdOn = new DateObj(createdOn);
		}
		
		if(object.hasProperty("Status"))
		{
			setStatus(object.getPropertyAsString("Status")); 
		}
		
		if(object.hasProperty("NumItems"))
		{
			setNumItems(object.getPropertyAsString("NumItems"));
		}
		
		if(object.hasProperty("NumUnits"))
		{
			setNumUnits(object.getPropertyAsString("NumUnits"));
		}
		
		if(object.hasProperty("NumUnitsPicked"))
		{
			setNumUnitsPicked(object.getPropertyAsString("NumUnitsPicked"));
		}
	}


	@Override
	public SoapObject toSOAP() {
		return null;
	}
	
	
	/**
	 * 
	 * @param o Object to compare against
	 * @return boolean indicating whether Object o equals this object
	 */
	@Override
	public boolean equals(Object o)
	{
		// The cast runs only after EqualsChecker accepts o against this class, and then id alone
		// decides equality.
		if(EqualsChecker.equals(o, WFSInboundShipmentListItem.class))
		{
			if(((WFSInboundShipmentListItem)o).getId() == id)
			{
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * 
	 * @return The hash code for this WFSInboundShipmentListItem
	 */
	@Override
	public int hashCode()
	{
		// Hashes only id, matching equals, so equal items share a hash code.
		return new Hashcode.HashcodeBuilder()
		.add(id)
		.build()
		.hashCode();
	}
	
	
	/**
	 * Adds qty straight to numUnitsPicked. Nothing here compares the total with numUnits, and a
	 * negative qty lowers it.
	 */
	public void increaseQtyPicked(int qty)
	{
		numUnitsPicked += qty;
	}


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * convertFromSOAP calls this overload. The result for blank or non-numeric text is whatever
	 * IntegerUtils.parseInt returns.
	 */
	public void setId(String id)
	{
		this.id = IntegerUtils.parseInt(id);
	}

	public DateObj getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(DateObj createdOn) {
		this.createdOn = createdOn;
	}
	
	/**
	 * Builds a new DateObj from the text, the same way convertFromSOAP handles CreatedON.
	 */
	public void setCreatedOn(String createdOn) {
		this.createdOn = new DateObj(createdOn);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getNumItems() {
		return numItems;
	}

	public void setNumItems(int numItems) {
		this.numItems = numItems;
	}
	
	public void setNumItems(String numItems) {
		this.numItems = IntegerUtils.parseInt(numItems);
	}

	public int getNumUnits() {
		return numUnits;
	}

	public void setNumUnits(int numUnits) {
		this.numUnits = numUnits;
	}
	
	public void setNumUnits(String numUnits) {
		this.numUnits = IntegerUtils.parseInt(numUnits);
	}

	public int getNumUnitsPicked() {
		return numUnitsPicked;
	}

	public void setNumUnitsPicked(int numUnitsPicked) {
		this.numUnitsPicked = numUnitsPicked;
	}
	
	/**
	 * Like the other String setters, this parses the SOAP text with IntegerUtils.parseInt.
	 */
	public void setNumUnitsPicked(String numUnitsPicked) {
		this.numUnitsPicked = IntegerUtils.parseInt(numUnitsPicked);
	}
}
