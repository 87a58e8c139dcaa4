/*
 * Models one row of an inbound shipment list, filled from a ksoap2 SoapObject. convertFromSOAP
 * copies each property only when the response has it, so absent ones keep their defaults: status
 * empty, poNumber -1, counts 0, and APIVersion, InboundPlanID and createdOn null. Numeric
 * properties arrive as strings and are turned into ints by the String setter overloads. Identity
 * rests on id alone, which equals and hashCode both use, so items can be matched by shipment id in
 * collections.
 */
package com.mobile.skustack.models.fba;

import com.mobile.skustack.date.DateObj;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.EqualsChecker;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class FBAInboundShipmentListItem implements ISoapConvertable{
		
	
	private int id;
	private DateObj createdOn;
	private String status = "";
	
	private int numItems;
	private int numUnits;
	private int numUnitsPicked;
	/**
	 * Stays -1 when the response has no PONumber property.
	 */
	private int poNumber = -1;
	
	private String APIVersion;
	private String InboundPlanID;
	
	
	
	
	public FBAInboundShipmentListItem() { }
	
	/**
	 * Exceptions from conversion are logged, not thrown, so a failure midway leaves fields read
	 * before it set and the rest at their defaults.
	 */
	public FBAInboundShipmentListItem(SoapObject item) {
		try { convertFromSOAP(item); }
		catch (Exception e) { Trace.printStackTrace(this.getClass(), e, "Error converting from SOAP. FBAInboundShipmentListItem constructor."); }
	}
	
	
	
	
	
	/**
	 * Each property is read only after checking it exists. CreatedON is checked and read through
	 * SoapUtils, while the others use the SoapObject directly.
	 */
	@Override
	public void convertFromSOAP(SoapObject item) {
			
		if (item.hasProperty("FBAShipmentID")) 
			setId(item.getPropertyAsString("FBAShipmentID"));					
		
		if (SoapUtils.hasProperty(item, "CreatedON")) 
			createdOn = new DateObj(SoapUtils.getPropertyAsString(item, "CreatedON"));										
							
		if (item.hasProperty("Status")) 
			status = item.getPropertyAsString("Status");
				
		if (item.hasProperty("NumItems")) 
			setNumItems(item.getPropertyAsString("NumItems"));				
		
		if (item.hasProperty("NumUnits")) 
			setNumUnits(item.getPropertyAsString("NumUnits"));
		
		if (item.hasProperty("NumUnitsPicked")) 
			setNumUnitsPicked(item.getPropertyAsString("NumUnitsPicked"));
		
		if (item.hasProperty("PONumber")) 
			setPoNumber(item.getPropertyAsString("PONumber"));
		
		if (item.hasProperty("APIVersion")) 
			setAPIVersion(item.getPropertyAsString("APIVersion"));
		
		if (item.hasProperty("InboundPlanID")) 
			setInboundPlanID(item.getPropertyAsString("InboundPlanID"));
	}

	@Override
	public boolean equals(Object obj) {
		// Only id is compared, so two items with the same shipment id but different counts or
		// status are equal.
		if (EqualsChecker.equals(obj, FBAInboundShipmentListItem.class))
			return ((FBAInboundShipmentListItem)obj).id == id;
		else return false;
	}
	
	@Override
	public int hashCode() {
		// Built from id alone, matching equals, so equal items always share a hash.
		return 
				new Hashcode.HashcodeBuilder().
				add(id).
				build().
				hashCode();
	}
	
	
	@Override
	public SoapObject toSOAP() {
		return null;
	}
	
	
	/**
	 * Adds i with no bounds check against numUnits. Starting at 3, increaseQtyPicked(2) gives 5,
	 * and a negative i such as -1 then lowers it to 4.
	 */
	public void increaseQtyPicked(int i) {
		numUnitsPicked += i;
	}
	
	
	
	
	
	

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setId(String value) {
		this.id = IntegerUtils.parseInt(value);
	}
	
	
	
	
	
	
	
	

	public DateObj getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(DateObj createdOn) {
		this.createdOn = createdOn;
	}

	public void setCreatedOn(String value) {
		this.createdOn = new DateObj(value);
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

	public void setNumItems(String value) {
		this.numItems = IntegerUtils.parseInt(value);
	}
	
	
	
	
	

	public int getNumUnits() {
		return numUnits;
	}

	public void setNumUnits(int numUnits) {
		this.numUnits = numUnits;
	}

	public void setNumUnits(String value) {
		this.numUnits = IntegerUtils.parseInt(value);
	}
	
	
	
	
	
	
	
	

	public int getNumUnitsPicked() {
		return numUnitsPicked;
	}

	public void setNumUnitsPicked(int numUnitsPicked) {
		this.numUnitsPicked = numUnitsPicked;
	}
	
	public void setNumUnitsPicked(String value) {
		this.numUnitsPicked = IntegerUtils.parseInt(value);
	}

	
	
	
	
	
	

	public int getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(int poNumber) {
		this.poNumber = poNumber;
	}
	
	public void setPoNumber(String value) {
		this.poNumber = IntegerUtils.parseInt(value);
	}
	
	
	
	
	
	
	public String getAPIVersion() {
		return APIVersion;
	}
	
	public void setAPIVersion(String value) {
		this.APIVersion = value;
	}

	
	
	
	
	
	public String getInboundPlanID() {
		return InboundPlanID;
	}

	public void setInboundPlanID(String inboundPlanID) {
		this.InboundPlanID = inboundPlanID;
	}
	
}
