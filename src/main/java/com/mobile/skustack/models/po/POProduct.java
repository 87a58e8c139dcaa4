/*
 * Extends Product with purchase order receiving data. setFromPurchaseItemData copies a purchase
 * line's sku, ids, quantities, aliases, bin suggestions, UPC, logo and serial-scan flag, and
 * addToQtyReceived then adds scanned amounts on top. For IProgressQtyProduct, the ordered quantity
 * is the total and the received quantity is the progress. Dimension details live in a separate
 * POProductInfo, which starts null and must be attached with setPOProductInfo before dimensionsSet
 * can return true.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.Product;

import java.util.ArrayList;

public class POProduct extends Product implements IProgressQtyProduct{

	private POProductInfo POProductInfo;
	
	private int purchaseID = -1;
	private int purchaseItemID = -1;
	private int qtyOrdered = 0;
	private int qtyReceived = 0;
	/**
	 * Held separately from qtyReceived; no method here combines the two, and it changes only
	 * through its setter.
	 */
	private int qtyToReceive = 0;
	
	private String invoiceDate = "";
	private String dateOrdered = "";
	private String createdOn = "";
	private String lastRevisedOn = "";
	private int createdBy = 0;
	private int revisedBy = 0;
	private ArrayList<ProductWarehouseBin> binList = new ArrayList<ProductWarehouseBin>();
	
	private boolean isNewArrival = false;
	
	
	public POProduct(){
		
	}
	
	/**
	 * Creates a new POProduct with its properties set from the given PurchaseItemData.
	 */
	public POProduct(PurchaseItemData p){
		setFromPurchaseItemData(p);
	}

	/**
	 * Overwrites the listed fields on every call, so it can refresh an existing product. The date
	 * fields, bin list, qtyToReceive, isNewArrival and POProductInfo are not touched.
	 */
	public void setFromPurchaseItemData(PurchaseItemData p){
		setSku( p.getProductID() );
		setPurchaseID( p.getPurchaseID() );
		setPurchaseItemID( p.getPurchaseItemID() );
		setQtyReceived( p.getQtyReceived() );
		setQtyOrdered( p.getQtyOrdered() );
		setAliases( p.getAliases() );
		setBinSuggesstions( p.getBinSuggestions() );
		setUPC( p.getUPC() );
		setLogoURL( p.getLogoURL() );
		setRequireSerialScan( p.isRequireSerialNumberScan() );
	}
	
	public boolean dimensionsSet(){
		// All five measurements must be strictly positive: width 0 with the other four set gives
		// false.
		if(POProductInfo != null){
			return POProductInfo.getShipWeight() > 0
				&& POProductInfo.getProductWeight() > 0
				&& POProductInfo.getWidth() > 0
				&& POProductInfo.getLength() > 0
				&& POProductInfo.getHeight() > 0;
		}
		// A missing info object is logged as an error and reported as not set, rather than thrown.
		Trace.logErrorAndErrorConsole("Could not determine if this product ( " + getSku() + " ) dimensions have already been set because the POProductInfo property is null! So we just returned FALSE. ");
		return false;
	}
	
	/**
	 * No bounds are checked, so a negative argument lowers the count and the total can pass
	 * qtyOrdered: ordered 10, received 8, adding 5 gives 13.
	 */
	public void addToQtyReceived(int receivedQty){
		qtyReceived += receivedQty;
	}
	
	@Override
	public void setRequireSerialScan(boolean required){
		// requireSerialScan is inherited from Product; this override writes the field directly,
		// and doesRequireSerialScan reads it back.
		this.requireSerialScan = required;
	}

	public boolean doesRequireSerialScan() {
		return this.requireSerialScan;
	}
	
	public String getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(String invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public String getDateOrdered() {
		return dateOrdered;
	}

	public void setDateOrdered(String dateOrdered) {
		this.dateOrdered = dateOrdered;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public String getLastRevisedOn() {
		return lastRevisedOn;
	}

	public void setLastRevisedOn(String lastRevisedOn) {
		this.lastRevisedOn = lastRevisedOn;
	}

	public int getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}

	public int getRevisedBy() {
		return revisedBy;
	}

	public void setRevisedBy(int revisedBy) {
		this.revisedBy = revisedBy;
	}

	public int getPurchaseItemID() {
		return purchaseItemID;
	}

	public void setPurchaseItemID(int purchaseItemID) {
		this.purchaseItemID = purchaseItemID;
	}

	public int getPurchaseID() {
		return purchaseID;
	}

	public void setPurchaseID(int purchaseID) {
		this.purchaseID = purchaseID;
	}

	public int getQtyOrdered() {
		return qtyOrdered;
	}

	public void setQtyOrdered(int qtyOrdered) {
		this.qtyOrdered = qtyOrdered;
	}

	public int getQtyReceived() {
		return qtyReceived;
	}

	public void setQtyReceived(int qtyReceived) {
		this.qtyReceived = qtyReceived;
	}

	public void setQtyToReceive(int qtyToReceive){
		this.qtyToReceive = qtyToReceive;
	}
	
	public int getQtyToReceive(){
		return qtyToReceive;
	}
	
	@Override
	public int getTotal(){
		return getQtyOrdered();
	}

	@Override
	public int getProgress(){
		return getQtyReceived();
		
	}
	
	public POProductInfo getPOProductInfo(){
		return POProductInfo;
	}
	
	public void setPOProductInfo(POProductInfo partInfo){
		this.POProductInfo = partInfo;
	}

	public boolean isNewArrival(){
		return isNewArrival;
	}

	public void setNewArrival(boolean isNewArrival){
		this.isNewArrival = isNewArrival;
	}
	
}
