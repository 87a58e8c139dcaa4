/*
 * Represents one serial number received against a purchase: the product, the serial, the purchase
 * and receive ids, and the warehouse and bin the item went into. It is built either from a SOAP
 * response or from a product id, serial, warehouse id and bin name supplied by the caller. toSOAP
 * sends the ids and the serial back as a PurchaseItemReceiveSerial element. Integer ids start at
 * -1 to mark values that were never set.
 */
package com.mobile.skustack.models.products.info;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class PurchaseItemReceiveSerial_All_Item
implements ISoapConvertable
{
	/**
	 * These names are used in both directions. LocationBinID carries binID, and BinName is only
	 * read by convertFromSOAP, never sent by toSOAP.
	 */
	public static final String		KEY_ProductID			= "ProductID",
			KEY_PurchaseReceiveID							= "PurchaseReceiveID",
			KEY_PurchaseID									= "PurchaseID",
			KEY_SerialNumber								= "SerialNumber",
			KEY_BinName										= "BinName",
			KEY_WarehouseID									= "WarehouseID",
			KEY_LocationBinID								= "LocationBinID";
					
	private String productID = "", serialNumber = "", binName;
	/**
	 * The four-argument constructor leaves purchaseReceiveID, purchaseID and binID at -1, and
	 * toSOAP sends them with that value.
	 */
	private int purchaseReceiveID = -1,
			purchaseID = -1,
			orderID = -1,
			orderItemID = -1,
			rmaID = -1,
			creditMemoID = -1,
			warehouseID = -1,
			binID = -1;
	private String	creditMemoReason		= "",
							warehouseName	= "";
							
	public PurchaseItemReceiveSerial_All_Item(SoapObject object)
	{
		binName = "";
		convertFromSOAP(object);
	}
	
	public PurchaseItemReceiveSerial_All_Item(String productID,
			String serialNumber,
			int warehouseID,
			String binName)
	{
		this.productID = productID;
		this.serialNumber = serialNumber;
		this.warehouseID = warehouseID;
		this.binName = binName;
	}
	
	/**
	 * Uses the SoapUtils overloads that take no default, so a missing property gets whatever those
	 * overloads return instead of the -1 or empty-string field defaults.
	 */
	@Override
	public void convertFromSOAP(SoapObject object)
	{
		productID = SoapUtils.getPropertyAsString(object, KEY_ProductID);
		purchaseReceiveID = SoapUtils.getPropertyAsInteger(object, KEY_PurchaseReceiveID);
		purchaseID = SoapUtils.getPropertyAsInteger(object, KEY_PurchaseID);
		serialNumber = SoapUtils.getPropertyAsString(object, KEY_SerialNumber);
		binName = SoapUtils.getPropertyAsString(object, KEY_BinName);
		warehouseID = SoapUtils.getPropertyAsInteger(object, KEY_WarehouseID);
		binID = SoapUtils.getPropertyAsInteger(object, KEY_LocationBinID);
	}
	
	/**
	 * Example: an item built with ("SKU1", "SN1", 3, "A-1") is sent with PurchaseReceiveID -1,
	 * PurchaseID -1, LocationBinID -1 and WarehouseID 3, and the bin name is not included.
	 */
	@Override
	public SoapObject toSOAP()
	{
		SoapObject	result		= new SoapObject("http://api.sellercloud.com/", "PurchaseItemReceiveSerial");
				
		
		result.addProperty(KEY_ProductID, productID);
		result.addProperty(KEY_SerialNumber, serialNumber);
		result.addProperty(KEY_PurchaseReceiveID, purchaseReceiveID);
		result.addProperty(KEY_PurchaseID, purchaseID);
		result.addProperty(KEY_LocationBinID, binID);
		result.addProperty(KEY_WarehouseID, warehouseID);
		
		return result;
	}
	
	public String getProductID()
	{
		return productID;
	}
	
	public void setProductID(String productID)
	{
		this.productID = productID;
	}
	
	public String getSerialNumber()
	{
		return serialNumber;
	}
	
	public void setSerialNumber(String serialNumber)
	{
		this.serialNumber = serialNumber;
	}
	
	public String getBinName()
	{
		return binName;
	}
	
	public void setBinName(String binName)
	{
		this.binName = binName;
	}
	
	public int getPurchaseReceiveID()
	{
		return purchaseReceiveID;
	}
	
	public void setPurchaseReceiveID(int purchaseReceiveID)
	{
		this.purchaseReceiveID = purchaseReceiveID;
	}
	
	public int getWarehouseID()
	{
		return warehouseID;
	}
	
	public void setWarehouseID(int warehouseID)
	{
		this.warehouseID = warehouseID;
	}
	
	public int getBinID()
	{
		return binID;
	}
	
	public void setBinID(int binID)
	{
		this.binID = binID;
	}
	
	public int getPurchaseID()
	{
		return purchaseID;
	}
	
	public void setPurchaseID(int purchaseID)
	{
		this.purchaseID = purchaseID;
	}
	
}
