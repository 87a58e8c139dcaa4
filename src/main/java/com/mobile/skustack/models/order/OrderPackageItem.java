/*
 * Models one product line inside an order package and extends Product. The item is filled from a
 * SOAP object: its package and order ids, boxed and remaining quantities, and the Product fields
 * (sku, UPC, logo and name) come from the same element. Through IProgressQtyProduct it reports
 * packing progress as the boxed quantity out of a total that is fixed when the SOAP data is read.
 * Conversion runs one way only, since toSOAP returns null.
 */
package com.mobile.skustack.models.order;

import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class OrderPackageItem extends Product implements ISoapConvertable, IProgressQtyProduct
{
private final String KEY_QtyBoxed				="QtyBoxed";
private final String KEY_TrackingNumber			="TrackingNumber";
private final String KEY_ID 					="ID";
private final String KEY_OrderID				="OrderID";
private final String KEY_PackageID				="PackageID";
private final String KEY_OrderItemID			="OrderItemID";
private final String KEY_KitParentOrderItemID	="KitParentOrderItemID";
private final String KEY_ProductID 				="ProductID";
/**
 * This key reads the QtyRemaining property, which fills QtyRemaining rather than a plain quantity.
 */
private final String KEY_Qty				="QtyRemaining";

	private int QtyBoxed;
	private String TrackingNumber;
	private int ID;
	private int OrderID;
	private int PackageID;
	private int OrderItemID;
	private int KitParentOrderItemID;
	/**
	 * Unlike KitParentOrderItemID, neither this nor isKitParent is filled from SOAP; both change
	 * only through their setters.
	 */
	private int KitParentItemID;
	private String ProductID;
	private int QtyRemaining;
	private int total;
	private boolean isKitParent;
	
	
	public OrderPackageItem()
	{
		super();
		this.QtyBoxed = 0;
		this.TrackingNumber = "";
		this.KitParentOrderItemID = 0;
		this.KitParentItemID = 0;
		this.isKitParent = false;
	}
	

	
	public OrderPackageItem(final SoapObject objPackageItem)
	{
		super();
		this.QtyBoxed = 0;
		this.TrackingNumber = "";
		this.KitParentOrderItemID = 0;
		this.KitParentItemID = 0;
		this.isKitParent = false;
		// Any exception during conversion is logged and dropped, so the caller gets no signal and
		// the item keeps whatever fields were set before the failure.
		try{this.convertFromSOAP(objPackageItem);} catch(Exception ex){Trace.printStackTrace(getClass(), ex);};
	}

	
	@Override
	public void convertFromSOAP(final SoapObject objItem) 
	{
		this.setQtyBoxed(SoapUtils.getPropertyAsInteger(objItem, KEY_QtyBoxed));
		this.setTrackingNumber(SoapUtils.getPropertyAsString(objItem, KEY_TrackingNumber, ""));
		
		this.setID(SoapUtils.getPropertyAsInteger(objItem, KEY_ID));
		this.setOrderID(SoapUtils.getPropertyAsInteger(objItem, KEY_OrderID));
		this.setPackageID(SoapUtils.getPropertyAsInteger(objItem, KEY_PackageID));
		this.setOrderItemID(SoapUtils.getPropertyAsInteger(objItem, KEY_OrderItemID));
		this.setKitParentOrderItemID(SoapUtils.getPropertyAsInteger(objItem, KEY_KitParentOrderItemID));
		// The ProductID text is stored twice: here as productID with no fallback, and below as the
		// sku with "" as its fallback.
		this.setProductID(SoapUtils.getPropertyAsString(objItem, KEY_ProductID));
		this.setQtyRemaining(SoapUtils.getPropertyAsInteger(objItem, KEY_Qty));
		this.setSku(SoapUtils.getPropertyAsString(objItem, KEY_ProductID, ""));
		this.setUPC(SoapUtils.getPropertyAsString(objItem, "UPC", ""));
		this.setLogoFileName(SoapUtils.getPropertyAsString(objItem, "LogoFileName", ""));
		this.setLogoURL(SoapUtils.getPropertyAsString(objItem, "LogoURL", ""));
		this.setName(SoapUtils.getPropertyAsString(objItem, "ProductName", ""));
		// The total is fixed here as remaining plus boxed: 3 remaining and 2 boxed give a total of
		// 5, which shows as progress 2 of 5. Later calls to setQtyBoxed or setQtyRemaining do not
		// update the total; only setTotal changes it.
		this.setTotal(this.getQtyRemaining() + this.getQtyBoxed());
	}
	

	/**********************************************************************************************
	 * GETTERS / SETTERS
	 **********************************************************************************************
	 **********************************************************************************************/

	public int getQtyBoxed() {
		return QtyBoxed;
	}

	public void setQtyBoxed(int qtyBoxed) {
		QtyBoxed = qtyBoxed;
	}

	public int getQtyRemaining() {
		return QtyRemaining;
	}

	public void setQtyRemaining(int qtyRemaining) {
		QtyRemaining = qtyRemaining;
	}

	public String getTrackingNumber() {
		return TrackingNumber;
	}

	public void setTrackingNumber(String trackingNumber) {
		TrackingNumber = trackingNumber;
	}

	public int getID() {
		return ID;
	}

	public void setID(int id) {
		ID = id;
	}

	

	
	public int getOrderID()
	{
		return OrderID;
	}



	public void setOrderID(int orderID)
	{
		OrderID = orderID;
	}



	public int getPackageID()
	{
		return PackageID;
	}



	public void setPackageID(int packageID)
	{
		PackageID = packageID;
	}



	public int getOrderItemID()
	{
		return OrderItemID;
	}



	public void setOrderItemID(int orderItemID)
	{
		OrderItemID = orderItemID;
	}



	public int getKitParentOrderItemID() {
		return KitParentOrderItemID;
	}

	public void setKitParentOrderItemID(int kitParentOrderItemID) {
		KitParentOrderItemID = kitParentOrderItemID;
	}

	
	

	public int getKitParentItemID()
	{
		return KitParentItemID;
	}



	public void setKitParentItemID(int kitParentItemID)
	{
		KitParentItemID = kitParentItemID;
	}



	public String getProductID()
	{
		return ProductID;
	}



	public void setProductID(String productID)
	{
		ProductID = productID;
	}



	/**
	 * Progress is the boxed quantity, measured against getTotal.
	 */
	@Override
	public int getProgress()
	{
		return this.getQtyBoxed();
	}
	
	
	@Override
	public int getTotal()
	{
		return total;
	}



	public void setTotal(int total)
	{
		this.total = total;
	}



	public boolean isKitParent()
	{
		return isKitParent;
	}



	public void setKitParent(boolean isKitParent)
	{
		this.isKitParent = isKitParent;
	}



	/**
	 * Always returns null; this item is only built from SOAP, never sent back through this method.
	 */
	@Override
	public SoapObject toSOAP()
	{
		return null;
	}


		
		
}
