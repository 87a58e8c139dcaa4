/*
 * Holds one purchase-order line item read from a SOAP response: IDs, UPC, ordered and received
 * quantities, product name, price, notes, status, the serial-scan flag, aliases and suggested
 * bins. The SoapObject constructor runs convertFromSOAP, which reads the scalar properties and
 * then the optional Aliases and Bins children, handing Bins to populateBinSuggestions. Bin
 * suggestions build up in one list that populateBinSuggestions appends to, at most two per call.
 * The remaining methods are getters and setters over the parsed fields.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.LinkedList;

import org.ksoap2.serialization.SoapObject;

public class PurchaseItemData implements ISoapConvertable
{
	public static final String KEY_ProductID 					= "ProductID";
	public static final String KEY_PurchaseID					= "PurchaseID";
	public static final String KEY_PurchaseItemID 				= "PurchaseItemID";	
	public static final String KEY_UPC 							= "UPC";				
	public static final String KEY_QtyOrdered 					= "QtyOrdered";		
	public static final String KEY_QtyReceived 					= "QtyReceived";		
	public static final String KEY_QtyReceivedToDate 			= "QtyReceivedToDate";	
	public static final String KEY_Aliases 						= "Aliases";			
	public static final String KEY_Bins 						= "Bins";				
	public static final String KEY_LogoURL 						= "LogoURL";			
	public static final String KEY_ImageID 						= "ImageID";			
	public static final String KEY_LogoBytes 					= "LogoBytes";		
	public static final String KEY_ProductName 					= "ProductName";		
	public static final String KEY_UnitPrice 					= "UnitPrice";		
	public static final String KEY_POItemNotes 					= "POItemNotes";			
	public static final String KEY_ItemStaus 					= "ItemStaus";	
	public static final String KEY_RequireSerialNumberScanWhileShipping	= "RequireSerialNumberScanWhileShipping";
	
	
	
	/**
	 * The strings start empty and the purchase IDs start at -1, so an item built with the
	 * no-argument constructor, or from a parse that failed early, holds these values rather than
	 * null.
	 */
	private String productID										= "";
	private int purchaseID											= -1;
	private int purchaseItemID										= -1;
	private String UPC												= "";
	private int qtyOrdered;
	private int qtyReceived;
	private int qtyReceivedToDate;
	private ArrayList<String> aliases								= new ArrayList<String>();
	/**
	 * Filled by populateBinSuggestions, which appends rather than replaces, so a second call adds
	 * to the bins already here.
	 */
	private LinkedList<ProductWarehouseBin> binSuggestions			= new LinkedList<ProductWarehouseBin>();
	private String logoURL											= "";
	private int imageID;
	private String logoBytes										= "";
	private String productName										= "";
	private float unitPrice;
	private String POItemNotes										= "";
	private int itemStaus;
	private boolean requireSerialNumberScan;
	
	
	public PurchaseItemData()
	{
		
	}

	
	/**
	 * Parse errors are logged, not thrown: fields assigned before the failing property keep their
	 * parsed values and the rest keep their initial defaults.
	 */
	public PurchaseItemData(SoapObject object)
	{
		try 
		{
			convertFromSOAP(object);
		} 
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}

	
	@Override
	public void convertFromSOAP(SoapObject object) 
	{
		// The scalar properties are read first and unconditionally; Aliases and Bins are child
		// objects and are read only when the property is present.
		productID 			= SoapUtils.getPropertyAsString(object, KEY_ProductID);
		purchaseID 			= SoapUtils.getPropertyAsInteger(object, KEY_PurchaseID);
		purchaseItemID 		= SoapUtils.getPropertyAsInteger(object, KEY_PurchaseItemID);
		UPC 				= SoapUtils.getPropertyAsString(object, KEY_UPC);
		qtyOrdered 			= SoapUtils.getPropertyAsInteger(object, KEY_QtyOrdered);	
		qtyReceived 		= SoapUtils.getPropertyAsInteger(object, KEY_QtyReceived);	
		qtyReceivedToDate 	= SoapUtils.getPropertyAsInteger(object, KEY_QtyReceivedToDate);	
		logoURL				= SoapUtils.getPropertyAsString(object, KEY_LogoURL);
		logoBytes 			= SoapUtils.getPropertyAsString(object, KEY_LogoBytes);	
		productName			= SoapUtils.getPropertyAsString(object, KEY_ProductName);
		unitPrice			= SoapUtils.getPropertyAsFloat(object, KEY_UnitPrice);
		POItemNotes			= SoapUtils.getPropertyAsString(object, KEY_POItemNotes);
		itemStaus			= SoapUtils.getPropertyAsInteger(object, KEY_ItemStaus);
		requireSerialNumberScan = SoapUtils.getPropertyAsBoolean(object, KEY_RequireSerialNumberScanWhileShipping);
		
		// When Aliases is absent the current list is kept; when present the field is replaced by
		// the list returned for the child object.
		if(SoapUtils.hasProperty(object, KEY_Aliases))
		{	
			SoapObject aliasesSO = SoapUtils.getPropertyAsSoapObject(object, KEY_Aliases);
			
			this.aliases = SoapUtils.getPropertyAsStringArrayList(aliasesSO);	
		}
		if(SoapUtils.hasProperty(object, KEY_Bins))
		{
			SoapObject bins 			= SoapUtils.getPropertyAsSoapObject(object, KEY_Bins);
			populateBinSuggestions(bins);
		}
	}
	
	
	/**
	 * Reads bin entries from the child object by index and appends each parsed ProductWarehouseBin
	 * to binSuggestions; a null argument does nothing. Example: a child with five properties
	 * yields bins 0 and 1 only, and a child with one property yields bin 0 only.
	 */
	public void populateBinSuggestions(SoapObject productBinsSO)
	{
		if(productBinsSO != null)
		{
			try
			{
				int binCount = productBinsSO.getPropertyCount();
				ConsoleLogger.infoConsole(getClass(), "binCount: "+binCount);
				
				// only get up to 2 bins
				if(binCount > 2)
					binCount = 2;
				
				for(int i = 0; i < binCount; i++)
				{							
					// get current product bin object									
					SoapObject productBinSuggestion = (SoapObject) productBinsSO.getProperty(i);
					
					// construct bin data containing information necessary for bin data
					// attached to an item
	 				ProductWarehouseBin productWarehouseBin = new ProductWarehouseBin();
	 				
					// a bin that fails to parse is skipped
					try
					{
						// Only a NumberFormatException skips this one bin and moves on to the next
						// index; the bin is added only after convertFromSOAP returns normally.
						productWarehouseBin.convertFromSOAP(productBinSuggestion);
						// add bin suggestion to item suggestions										
						binSuggestions.add(productWarehouseBin);										
					}
					catch(NumberFormatException e)
					{
						e.printStackTrace();
					}
					
				}
			}		
			catch(NullPointerException e)
			{
				// A NullPointerException or IndexOutOfBoundsException ends the loop early but
				// keeps the bins already added; any other exception leaves this method.
				Trace.printStackTrace(getClass(), Skustack.context, e);
			}
			catch(IndexOutOfBoundsException e)
			{
				Trace.printStackTrace(getClass(), 
						Skustack.context, e);
			}

			
		}
	}
	
	
	public void setRequireSerialNumberScan(boolean requireSerialNumberScan)
	{
		this.requireSerialNumberScan 		= requireSerialNumberScan;
	}
	
	public boolean isRequireSerialNumberScan()
	{
		return requireSerialNumberScan;
	}
	
	public String getProductID() 
	{
		return productID;
	}


	public void setProductID(String productID)
	{
		this.productID = productID;
	}


	public int getPurchaseID()
	{
		return purchaseID;
	}


	public void setPurchaseID(int purchaseID) 
	{
		this.purchaseID = purchaseID;
	}


	public int getPurchaseItemID() 
	{
		return purchaseItemID;
	}


	public void setPurchaseItemID(int purchaseItemID)
	{
		this.purchaseItemID = purchaseItemID;
	}


	public String getUPC() 
	{
		return UPC;
	}


	public void setUPC(String uPC) 
	{
		UPC = uPC;
	}


	public int getQtyOrdered() 
	{
		return qtyOrdered;
	}


	public void setQtyOrdered(int qtyOrdered)
	{
		this.qtyOrdered = qtyOrdered;
	}


	public int getQtyReceived() 
	{
		return qtyReceived;
	}


	public void setQtyReceived(int qtyReceived) 
	{
		this.qtyReceived = qtyReceived;
	}


	public int getQtyReceivedToDate() 
	{
		return qtyReceivedToDate;
	}


	public void setQtyReceivedToDate(int qtyReceivedToDate) 
	{
		this.qtyReceivedToDate = qtyReceivedToDate;
	}


	public ArrayList<String> getAliases() 
	{
		return aliases;
	}


	public void setAliases(ArrayList<String> aliases) 
	{
		this.aliases = aliases;
	}


	/**
	 * Returns the stored list itself, so a caller that adds or removes entries changes this item's
	 * suggestions.
	 */
	public LinkedList<ProductWarehouseBin> getBinSuggestions()
	{
		return binSuggestions;
	}


	public void setBinSuggestions(LinkedList<ProductWarehouseBin> binSuggestions)
	{
		this.binSuggestions = binSuggestions;
	}


	public String getLogoURL() 
	{
		return logoURL;
	}


	public void setLogoURL(String logoURL) 
	{
		this.logoURL = logoURL;
	}


	public int getImageID() 
	{
		return imageID;
	}


	public void setImageID(int imageID) 
	{
		this.imageID = imageID;
	}


	public String getLogoBytes()
	{
		return logoBytes;
	}


	public void setLogoBytes(String logoBytes) 
	{
		this.logoBytes = logoBytes;
	}


	public String getProductName() 
	{
		return productName;
	}


	public void setProductName(String productName) 
	{
		this.productName = productName;
	}


	public float getUnitPrice()
	{
		return unitPrice;
	}


	public void setUnitPrice(float unitPrice) 
	{
		this.unitPrice = unitPrice;
	}


	public String getPOItemNotes() 
	{
		return POItemNotes;
	}


	public void setPOItemNotes(String pOItemNotes)
	{
		POItemNotes = pOItemNotes;
	}


	public int getItemStaus()
	{
		return itemStaus;
	}


	public void setItemStaus(int itemStaus)
	{
		this.itemStaus = itemStaus;
	}


	@Override
	public SoapObject toSOAP() {
		return null;
	}
}
