/*
 * Models one line of a container against a purchase order. convertFromSOAP fills its ids, product
 * and quantities from a SoapObject, toSOAP writes the same seven fields back, and the
 * ProgressDataItem methods map generic progress names onto them. A progress screen reads
 * getQtyProgress for the received count, getQtyRequired for the quantity and
 * getQtyProgressRemaining for their difference. The pending count and the serials list are set
 * only through their setters and never pass through SOAP conversion or copy.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.ProgressDataItem;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class POContainerItem implements ISoapConvertable, ProgressDataItem{
	
	public static final String KEY_ID = "ID";
	public static final String KEY_ContainerID = "ContainerID";
	public static final String KEY_POID = "POID";
	public static final String KEY_POItemID = "POItemID";
	public static final String KEY_ProductID = "ProductID";
	public static final String KEY_Qty = "Qty";
	public static final String KEY_QtyReceived = "QtyReceived";
	public static final String KEY_SerialsList = "SerialsList";
	
	private long id = 0;
	private long containerID = 0;
	private long poNumber = 0;
	private long poItemId = 0;
	private String productID = "";
	private int qty = 0;
	private int qtyReceived = 0;
	
	/**
	 * Client-side count, zero by default, untouched by SOAP conversion and by copy.
	 */
	private int qtyReceivedPending = 0;
	private String serialsList = "";
	
	public POContainerItem(){
		
	}
	
	public POContainerItem(SoapObject soap){
		try {
			convertFromSOAP(soap);
		} catch (Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	@Override
	public String toString(){
		return ""
				+ "\n"
				+ "ProductID: " + productID + "\n"
				+ "PO#: " + poNumber + "\n"
				+ "POItemId: " + poItemId + "\n"
				+ "QtyReceived: " + qtyReceived + "\n"
				+ "@string/qty" + qty
				+ "";
	}
	
	@Override
	public SoapObject toSOAP(){
		// The element name and namespace are fixed. Properties are added in the same order
		// convertFromSOAP reads them, and poNumber is sent under the POID key.
		final String CLASS = "POContainerItem";
		SoapObject output = new SoapObject("http://api.sellercloud.com/", CLASS);
		
		output.addProperty(KEY_ID, id);
		output.addProperty(KEY_ContainerID, containerID);
		output.addProperty(KEY_POID, poNumber);
		output.addProperty(KEY_POItemID, poItemId);
		output.addProperty(KEY_ProductID, productID);
		output.addProperty(KEY_Qty, qty);
		output.addProperty(KEY_QtyReceived, qtyReceived);
		
		return output;
	}

	@Override
	public void convertFromSOAP(SoapObject soap){
		setId( SoapUtils			.getPropertyAsLong(soap, KEY_ID, 0) );
		setContainerID( SoapUtils	.getPropertyAsLong(soap, KEY_ContainerID, 0) );
		// poNumber is read from the POID key, so it carries the purchase order id, which
		// getReferenceID later returns.
		setPoNumber( SoapUtils		.getPropertyAsLong(soap, KEY_POID, 0) );
		setPoItemId( SoapUtils		.getPropertyAsLong(soap, KEY_POItemID, 0) );
		setProductID( SoapUtils		.getPropertyAsString(soap, KEY_ProductID, "") );
		setQty( SoapUtils			.getPropertyAsInteger(soap, KEY_Qty, 0) );
		setQtyReceived( SoapUtils	.getPropertyAsInteger(soap, KEY_QtyReceived, 0) );
	}

	
	
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getContainerID() {
		return containerID;
	}

	public void setContainerID(long containerID) {
		this.containerID = containerID;
	}

	public long getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(long poNumber) {
		this.poNumber = poNumber;
	}

	public long getPoItemId() {
		return poItemId;
	}

	public void setPoItemId(long poItemId) {
		this.poItemId = poItemId;
	}

	@Override
	public String getProductID() {
		return productID;
	}

	@Override
	public void setProductID(String productID) {
		this.productID = productID;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public int getQtyReceived() {
		return qtyReceived;
	}

	/**
	 * No clamping is applied, so this can go negative: qty 5 with qtyReceived 7 gives -2.
	 */
	public int getQtyReceivedRemaining(){
		return qty - qtyReceived;
	}
	
	public void setQtyReceived(int qtyReceived) {
		this.qtyReceived = qtyReceived;
	}
	
	public int getQtyReceivedPending() {
		return qtyReceivedPending;
	}

	public void setQtyReceivedPending(int qtyReceivedPending) {
		this.qtyReceivedPending = qtyReceivedPending;
	}

	/**
	 * Copies only the seven SOAP-backed fields; this object's pending quantity and serials list
	 * stay as they were.
	 */
	public void copy(POContainerItem item){
		setId( item.getId() );
		setContainerID( item.getContainerID() );
		setPoNumber( item.getPoNumber() );
		setPoItemId( item.getPoItemId() );
		setProductID( item.getProductID() );
		setQty( item.getQty() );
		setQtyReceived( item.getQtyReceived() );
	}

	@Override
	public void copy(ProgressDataItem dataItem){
		try {
			POContainerItem item = (POContainerItem) dataItem;
			copy(item);
		} catch (Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	@Override
	public long getReferenceID(){
		return getPoNumber();
	}

	@Override
	public long getItemId(){
		return getPoItemId();
	}

	@Override
	public int getQtyProgress(){
		return getQtyReceived();
	}

	@Override
	public void setQtyProgress(int qtyReceived){
		setQtyReceived(qtyReceived);
	}

	@Override
	public int getQtyRequired(){
		return getQty();
	}

	@Override
	public void setQtyRequired(int qty){
		setQty(qty);
	}

	@Override
	public int getQtyProgressPending(){
		return getQtyReceivedPending();
	}

	@Override
	public void setQtyProgressPending(int qty){
		setQtyReceivedPending(qty);
	}

	@Override
	public int getQtyProgressRemaining(){
		return getQtyReceivedRemaining();
	}

	public String getSerialsList(){
		return serialsList;
	}

	public void setSerialsList(String serialsList){
		this.serialsList = serialsList;
	}

}
