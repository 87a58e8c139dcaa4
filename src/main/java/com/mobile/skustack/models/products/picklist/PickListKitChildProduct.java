/*
 * Models a component product of a kit within a pick list, filled from a SOAP response. The
 * SoapObject constructor first runs the no-argument constructor, so both order data lists exist.
 * It then calls convertFromSOAP, which copies each tagged property into inherited setters and the
 * two kit fields. Parsing errors are logged and leave the object partly filled. The object can be
 * read back through toString but builds no SOAP object of its own.
 */
package com.mobile.skustack.models.products.picklist;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.ToStringBuilder;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class PickListKitChildProduct extends PickListProduct
{
	
	/**
	 * Tag names read from the SOAP result; toString reuses them as map keys.
	 */
	public static final String KEY_BINS				= "Bins";
	public static final String KEY_LOGO_BYTES			= "LogoBytes";
	public static final String KEY_ORDER_ID_LIST		= "OrderIDList";
	public static final String KEY_PRODUCT_ID			= "ProductID";
	public static final String KEY_PRODUCT_NAME		= "ProductName";
	public static final String KEY_PRODUCT_UPC			= "UPC";
	public static final String KEY_QTY_PER_KIT			= "QtyPerKit";
	public static final String KEY_QTY_PICKED			= "QtyPicked";
	public static final String KEY_QTY_REQ				= "QtyRequired";
	public static final String KEY_REPLACEMENTS		= "ReplacementProducts";
	public static final String KEY_TOTAL_KITS			= "TotalKits";
	
	/**
	 * Units of this component needed per kit, filled from the QtyPerKit tag.
	 */
	private int qtyPerKit = 0;
	/**
	 * Filled from the TotalKits tag.
	 */
	private int totalKits = 0;
	
	
	public PickListKitChildProduct()
	{
		super();
		
		// Gives this child its own fresh, empty lists for picking and for unpicking.
		orderDataList = new PickListProductOrderDataItemList();
		orderDataListToUnpick = new PickListProductOrderDataItemList();
	}
	
	//Constructor
	public PickListKitChildProduct(SoapObject productObj)
	{
		//Instantiates field data
		this();
		
		try
		{
			// Exceptions are caught so that a malformed response still yields an object, holding
			// whatever fields were set before the failure.
			convertFromSOAP(productObj);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}

	
	
	
	
	/**
	 * Collects the main fields into a map and formats it with ToStringBuilder. The order data
	 * list, replacements and aliases must be non-null here.
	 */
	@Override
	public String toString()
	{
		Map<String, Object> parmMap = new HashMap<String, Object>();
		
		parmMap.put(KEY_PRODUCT_NAME, getName());													//ProductName
		parmMap.put(KEY_PRODUCT_ID, getSku());														//ProductID
		parmMap.put(KEY_PRODUCT_UPC, getUPC());													//UPC
		
		parmMap.put(KEY_QTY_REQ, getQtyRequired());												//QtyRequired
		parmMap.put(KEY_QTY_PICKED, getQtyPicked());												//QtyPicked
		
		parmMap.put(KEY_QTY_PER_KIT, getQtyPerKit());												//QtyPerKit
		parmMap.put(KEY_TOTAL_KITS, getTotalKits());												//TotalKits
		
		parmMap.put(KEY_ORDER_ID_LIST, getOrderDataList().toString());								//OrderIDList
		parmMap.put(KEY_REPLACEMENTS, replacements.toString());									//ReplacementProducts
		parmMap.put("Aliases", aliases.toString());												//Aliases
		
		
		return new ToStringBuilder().toString(getClass(), parmMap);
	}
	
	/**
	 * Returns null, so no SOAP form is built for this product.
	 */
	@Override
	public SoapObject toSOAP() 
	{ 
		return null;
	}
	
	
	/**
	 * Reads the product tags in a fixed sequence. Replacements are read only when their tag is
	 * present, aliases are read from the whole object, and IsExpirable defaults to false when it
	 * is missing.
	 */
	@Override
	public void convertFromSOAP(SoapObject obj) 
	{
		setSku(SoapUtils.getPropertyAsString(obj, KEY_PRODUCT_ID));									//ProductID
		setName(SoapUtils.getPropertyAsString(obj, KEY_PRODUCT_NAME));								//ProductName
		setUPC(SoapUtils.getPropertyAsString(obj, KEY_PRODUCT_UPC));									//UPC	
		
		setQtyRequired(SoapUtils.getPropertyAsInteger(obj, KEY_QTY_REQ));								//QtyRequired
		setQtyPicked(SoapUtils.getPropertyAsInteger(obj, KEY_QTY_PICKED));							//QtyPicked
		
		populatePredeterminedBinSuggestions(obj);												//Bins
		
		setTotalPhysicalQty(SoapUtils.getPropertyAsInteger(obj, "TotalPhysicalQty"));					//TotalPhysicalQty							
		setIsPhysicalAvailable(SoapUtils.getPropertyAsBoolean(obj, "IsPhysicalAvailable"));				//IsPhysicalAvailable
		
		setQtyPerKit(SoapUtils.getPropertyAsInteger(obj, KEY_QTY_PER_KIT));								//QtyPerKit
		setTotalKits(SoapUtils.getPropertyAsInteger(obj, KEY_TOTAL_KITS));								//TotalKits
		
		if(SoapUtils.hasProperty(obj, KEY_REPLACEMENTS))
		{
			SoapObject replacementObj = (SoapObject) obj.getProperty(KEY_REPLACEMENTS);						//Replacements
			populateReplacements(replacementObj);
		}
	   
		if(SoapUtils.hasProperty(obj, "Aliases"))
		{
			populateAliases(obj);																	//Aliases
		}
		
		setLogoFileName(SoapUtils.getPropertyAsString(obj, "LogoFileName"));						//LogoFileName
		
		setCasePackBarcodesITF14FromParentSoap(obj);												//CasePackBarcodesITF14
		
		setIsExpirable(SoapUtils.getPropertyAsBoolean(obj, "IsExpirable", false));					//IsExpirable
		
		populateLotExpirys(SoapUtils.getPropertyAsSoapObject(obj, "LotExpirys"));				//LotExpirys
	}



	public int getTotalKits() 
	{
		return totalKits;
	}




	public void setTotalKits(int totalKits) 
	{
		this.totalKits = totalKits;
	}




	public void setQtyPerKit(int qtyPerKit) 
	{
		this.qtyPerKit = qtyPerKit;
	}




	public int getQtyPerKit() 
	{
		return qtyPerKit;
	}
	
}
