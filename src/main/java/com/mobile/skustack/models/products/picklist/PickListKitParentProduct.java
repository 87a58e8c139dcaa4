/*
 * Models a kit parent product in a pick list, filled from a SOAP response whose kit-level totals
 * map onto the inherited product fields. The SoapObject constructor runs the no-argument one and
 * then convertFromSOAP, logging any parsing exception. It adds one field, the main item product
 * ID, which copy carries over and the getter normalizes.
 */
package com.mobile.skustack.models.products.picklist;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PickListKitParentProduct extends PickListProduct
{
	
	//Tag names in the soap result
	public static final String KEY_TOTAL_KIT_QTY			= "TotalKitQty";
	/**
	 * KitParentID becomes the SKU, and TotalKitQty and TotalKitQtyPicked become the required and
	 * picked quantities.
	 */
	public static final String KEY_KIT_PARENT_ID			= "KitParentID";
	public static final String KEY_TOTAL_ORDERS 			= "TotalOrders";
	public static final String KEY_TOTAL_KIT_QTY_PICKED		= "TotalKitQtyPicked";
	public static final String KEY_BINS						= "Bins";
	public static final String KEY_MAIN_ITEM_ID				= "MainItemProductID";
	
	
	
	private String mainItemProductId = "";
	
	public PickListKitParentProduct()
	{
		super();
	}
	
	//Constructor
	public PickListKitParentProduct(SoapObject soap)
	{
		//Instantiates field data
		this();
		
		try
		{
			convertFromSOAP(soap);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}

	
	
	/**
	 * Copies the base fields first, then the main item product ID only when p is also a kit
	 * parent. The value goes through the getter, so the copy gets the trimmed or empty form.
	 */
	@Override
	public void copy(Product p) 
	{
		super.copy(p);
		
		if(p instanceof PickListKitParentProduct)
		{
			this.mainItemProductId = ((PickListKitParentProduct) p).getMainItemProductId();
		}
		
	}
	
	
	@Override
	public void convertFromSOAP(SoapObject soap) 
	{	
		
		//Sku
		setSku( SoapUtils.getPropertyAsString(soap, KEY_KIT_PARENT_ID) );						//KitParentID
		
		//MainItemProductId
		setMainItemProductId( SoapUtils.getPropertyAsString(soap, KEY_MAIN_ITEM_ID));			//MainItemProductID
		
		//QtyRequired
		setQtyRequired( SoapUtils.getPropertyAsInteger(soap, KEY_TOTAL_KIT_QTY) );				//TotalKitQty
		
		//QtyPicked
		setQtyPicked(SoapUtils.getPropertyAsInteger(soap, KEY_TOTAL_KIT_QTY_PICKED));			//TotalKitQtyPicked
		
		//Bins
		populatePredeterminedBinSuggestions(soap);												//Bins
		
		//LogoFileName
		setLogoFileName(SoapUtils.getPropertyAsString(soap, "LogoFileName"));						//LogoFileName
		
		//locationNotes
		setLocationNotes(SoapUtils.getPropertyAsString(soap, "LocationNotes"));						//LocationNotes
		
	}
	

	/**
	 * Returns an empty string for null or for the literal "anyType{}" in any letter case, and
	 * otherwise the value without surrounding whitespace. The stored value is left as it was set.
	 */
	public String getMainItemProductId() 
	{
		if(mainItemProductId == null || mainItemProductId.equalsIgnoreCase("anyType{}"))
		{
			return "";
		}
		else
		{
			return mainItemProductId.trim();
		}
		
	}
	public void setMainItemProductId(String mainItemProductId) 
	{
		this.mainItemProductId = mainItemProductId;
	}
	
	
	/**
	 * Returns null, so no SOAP form is built for a kit parent.
	 */
	@Override
	public SoapObject toSOAP() 
	{ 
		return null;
	}
}
