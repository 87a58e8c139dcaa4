/*
 * Builds a purchase order summary from a ksoap2 SoapObject, reading each known property only when
 * it is present, so absent ones keep their defaults. convertFromSOAP passes raw string values
 * through the String setter overloads, which parse them into ints or a double. The constructor
 * that takes a SoapObject simply delegates to convertFromSOAP. Receiving progress is kept as a
 * ReceivingStatus enum, parsed by constant name.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.date.DateObj;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.StringUtils;

import org.ksoap2.serialization.SoapObject;

public class PurchaseOrderInfoSummary implements ISoapConvertable
{
	/**
	 * -1 marks an id the SOAP data never supplied. The three counters below use the same marker,
	 * while createdOn and receivingStatus stay null and grandTotal stays 0.0.
	 */
	private int 			id 						= -1;
	private DateObj 		createdOn;				
	private double 			grandTotal;				
	private int 			vendorID 				= -1;	
	private String 			vendorName 				= "";
	private String 			description 			= "";
	private ReceivingStatus receivingStatus;				
	private int 			numberOfProducts 		= -1;
	private int 			numberOfUnitsOrdered 	= -1;
	private int 			numberOfUnitsReceived 	= -1;
	
	public PurchaseOrderInfoSummary() {}
	public PurchaseOrderInfoSummary(SoapObject SOAP)
	{
		convertFromSOAP(SOAP);
	}

	@Override
	public void convertFromSOAP(SoapObject SOAP) 
	{
		// Each block is guarded by hasProperty, so a reply missing a field leaves that field's
		// earlier value in place.
		if(SOAP.hasProperty("ID"))
		{
			setId(SOAP.getPropertyAsString("ID"));
		}
		if(SOAP.hasProperty("CreatedOn"))
		{
			String CreatedOn = SOAP.getPropertyAsString("CreatedOn");
			this.createdOn = new DateObj(CreatedOn);
		}
		if(SOAP.hasProperty("GrandTotal"))
		{
			// Double.parseDouble throws NumberFormatException on text such as "", and nothing here
			// catches it. One bad total therefore stops the conversion, and NumberOfProducts and
			// the later fields stay unset.
			setGrandTotal(SOAP.getPropertyAsString("GrandTotal"));
		}
		if(SOAP.hasProperty("VendorID"))
		{
			setVendorID(SOAP.getPropertyAsString("VendorID"));
		}
		if(SOAP.hasProperty("VendorName"))
		{
			vendorName = SOAP.getPropertyAsString("VendorName");
		}
		if(SOAP.hasProperty("Description"))
		{
			// The literal text "anyType{}" is mapped to an empty description instead of being
			// stored as it is.
			if (SOAP.getPropertyAsString("Description").equals("anyType{}")) 
			{
				description = "";
			} 
			else 
			{
				description = SOAP.getPropertyAsString("Description");
			}
		}
		if(SOAP.hasProperty("ReceivingStatus"))
		{
			try
			{
				// valueOf matches the constant name exactly, so "FullyReceived" parses but
				// "fullyreceived" throws. The catch then leaves receivingStatus at its prior
				// value, which is null on a new object.
				receivingStatus=ReceivingStatus.valueOf(SOAP.getPropertyAsString("ReceivingStatus"));
			}
			catch(IllegalArgumentException e)
			{
				e.printStackTrace();
			}
		}
		if(SOAP.hasProperty("NumberOfProducts"))
		{
			setNumberOfProducts(SOAP.getPropertyAsString("NumberOfProducts"));
		}
		if(SOAP.hasProperty("NumberOfUnitsOrdered"))
		{
			setNumberOfUnitsOrdered(SOAP.getPropertyAsString("NumberOfUnitsOrdered"));
		}
		if(SOAP.hasProperty("NumberOfUnitsReceived"))
		{
			setNumberOfUnitsReceived(SOAP.getPropertyAsString("NumberOfUnitsReceived"));
		}
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public void setId(String id) {
		this.id = IntegerUtils.parseInt(id);
	}
	
	public DateObj getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(DateObj createdOn) {
		this.createdOn = createdOn;
	}

	public double getGrandTotal() {
		return grandTotal;
	}

	public void setGrandTotal(double grandTotal) {
		this.grandTotal = grandTotal;
	}
	
	public void setGrandTotal(String grandTotal) {
		this.grandTotal = Double.parseDouble(grandTotal);
	}

	public int getVendorID() {
		return vendorID;
	}

	public void setVendorID(int vendorID) {
		this.vendorID = vendorID;
	}
	
	public void setVendorID(String vendorID) {
		this.vendorID = IntegerUtils.parseInt(vendorID);
	}
	
	public String getVendorName() 
	{
		return vendorName;
	}
	
	/**
	 * Passes 15 as the length limit to StringUtils.cutStringAtLength, giving a short vendor label.
	 */
	public String getVendorNameShortened() 
	{
		return StringUtils.cutStringAtLength(vendorName, 15);
	}
	
	public void setVendorName(String vendorName) 
	{
		this.vendorName = vendorName;
	}

	public ReceivingStatus getReceivingStatus() 
	{
		return receivingStatus;
	}

	public void setReceivingStatus(ReceivingStatus receivingStatus) 
	{
		this.receivingStatus = receivingStatus;
	}

	public int getNumberOfProducts() 
	{
		return numberOfProducts;
	}

	public void setNumberOfProducts(int numberOfProducts) 
	{
		this.numberOfProducts = numberOfProducts;
	}
	
	public void setNumberOfProducts(String numberOfProducts) 
	{
		this.numberOfProducts = IntegerUtils.parseInt(numberOfProducts);
	}

	public int getNumberOfUnitsOrdered() 
	{
		return numberOfUnitsOrdered;
	}

	public void setNumberOfUnitsOrdered(int numberOfUnitsOrdered) 
	{
		this.numberOfUnitsOrdered = numberOfUnitsOrdered;
	}
	
	public void setNumberOfUnitsOrdered(String numberOfUnitsOrdered) 
	{
		this.numberOfUnitsOrdered = IntegerUtils.parseInt(numberOfUnitsOrdered);
	}

	public int getNumberOfUnitsReceived() 
	{
		return numberOfUnitsReceived;
	}

	public void setNumberOfUnitsReceived(int numberOfUnitsReceived) 
	{
		this.numberOfUnitsReceived = numberOfUnitsReceived;
	}

	public void setNumberOfUnitsReceived(String numberOfUnitsReceived) 
	{
		this.numberOfUnitsReceived = IntegerUtils.parseInt(numberOfUnitsReceived);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public SoapObject toSOAP() 
	{
		return null;
	}
	
	/**
	 * The constant names double as the text values matched in convertFromSOAP, so renaming one
	 * stops that status from parsing.
	 */
	public static enum ReceivingStatus
	{
		None,
		PartiallyReceived,
		FullyReceived;
	}
}
