/*
 * Holds one receipt of a purchase-order item's quantity into a warehouse bin and converts it to
 * and from the SOAP form the service uses. A new receipt stamps the time, warehouse and user from
 * CurrentUser; the other constructors copy from another receipt or from PurchaseItemReceiveData,
 * or parse a SoapObject and log any failure. toSOAP writes the fields back, choosing bin ID over
 * bin name. equals and hashCode key a receipt on product ID plus bin name, ignoring case. Most
 * numeric fields also have String setters that parse and keep the old value on bad input.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.IPutAwayProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.SoapUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class PurchaseItemReceive implements Serializable, ISoapConvertable, IPutAwayProduct
{
	private static final long serialVersionUID = -6958246724662699750L;
	
	/**
	 * The three before-receive quantities and calcuateInvenentory are set only from SOAP, copy or
	 * setters, and toSOAP sends them back as they are.
	 */
	private int qtyAggregateNonSellableBeforeReceive;
	private int qtyBeforeReceive;
	private int qtyReservedBeforeReceive;
	private boolean calcuateInvenentory;
	/**
	 * -1 marks an ID not yet assigned, while convertFromSOAP defaults a missing purchase, item,
	 * session or receive ID to 0.
	 */
	private int purchaseItemReceivedID			= -1;
	private int receiveSessionID 				= -1;
	private int warehouseID 					= -1;
	private int purchaseID 						= -1;
	private int purchaseItemID					= -1;
	/**
	 * Holds the receive time as a string in the form produced by DateTime.toStringForVB_NET, sent
	 * unchanged as ReceivedOn.
	 */
	private String receivedOn					= "";
	private int receivedBy						= -1;
	private String productID					= "";
	private int qtyReceived						= -1;
	/**
	 * Unlike the other IDs, locationID starts at 0; convertFromSOAP passes -1 as its default
	 * instead.
	 */
	private int locationID;
	private int locationBinID					= -1;
	private String locationBinName				= "";
	private String productLogoBase64			= "";
	private String logoURL						= "";
	private String UPC							= "";
	
	/**
	 * Stamps the current time and the signed-in user's warehouse and user IDs, so CurrentUser must
	 * be set up before a new receipt is created.
	 */
	public PurchaseItemReceive()
	{
		receivedOn 			= new DateTime(new Date()).toStringForVB_NET();
		warehouseID			= CurrentUser.getInstance().getWarehouseID();
		receivedBy			= CurrentUser.getInstance().getUserID();
	}
	
	
	/**
	 * Does not run the no-argument constructor, so nothing is restamped; logoURL and locationID,
	 * which copy does not set, keep their initial values.
	 */
	public PurchaseItemReceive(PurchaseItemReceive purchaseItemReceive)
	{		
		copy(purchaseItemReceive);
	}
	
	
	/**
	 * The before-receive quantities, calcuateInvenentory, logo fields and locationID are not taken
	 * from the data object and keep their initial values.
	 */
	public PurchaseItemReceive(PurchaseItemReceiveData purchaseItemReceiveData)
	{		
		copy(purchaseItemReceiveData);
	}
	
	
	public PurchaseItemReceive(SoapObject object)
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
	public boolean equals(Object object)
	{
		// Two receipts are equal when product ID and bin name match ignoring case; IDs, quantities
		// and bin ID are not compared, so a set or map keyed on receipts holds one entry per
		// product and bin.
		if(object != null && object instanceof PurchaseItemReceive)
		{
			PurchaseItemReceive product = (PurchaseItemReceive) object;
			// This side reads the field directly while the other side goes through getProductID.
			if(productID.equalsIgnoreCase(product.getProductID()))
			{
				if(locationBinName.equalsIgnoreCase(product.locationBinName))
					return true;
			}		
		}
		return false;
	}

	
	/**
	 * This hash uses the lower-cased strings, matching equals, which ignores case. Example:
	 * the hash is 7*(7*3 + bin.hashCode()) + productID.hashCode(), both lower-cased.
	 */
	@Override
	public int hashCode()
	{
	    int hash = 3;
	    // Locale.ROOT keeps lower-casing the same whatever the device locale, so case variants of
	    // the same text hash alike.
	    hash = 7 * hash + locationBinName.toLowerCase(Locale.ROOT).hashCode();
	    hash = 7 * hash + this.productID.toLowerCase(Locale.ROOT).hashCode();
	    return hash;
	}
	
	
	/**
	 * Copies 17 of the 19 fields one by one; the strings are shared rather than duplicated, which
	 * is harmless because Java strings are immutable.
	 */
	public void copy(PurchaseItemReceive purchaseItemReceive)
	{
		this.qtyAggregateNonSellableBeforeReceive 	= purchaseItemReceive.qtyAggregateNonSellableBeforeReceive;
		this.qtyBeforeReceive 						= purchaseItemReceive.qtyBeforeReceive;
		this.qtyReservedBeforeReceive			 	= purchaseItemReceive.qtyReservedBeforeReceive;
		this.calcuateInvenentory 					= purchaseItemReceive.calcuateInvenentory;
		this.purchaseID 							= purchaseItemReceive.purchaseID;
		this.purchaseItemID			 				= purchaseItemReceive.purchaseItemID;
		this.purchaseItemReceivedID 				= purchaseItemReceive.purchaseItemReceivedID;
		this.warehouseID 							= purchaseItemReceive.warehouseID;
		this.receivedBy 							= purchaseItemReceive.receivedBy;
		this.receivedOn 							= purchaseItemReceive.receivedOn;
		this.receiveSessionID 						= purchaseItemReceive.receiveSessionID;
		this.productID 								= purchaseItemReceive.getProductID();
		this.locationBinID							= purchaseItemReceive.locationBinID;
		this.locationBinName 						= purchaseItemReceive.locationBinName;
		this.productLogoBase64 						= purchaseItemReceive.productLogoBase64;
		// Goes through getUPC, so a stored "anyType{}" or null UPC arrives here as an empty
		// string.
		this.UPC 									= purchaseItemReceive.getUPC();
		this.qtyReceived							= purchaseItemReceive.qtyReceived;
	}
	
	
	public void copy(PurchaseItemReceiveData purchaseItemReceive)
	{
		this.purchaseID 			= purchaseItemReceive.getPurchaseID();
		this.purchaseItemID			= purchaseItemReceive.getPurchaseItemID();	
		this.purchaseItemReceivedID	= purchaseItemReceive.getPurchaseItemReceiveID();
		// The warehouse comes from the signed-in user, not from the data object.
		this.warehouseID 			= CurrentUser.getInstance().getWarehouseID();
		this.receivedBy 			= purchaseItemReceive.getReceivedBy();
		// Converts the data's date object into the same string form the no-argument constructor
		// produces.
		this.receivedOn 			= purchaseItemReceive.getReceivedOn()
										.toStringForVB_NET();
		this.receiveSessionID 		= purchaseItemReceive.getReceiveSessionID();
		this.productID 				= purchaseItemReceive.getProductID();	
		this.locationBinID 			= purchaseItemReceive.getLocationBinID();
		this.locationBinName 		= purchaseItemReceive.getLocationBinName();
		this.UPC 					= purchaseItemReceive.getUPC();
		this.qtyReceived			= purchaseItemReceive.getQtyReceived();
	}
	
	
	@Override
	public String toString()
	{
		// Omits the bin name, UPC and before-receive quantities.
		return  "\n"
				+ "PurchaseItemReceive\n"
				+ "ProductID: "+this.productID+"\n"
				+ "PurchaseID : "+this.purchaseID+"\n"
				+ "PurchaseItemID : "+this.purchaseItemID+"\n"
				+ "PurchaseItemReceivedID : "+this.purchaseItemReceivedID+"\n"
				+"QtyReceived : "+this.qtyReceived+"\n"
				+ "LocationBinID : "+this.locationBinID+"\n"
				+ "ReceivedOn : "+this.receivedOn+"\n"
				+ "--------------------------------------------------------------\n";
	}
	


	@Override
	public SoapObject toSOAP()
	{
		// The element order in the request follows the order of the addProperty calls.
		SoapObject result = new SoapObject("http://api.sellercloud.com/",
				"PurchaseItemReceive");
		result.addProperty("QtyAggregateNonSellableBeforeReceive", qtyAggregateNonSellableBeforeReceive);
		result.addProperty("QtyBeforeReceive", qtyBeforeReceive);
		result.addProperty("QtyReservedBeforeReceive", qtyReservedBeforeReceive);
		result.addProperty("CalcuateInvenentory", calcuateInvenentory);
		result.addProperty("ReceivedBy", receivedBy);
		result.addProperty("ReceivedOn", receivedOn);
		result.addProperty("ReceiveSessionID", receiveSessionID);
		result.addProperty("WarehouseID", warehouseID);
		result.addProperty("PurchaseID", purchaseID);
		result.addProperty("PurchaseItemID", purchaseItemID);
		result.addProperty("ProductID", productID);

		// the bin ID takes precedence; the bin name is only sent without one
		if(locationBinID > 0)
		{
			result.addProperty("LocationBinID", locationBinID);
		}
		else if(locationBinName.length() > 0)
		{
			result.addProperty("LocationBinName", locationBinName);
		}

		// LocationID and Id are sent even when never set, as 0 for locationID and -1 for the
		// receive ID.
		result.addProperty("LocationID", locationID);
		result.addProperty("QtyReceived", qtyReceived);
		result.addProperty("Id", purchaseItemReceivedID);

		return result;
	}

	@Override
	public void convertFromSOAP(SoapObject object)
	{
		// Each read passes its own default: -1 for warehouse, bin and location IDs, 0 or false or
		// empty for the rest, so a missing LocationBinID leaves toSOAP to send the bin name.
		qtyAggregateNonSellableBeforeReceive = SoapUtils.getPropertyAsInteger(object, "QtyAggregateNonSellableBeforeReceive", 0);
		qtyBeforeReceive = SoapUtils.getPropertyAsInteger(object, "QtyBeforeReceive", 0);
		qtyReservedBeforeReceive = SoapUtils.getPropertyAsInteger(object, "QtyReservedBeforeReceive", 0);
		calcuateInvenentory = SoapUtils.getPropertyAsBoolean(object, "CalcuateInvenentory", false);
		receivedBy = SoapUtils.getPropertyAsInteger(object, "ReceivedBy", 0);
		receivedOn = SoapUtils.getPropertyAsString(object, "ReceivedOn", "");
		receiveSessionID = SoapUtils.getPropertyAsInteger(object, "ReceiveSessionID", 0);
		warehouseID = SoapUtils.getPropertyAsInteger(object, "WarehouseID", -1);
		purchaseID = SoapUtils.getPropertyAsInteger(object, "PurchaseID", 0);
		purchaseItemID = SoapUtils.getPropertyAsInteger(object, "PurchaseItemID", 0);
		productID = SoapUtils.getPropertyAsString(object, "ProductID", "");

		locationBinID = SoapUtils.getPropertyAsInteger(object, "LocationBinID", -1);
		locationBinName = SoapUtils.getPropertyAsString(object, "LocationBinName", "");

		locationID = SoapUtils.getPropertyAsInteger(object, "LocationID", -1);
		qtyReceived = SoapUtils.getPropertyAsInteger(object, "QtyReceived", 0);
		// The service's Id property fills purchaseItemReceivedID, which toSOAP writes back under
		// Id.
		purchaseItemReceivedID = SoapUtils.getPropertyAsInteger(object, "Id", 0);
	}


	public String getLogoURL() {
		return logoURL;
	}


	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}

	public int getQtyAggregateNonSellableBeforeReceive() {
		return qtyAggregateNonSellableBeforeReceive;
	}
	public void setReceivedOn(String receivedOn) {
		this.receivedOn = receivedOn;
	}
	public String getReceivedOn()
	{
		return receivedOn;
	}
	public void setQtyAggregateNonSellableBeforeReceive(
			int qtyAggregateNonSellableBeforeReceive) {
		this.qtyAggregateNonSellableBeforeReceive = qtyAggregateNonSellableBeforeReceive;
	}
	/**
	 * Like the other String overloads in this class, this parses with Integer.parseInt; on a
	 * non-numeric or null string the exception is printed and the field keeps its old value.
	 */
	public void setQtyAggregateNonSellableBeforeReceive(String qtyAggregateNonSellableBeforeReceive) {
		try {
			this.qtyAggregateNonSellableBeforeReceive = Integer.parseInt(qtyAggregateNonSellableBeforeReceive);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	public int getQtyReservedBeforeReceive() {
		return qtyReservedBeforeReceive;
	}
	public void setQtyReservedBeforeReceive(int qtyReservedBeforeReceive) {
		this.qtyReservedBeforeReceive = qtyReservedBeforeReceive;
	}
	public void setQtyReservedBeforeReceive(String qtyReservedBeforeReceive) {
		try {
			this.qtyReservedBeforeReceive = Integer.parseInt(qtyReservedBeforeReceive);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	public int getQtyBeforeReceive() {
		return qtyBeforeReceive;
	}
	public void setQtyBeforeReceive(int qtyBeforeReceive) {
		this.qtyBeforeReceive = qtyBeforeReceive;
	}
	public void setQtyBeforeReceive(String qtyBeforeReceive) {
		try {
			this.qtyBeforeReceive = Integer.parseInt(qtyBeforeReceive);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	public boolean isCalcuateInvenentory() {
		return calcuateInvenentory;
	}
	public void setCalcuateInvenentory(boolean calcuateInvenentory) {
		this.calcuateInvenentory = calcuateInvenentory;
	}
	public int getReceiveSessionID() {
		return receiveSessionID;
	}
	public void setReceiveSessionID(int receiveSessionID) {
		this.receiveSessionID = receiveSessionID;
	}
	public void setReceiveSessionID(String receiveSessionID) {
		try {
			this.receiveSessionID = Integer.parseInt(receiveSessionID);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	public int getWarehouseID() {
		return warehouseID;
	}
	public void setWarehouseID(int warehouseID) {
		this.warehouseID = warehouseID;
	}
	public void setWarehouseID(String warehouseID) {
		try {
			this.warehouseID = Integer.parseInt(warehouseID);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	public int getPurchaseItemReceiveID() {
		return purchaseItemReceivedID;
	}
	
	/**
	 * Same as setPurchaseItemReceiveID; the name matches the Id property used in SOAP.
	 */
	public void setId(int id) {
		this.purchaseItemReceivedID = id;
	}
	
	public void setPurchaseItemReceiveID(int purchaseItemReceiveID) {
		this.purchaseItemReceivedID = purchaseItemReceiveID;
	}
	public void setPurchaseItemReceiveID(String purchaseItemReceiveID) {
		try {
			this.purchaseItemReceivedID = Integer.parseInt(purchaseItemReceiveID);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	public int getPurchaseID() {
		return purchaseID;
	}
	public void setPurchaseID(int purchaseID) {
		this.purchaseID = purchaseID;
	}
	public void setPurchaseID(String purchaseID) {
		try {
			this.purchaseID = Integer.parseInt(purchaseID);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	public int getPurchaseItemID() {
		return purchaseItemID;
	}
	public void setPurchaseItemID(int purchaseItemID) {
		this.purchaseItemID = purchaseItemID;
	}
	public void setPurchaseItemID(String purchaseItemID) {
		try {
			this.purchaseItemID = Integer.parseInt(purchaseItemID);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public int getReceivedBy() {
		return receivedBy;
	}

	public void setReceivedBy(int receivedBy) {
		this.receivedBy = receivedBy;
	}

	public void setReceivedBy(String receivedBy) {
		try {
			this.receivedBy = Integer.parseInt(receivedBy);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public String getProductID()
	{
		return GetterUtils.getString(productID);
	}


	public void setProductID(String productID)
	{
		this.productID = productID;
	}
	
	@Override
	public int getQtyReceived() {
		return qtyReceived;
	}


	public void setQtyReceived(int qtyReceived) 
	{
		this.qtyReceived = qtyReceived;
	}
	
	public void setQtyReceived(String qtyReceived) {
		try {
			this.qtyReceived = Integer.parseInt(qtyReceived);
		} catch(NumberFormatException e) {
			e.printStackTrace();
		}
	}
	public int getLocationID() {
		return locationID;
	}
	
	public void setLocationID(int locationID) {
		this.locationID = locationID;
	}
	
	public void setLocationID(String locationID) {
		try {
			this.locationID = Integer.parseInt(locationID);
		} catch(NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	public int getLocationBinID() {
		return locationBinID;
	}
	
	public void setLocationBinID(int locationBinID) {
		this.locationBinID = locationBinID;
	}
	
	public String getLocationBinName() {
		return locationBinName;
	}
	
	public void setLocationBinName(String locationBinName) {
		this.locationBinName = locationBinName;
	}
	
	public String getUPC()
	{
		// A null UPC throws inside equalsIgnoreCase and is reported as an empty string.
		try
		{
			// "anyType{}" is how an empty SOAP value comes back
			return (!UPC.equalsIgnoreCase("anyType{}")) ? UPC : "";
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(getClass(), e);
			return ""; 
		}
	}
	
	public void setUPC(String upc) {
		UPC = upc;
	}
	
	public String getLogoBase64() {
		return productLogoBase64;
	}
	
	public void setLogoBase64(String productLogoBase64)
	{
		this.productLogoBase64 = productLogoBase64;
	}
}
