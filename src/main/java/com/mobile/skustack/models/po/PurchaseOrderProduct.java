/*
 * Models one line item of a purchase order or credit memo while it is received, with progress
 * exposed through IProgressQtyProduct. Received units and credit-memo picked units are counted in
 * separate fields. The increment methods also pass each change to the item POReceiveInstance
 * returns for the same SKU. poType decides which counter getProgress reports, while getTotal is
 * always qtyOrdered. Identity for equals and hashCode rests on purchaseItemID alone.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.IPutAwayProduct;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.BulkReceivableProduct;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.sorts.BinQtySort;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Hashcode;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This is a product on a purchase order
 */
public class PurchaseOrderProduct extends BulkReceivableProduct implements IProgressQtyProduct, IPutAwayProduct  {

	private POType					poType;
	private String 					invoiceDate = "";
	private String					dateOrdered = "";
	private String					createdOn="";
	private String					lastRevisedOn="";
	private int						createdBy;
	private int						revisedBy;
	/**
	 * Stays -1 until set, so every product still at -1 is equal to every other such product under
	 * equals.
	 */
	private int						purchaseItemID=-1;
	private int						purchaseID=-1;
	private int						qtyOrdered;	
	private int						qtyReceived;
	private int						qtyToReceive;
	private ProductInformation 		productInformation;
	/**
	 * setBinList sorts this list with BinQtySort when it is replaced. Items added through the list
	 * returned by getBinList are not re-sorted.
	 */
	private ArrayList<ProductWarehouseBin> 			binList=new ArrayList<ProductWarehouseBin>();
	private ArrayList<ProductWarehouseBinLotExpiry> creditMemoLotExpirysList=new ArrayList<ProductWarehouseBinLotExpiry>();
	private boolean					isNewArrival;
	private int						creditMemoQtyPicked;
	private int						relatedFBAShipmentID;
	private int						fbaAllocationQty;
	private String					poItemNotes = "";
	private boolean					requireTransparencySticker;
	
	public PurchaseOrderProduct() {}
	
	/**
	 * Adds the amount to this object's qtyReceived, then calls incrementQtyReceived with the same
	 * amount on POReceiveInstance's item for this SKU. The lookup must find an item, because its
	 * result is dereferenced directly. Example: qtyReceived 3 plus 2 gives 5 here, and 2 is also
	 * passed to the singleton's item.
	 */
	public void incrementQtyReceived(final int qtyToReceive)
	{
		qtyReceived += qtyToReceive;
		POReceiveInstance.getInstance().getPurchaseItem(this.getSku()).incrementQtyReceived(qtyToReceive);
	}
	
	/**
	 * Uses the same two-step update as incrementQtyReceived, applied to the credit-memo picked
	 * count.
	 */
	public void incrementCreditMemoQtyPicked(final int qtyToReceive){
		this.creditMemoQtyPicked += qtyToReceive;
		POReceiveInstance.getInstance().getPurchaseItem(this.getSku()).incrementCreditMemoQtyPicked(qtyToReceive);
	}
	
	@Override
	public boolean equals(Object o) {
		// Only purchaseItemID is compared, so two objects for the same line with different
		// quantities are still equal.
		if (o != null && o instanceof PurchaseOrderProduct)
		{
			return ((PurchaseOrderProduct) o).purchaseItemID == this.purchaseItemID;
		}
		return false;
	}

	@Override
	public int hashCode() 
	{
		// Hashes the same single field that equals compares, which keeps the two consistent for
		// use in hash-based collections.
		return new Hashcode.HashcodeBuilder()
				.add(this.purchaseItemID)
				.build()
				.hashCode();
	}

	/////////////////////////////// GETTERS / SETTERS ////////////////////////////////////////////
	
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
	
	public void setQtyToReceive(int qtyToReceive)
	{
		this.qtyToReceive=qtyToReceive;
	}
	
	public int getQtyToReceive()
	{
		return qtyToReceive;
	}

	public ArrayList<ProductWarehouseBin> getBinList() {
		return binList;
	}
	
	/**
	 * Stores the caller's list by reference and sorts it in place, so the caller's own list is
	 * reordered too.
	 */
	public void setBinList(ArrayList<ProductWarehouseBin> binList){
		this.binList = binList;
		Collections.sort(binList, new BinQtySort());
	}

	public ArrayList<ProductWarehouseBinLotExpiry> getCreditMemoLotExpirysList() {
		return creditMemoLotExpirysList;
	}

	public void setCreditMemoLotExpirys(ArrayList<ProductWarehouseBinLotExpiry> creditMemoLotExpirysList)
	{
		this.creditMemoLotExpirysList = creditMemoLotExpirysList;
	}

	@Override
	public int getProgress()
	{
		// Any poType other than PurchaseOrder, null included, reports creditMemoQtyPicked instead.
		if(this.poType == POType.PurchaseOrder)
		{
			return qtyReceived;
		}
		return creditMemoQtyPicked;
	}

	@Override
	public int getTotal()
	{
		return qtyOrdered;
	}

	public ProductInformation getProductInfo() {
		return productInformation;
	}

	public void setProductInfo(ProductInformation productInfo){
		this.productInformation = productInfo;
	}

	@Override
	public int getQtyReceived() {
		return qtyReceived;
	}

	public void setQtyReceived(int qtyReceived) 
	{
		this.qtyReceived = qtyReceived;
	}

	public boolean isNewArrival() {
		return isNewArrival;
	}

	/**
	 * @param isNewArrival the isNewArrival to set
	 */
	public void setNewArrival(boolean isNewArrival) {
		this.isNewArrival = isNewArrival;
		// Logs only when the flag is set to true; clearing it is silent.
		if(isNewArrival){ ConsoleLogger.infoConsole(getClass(), this.getSku() + " is a new arrival"); }
	}

	/***
	 * @param creditMemoQtyPicked the creditMemoQtyPicked to set
	 */
	public void setCreditMemoQtyPicked(int creditMemoQtyPicked) {
		this.creditMemoQtyPicked = creditMemoQtyPicked;
	}
	
	/***
	 * @return the creditMemoQtyPicked
	 */
	public int getCreditMemoQtyPicked()
	{
		return creditMemoQtyPicked;
	}

	///////////////////////// Getters and Setters /////////////////////////////////

	/**
	 * @return the poType
	 */
	public POType getPoType() {
		return poType;
	}

	/**
	 * @param poType the poType to set
	 */
	public void setPoType(POType poType) {
		this.poType = poType;
	}

	public int getRelatedFBAShipmentID() {
		return relatedFBAShipmentID;
	}

	public void setRelatedFBAShipmentID(int relatedFBAShipmentID) {
		this.relatedFBAShipmentID = relatedFBAShipmentID;
	}
	
	public int getFbaAllocationQty() {
		return fbaAllocationQty;
	}
	
	public void setFbaAllocationQty(int fbaAllocationQty) {
		this.fbaAllocationQty = fbaAllocationQty;
	}
	
	public String getpoItemNotes() {
		return poItemNotes;
	}
	
	public void setpoItemNotes(String string) {
		this.poItemNotes = string;
	}
	
	public void setRequireTransparencySticker(boolean requireTransparencySticker){
		this.requireTransparencySticker = requireTransparencySticker;
	}
	
	public boolean getRequireTransparencySticker(){
		return requireTransparencySticker;
	}
	
	/**
	 * Uses qtyReceived whatever the poType. Example: ordered 10 and received 12 gives true, and
	 * ordered 0 is true before anything arrives.
	 */
	public boolean isFullyReceived(){
		return (this.qtyReceived >= this.qtyOrdered);
	}
}
