/*
 * Parses the detail reply for an FBA inbound shipment on top of the pick-list parsing in
 * PickListResponse. convertFromSOAP reads the Items array into FBAInboundShipmentProduct entries,
 * then the set of Amazon shipment IDs, two boolean flags, the API version and the placement option
 * ID. Most of these steps have their own try block or presence check, so one bad element does not
 * stop the others. The internal shipment ID is copied from the first product, so that step must
 * stay after setProducts.
 */
package com.mobile.skustack.models.responses.fba;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.ksoap2.serialization.SoapObject;

public class FBAInboundShipmentDetailResponse extends PickListResponse
{

	// Keys to soapObject for extracting properties.
	public static final String KEY_APIVersion = "APIVersion";
	public static final String KEY_AmazonIDs = "AmazonIDs";
	public static final String KEY_EnableCaseQty = "EnableCaseQty";
	public static final String KEY_BoxByPackingGroup = "BoxByPackingGroup";
	public static final String KEY_PlacementOptionID = "PlacementOptionID";
	
	// The internal shipment ID.
	private long shipmentID = -1;

	/* The filter currently set on the list of products.
	 * This will be set back to an empty string when
	 * the filter = 'All'.
	 */
	private String amazonShipmentIDFilter = "";

	/* The Amazon shipment ID's that are associated with
	 * this detail call.
	 */
	private Set<String> amazonIDs = new HashSet<String>();

	/* The API version returned in the response. */
	private String apiVersion = "v0";

	/* Whether case quantities are enabled. */
	private boolean enableCaseQty;

	/**
	 * Not read from the reply; only setShowQtyPerCase changes it, and it starts as false.
	 */
	private boolean showQtyPerCase;

	/**
	 * Likewise never parsed; it is false until setShowQtyByUnit is called.
	 */
	private boolean showQtyByUnit;

	/* Set when any product in the response requires a serial scan. */
	private boolean requiresSerialScan;

	/* Whether the shipment is boxed by packing group. */
	private boolean boxByPackingGroup = false;
	
	/* The placement option ID returned in the response. */
	private String placementOptionID = "";
	
	public FBAInboundShipmentDetailResponse() 
	{ }

    public FBAInboundShipmentDetailResponse(SoapObject soapObject)
    {
		try 
		{
			convertFromSOAP(soapObject);
		} 
		
		catch (Exception e) 
		{
			Trace.printStackTrace(getClass(), e);
		} 
    }
	
