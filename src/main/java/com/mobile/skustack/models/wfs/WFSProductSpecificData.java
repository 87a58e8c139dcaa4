/*
 * Reads the product-specific block of a WFS package item from SOAP into three lists: total counts,
 * product IDs and product identifiers. Each list is filled from its own child element, one entry
 * per child property in order, inside its own try block. A failure in one list is logged and does
 * not stop the others. Entries are appended and never cleared, so calling convertFromSOAP twice on
 * one instance doubles every list.
 */
package com.mobile.skustack.models.wfs;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WFSProductSpecificData implements ISoapConvertable
{
	public static final String KEY_TotalCounts = "TotalCounts";
	public static final String KEY_ProductIDs = "ProductIDs";
	public static final String KEY_ProductIdentifiers= "ProductIdentifiers";

	
	/**
	 * The three lists start empty rather than null, so the getters are usable on an instance that
	 * was never parsed.
	 */
	private List<Integer> totalCounts = new LinkedList<Integer>();
	
	// KEY_ProductIDs
	private List<String> productIDs = new LinkedList<String>();
	
	// KEY_ProductIdentifiers
	private List<String> productIdentifiers = new LinkedList<String>();

	
	
	public WFSProductSpecificData()
	{
		
	}
	
	public WFSProductSpecificData(SoapObject soapObject)
	{
		this.convertFromSOAP(soapObject);
	}
	
	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

	@Override
	public void convertFromSOAP(SoapObject soapObject)
	{
		try
		{
			// When the property is missing or its child object is null, the list stays as it was.
			if(SoapUtils.hasProperty(soapObject, KEY_TotalCounts))
			{
				SoapObject totalCountsSoapObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_TotalCounts);
				
				if(totalCountsSoapObject != null)
				{
					final int psPropertyCount = totalCountsSoapObject.getPropertyCount();
					
					for(int a=0; a < psPropertyCount; a++)
					{
						// Entries are read by position, with 0 passed as the fallback value. For
						// example, a child holding three values adds three integers in that order.
						final int count = SoapUtils.getPropertyAsInteger(totalCountsSoapObject, a, 0);
						
						this.totalCounts.add(count);
					}
				}
			}
		}
		catch (Exception e)
		{
			final String errorMessage = "Failed to parse the Conditions array from SOAP";
			Trace.printStackTrace(this.getClass(), e, errorMessage);
		}
		
		
		
		try
		{
			if(SoapUtils.hasProperty(soapObject, KEY_ProductIDs))
			{
				SoapObject productIDSoapObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_ProductIDs);
				
				if(productIDSoapObject != null)
				{
					final int psPropertyCount = productIDSoapObject.getPropertyCount();
					
					for(int a=0; a < psPropertyCount; a++)
					{
						// Each entry is read by index with "" as the fallback, which keeps the
						// list length equal to the child's property count.
						final String productID = SoapUtils.getPropertyAsString(productIDSoapObject, a, "");
						
						this.productIDs.add(productID);
					}
				}
			}
		}
		catch (Exception e)
		{
			final String errorMessage = "Failed to parse the Conditions array from SOAP";
			Trace.printStackTrace(this.getClass(), e, errorMessage);
		}
		
		
		
		
		
		
		try
		{
			if(SoapUtils.hasProperty(soapObject, KEY_ProductIdentifiers))
			{
				SoapObject productIdentifiersSoapObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_ProductIdentifiers);
				
				if(productIdentifiersSoapObject != null)
				{
					final int psPropertyCount = productIdentifiersSoapObject.getPropertyCount();
					
					for(int a=0; a < psPropertyCount; a++)
					{
						final String productID = SoapUtils.getPropertyAsString(productIdentifiersSoapObject, a, "");
						
						this.productIdentifiers.add(productID);
					}
				}
			}
		}
		catch (Exception e)
		{
			final String errorMessage = "Failed to parse the ProductIdentifiers array from SOAP";
			Trace.printStackTrace(this.getClass(), e, errorMessage);
		}
	}
	
	/**
	 * The getters return the live lists, and the setters store the given reference, so changes
	 * made by a caller show up in this object.
	 */
	public List<Integer> getTotalCounts()
	{
		return totalCounts;
	}

	public void setTotalCounts(List<Integer> totalCounts)
	{
		this.totalCounts = totalCounts;
	}
	
	public List<String> getProductIDs()
	{
		return productIDs;
	}
	
	public void setProductIDs(List<String> productIDs)
	{
		this.productIDs = productIDs;
	}
	
	public List<String> getProductIdentifiers()
	{
		return productIdentifiers;
	}
	
	public void setProductIdentifiers(List<String> productIdentifiers)
	{
		this.productIdentifiers = productIdentifiers;
	}
}