	@Override
	public void convertFromSOAP(SoapObject soapObject)
	{
		super.convertFromSOAP(soapObject);
		
		// Get the list of products returned in the response.
        try
        {
    		// Collected locally and handed to setProducts only after the loop, so a failure midway
    		// means setProducts is never reached by this block.
    		List<PickListProduct> productsTemp = new LinkedList<>();
    		
            SoapObject itemsSoapArray = 
            		SoapUtils.getPropertyAsSoapObject(soapObject, "Items");
            
            if (itemsSoapArray != null)
            {
    			// Convert SoapArray to SoapObject.
    			for (int i = 0; i < itemsSoapArray.getPropertyCount(); i++)
    			{
    				SoapObject item = 
    						(SoapObject) itemsSoapArray.getProperty(i);
    				
    				if (item != null)
    				{
						FBAInboundShipmentProduct product = new FBAInboundShipmentProduct(item);
						
						// Check if the current product requires a serial scan.
						if (product.isRequireSerialScan())
						{
							// Only ever set to true here, never cleared, so a single product that
							// needs serial scans marks the whole shipment.
							this.setRequiresSerialScan(true);
						}
						
    					productsTemp.add(product);
    				}
    			}
            }
            
            setProducts(productsTemp);
		}
		
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
		
		try
		{
			// A HashSet drops repeated IDs: entries A, B, A give a set of two.
			Set<String> s = new HashSet<String>();
			SoapObject amazonIDs = 
					SoapUtils.getPropertyAsSoapObject(soapObject, KEY_AmazonIDs);
			
			if (amazonIDs != null)
			{
		        for (int i = 0; i < amazonIDs.getPropertyCount(); i++) 
		        {
		        	String id = SoapUtils.getPropertyAsString(amazonIDs, i);
		            s.add(id);
		        }
			}
			
			// Replaces the old set even when AmazonIDs is absent, which leaves it empty.
			this.amazonIDs = s;
		}
		
		catch(Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
		
		
		try
		{
			this.enableCaseQty = 
					SoapUtils.getPropertyAsBoolean(soapObject, KEY_EnableCaseQty);
		}
		
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
		
		try
		{
			this.boxByPackingGroup = 
					SoapUtils.getPropertyAsBoolean(soapObject, KEY_BoxByPackingGroup);
		}
		
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
		
		// Runs after setProducts so the first product can be read. If it is null or not an
		// FBAInboundShipmentProduct, instanceof is false and shipmentID keeps its old value, which
		// is -1 by default.
		PickListProduct product = getProduct(0);
		if (product instanceof FBAInboundShipmentProduct)
		{
			FBAInboundShipmentProduct fbaProduct = 
					(FBAInboundShipmentProduct) product;
			
			long id = fbaProduct.getShipmentID();
			this.shipmentID = id;
		}

		
		// Without this key, apiVersion keeps its default of v0.
		if (SoapUtils.hasProperty(soapObject, KEY_APIVersion))
		{
			String apiVersion = SoapUtils.getPropertyAsString(soapObject, KEY_APIVersion);
			this.apiVersion = apiVersion;
		}
		
		// Without this key, placementOptionID stays an empty string.
		if (SoapUtils.hasProperty(soapObject, KEY_PlacementOptionID))
		{
			String placementOptionID = 
					SoapUtils.getPropertyAsString(soapObject, KEY_PlacementOptionID);
			this.placementOptionID = placementOptionID;
		}
	}

	public long getInternalShipmentID() 
	{
		return shipmentID;
	}

	public void setInternalShipmentID(long shipmentID) 
	{
		this.shipmentID = shipmentID;
	}

	public Set<String> getAmazonIDs() 
	{
		return amazonIDs;
	}

	public void setAmazonIDs(Set<String> amazonIDs) 
	{
		this.amazonIDs = amazonIDs;
	}

	/**
	 * Adds to the inherited totalQtyPicked; a negative quantity lowers it.
	 */
	public void incrementQtyPicked(int quantity)
	{
		this.totalQtyPicked += quantity;
	}

	public boolean getEnableCaseQty() 
	{
		return enableCaseQty;
	}

	public void setEnableCaseQty(boolean enableCaseQty) 
	{
		this.enableCaseQty = enableCaseQty;
	}

	public boolean isShowQtyPerCase() 
	{
		return showQtyPerCase;
	}

	public void setShowQtyPerCase(boolean showQtyPerCase) 
	{
		this.showQtyPerCase = showQtyPerCase;
	}

	public boolean isShowQtyByUnit() 
	{
		return showQtyByUnit;
	}

	public void setShowQtyByUnit(boolean showQtyByUnit) 
	{
		this.showQtyByUnit = showQtyByUnit;
	}

	public boolean requiresSerialScan() 
	{
		return requiresSerialScan;
	}

	public void setRequiresSerialScan(boolean enableSerialScan) 
	{
		this.requiresSerialScan = enableSerialScan;
	}

	public boolean isBoxByPackingGroup() 
	{
		return boxByPackingGroup;
	}

	public void setBoxByPackingGroup(boolean boxByPackingGroup) 
	{
		this.boxByPackingGroup = boxByPackingGroup;
	}

	/**
	 * Returns the internal shipment ID narrowed to int, so an unset shipment reports -1.
	 */
	@Override
	public int getPickListID() 
	{
		return (int)this.getInternalShipmentID();
	}

	/**
	 * Returns an empty string for a null filter or for All in any letter case, e.g. all becomes an
	 * empty string.
	 */
	public String getAmazonShipmentIDFilter() 
	{
		if (amazonShipmentIDFilter != null)
		{
			if (!amazonShipmentIDFilter.equalsIgnoreCase("All"))
			{
				return amazonShipmentIDFilter;
			}
		}
		
		return "";
	}

	public void setAmazonShipmentIDFilter(String amazonShipmentIDFilter) 
	{
		ConsoleLogger.infoConsole(getClass(), "amazonShipmentIDFilter set to " + amazonShipmentIDFilter);
		// The argument must not be null, because equalsIgnoreCase is called on it; ALL and All are
		// both stored as an empty string.
		if (amazonShipmentIDFilter.equalsIgnoreCase("All"))
		{
			amazonShipmentIDFilter = "";
		}
		
		this.amazonShipmentIDFilter = amazonShipmentIDFilter;
		ConsoleLogger.infoConsole(getClass(), "amazonShipmentIDFilter saved as " + this.amazonShipmentIDFilter);
	}

	public String getApiVersion() 
	{
		return apiVersion;
	}

	public void setApiVersion(String apiVersion) 
	{
		this.apiVersion = apiVersion;
	}

	public String getPlacementOptionID() 
	{
		return placementOptionID;
	}

	public void setPlacementOptionID(String placementOptionID) 
	{
		this.placementOptionID = placementOptionID;
	}
	
}
