/*
 * Holds one component of a kit job as a Product, plus the quantities and IDs that kit work tracks.
 * The required and prepared counts also serve as the total and progress that IProgressQtyProduct
 * exposes, so updating the prepared count moves the progress value. copy, equals and toString add
 * the kit data on top of the Product fields. equals treats two kit products as the same item when
 * either their trimmed UPCs or their trimmed SKUs match.
 */
package com.mobile.skustack.models.kit;

import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.StringUtils;

public class KitProduct extends Product implements IProgressQtyProduct  
{
/**
 * The counts start at zero, so a fresh object reports 0 of 0 progress until setters or copy fill
 * them.
 */
private int qtyRequired = 0;
private int qtyPrepared = 0;
private int qtyOfKits = 0;

private String replacementSKU = "";
private String kitParentID = "";

private int qtyPerKit = 0;
/**
 * The three IDs start at -1 rather than 0, so -1 marks an ID that neither copy nor a setter has
 * set.
 */
private long fbaShipmentID = -1;
private long workOrderID = -1;
private int assemblyUserID = -1;
	
    @Override
    public void copy(Product product){
		
		// The Product fields are copied first; the kit fields below are copied only when the
		// source is itself a KitProduct, otherwise they keep their current values.
		super.copy(product);
		if(product instanceof KitProduct){
			KitProduct kitProduct = (KitProduct) product;
			this.qtyRequired = kitProduct.getQtyRequired();
			this.qtyPrepared = kitProduct.getQtyPrepared();
			this.qtyOfKits = kitProduct.getQtyOfKits();
			this.kitParentID = kitProduct.getKitParentID();
			this.setQtyPerKit(kitProduct.getQtyPerKit());
			
			this.setAssemblyUserID(kitProduct.getAssemblyUserID());
			this.setFbaShipmentID(kitProduct.getFbaShipmentID());
			this.setWorkOrderID(kitProduct.getWorkOrderID());
		}
	} 
	
	@Override
	public boolean equals(Object obj){
		
		// The class name is logged before the type check; a null argument is logged as "null"
		// and then returns false.
		ConsoleLogger.debugConsole(this.getClass()
				, ".equals() method has been called from KitProduct");
		ConsoleLogger.debugConsole(this.getClass()
				, "object's class : "+(obj == null ? "null" : obj.getClass().getSimpleName()));
		
		if (obj instanceof KitProduct) {
			
			KitProduct productToCompare = (KitProduct)obj;
			
			// Both upc and sku must be non-null here because length() is called on them; the
			// length test uses the untrimmed text, so a value of only spaces passes it and then
			// compares as empty after trim.
			if(this.upc.length() > 0 && productToCompare.upc.length() > 0){
				// A UPC match alone decides equality, so "012345 " and "012345" are equal even
				// when the SKUs differ.
				if(this.upc.trim().equals(productToCompare.upc.trim())){
					ConsoleLogger.debugConsole(this.getClass()
							,"These two objects ARE equal");
					return true;	
				}
			}
			// Reached when either UPC is empty or the UPCs differ; the SKUs are then compared the
			// same way, so two items with different UPCs but SKU "AB-1" on both still return true.
			if(this.sku.length() > 0 && productToCompare.sku.length() > 0){
				if(this.sku.trim().equals(productToCompare.sku.trim())){
					ConsoleLogger.debugConsole(this.getClass()
							,"These two objects ARE equal");
					return true;
				}
			} 
			
			ConsoleLogger.debugConsole(this.getClass()
					,"KitProduct Being Compared :" + productToCompare.sku.trim());
			ConsoleLogger.debugConsole(this.getClass()
					,"These two object are NOT equal");
			return false;
		}
		
		ConsoleLogger.debugConsole(this.getClass()
				,"These two object are not compatible to check equality");
		return false;
	} 


	@Override
    public String toString() {
    StringBuilder builder = new StringBuilder("--------------------------------------------------------------");
	builder.append(StringUtils.NEW_LINE);
	builder.append("Kit Parent ID: ");
	builder.append(kitParentID);
	
	builder.append(StringUtils.NEW_LINE);
	builder.append("Product ID: ");
	builder.append(this.sku);
	builder.append(StringUtils.NEW_LINE);
	builder.append("Product UPC: ");
	builder.append(this.upc);
	
	builder.append(StringUtils.NEW_LINE);
	builder.append(StringUtils.NEW_LINE);
	builder.append("ReplacementSKU: ");
	builder.append(this.replacementSKU);
	
	builder.append(StringUtils.NEW_LINE);
	builder.append(StringUtils.NEW_LINE);
	builder.append("Product Logo URL: ");
	builder.append(this.getLogoURL());
	builder.append(StringUtils.NEW_LINE);
	builder.append(StringUtils.NEW_LINE);
	builder.append("Product Bytes (Trimmed): ");
	// Only the first 20 characters of the logo's base64 text are printed, through
	// StringUtils.cutStringAtLength, which keeps the dump short.
	builder.append(StringUtils.cutStringAtLength(this.getLogoBase64(), 20));
	builder.append(StringUtils.NEW_LINE);
	builder.append(StringUtils.NEW_LINE);
	builder.append("Qty Required: ");
	builder.append(qtyRequired);
	builder.append(StringUtils.NEW_LINE);
	builder.append(StringUtils.NEW_LINE);
	builder.append("Qty Prepared: ");
	builder.append(qtyPrepared);
	builder.append(StringUtils.NEW_LINE);
	builder.append(StringUtils.NEW_LINE);
	builder.append("Qty Of Kits: ");
	builder.append(qtyOfKits);
	builder.append(StringUtils.NEW_LINE);
	
	// Each replacement is printed by its own toString, so a replacement that is itself a
	// KitProduct prints this whole block again; the replacements list must be non-null.
	if(this.replacements.size()>0){
		builder.append("Replacements: \n\n ");
		for(Product replacement:this.replacements){
			builder.append(StringUtils.NEW_LINE);
			builder.append("Replacement:\n ");
			builder.append(replacement.toString());
			builder.append(StringUtils.NEW_LINE);
		}
	}

	return builder.toString();
    }
    

	
	public void setKitParentID(String kitParentID){
		this.kitParentID = kitParentID;
	}
	
	
	public String getKitParentID(){
		
		return this.kitParentID;
	}
	

    public int getQtyRequired(){
		return this.qtyRequired;
	}
	
	public void setQtyRequired(int qtyRequired){
		this.qtyRequired = qtyRequired;
	}

	public String getReplacementSKU(){
		// Reads through GetterUtils.getString instead of returning the field directly, unlike the
		// other getters here.
		return GetterUtils.getString(this.replacementSKU);
	}
	
	public void setReplacementSKU(String replacementSKU){
		this.replacementSKU = replacementSKU;
	}
	
	
	
	public void setQtyOfKits(int qtyOfKits){
		this.qtyOfKits = qtyOfKits;
	}
    public int getQtyOfKits(){
		return this.qtyOfKits;
	}


	
	public int getQtyPrepared(){
		return this.qtyPrepared;
	}
	
	public void setQtyPrepared(int qtyPacked){
		this.qtyPrepared = qtyPacked;
	}



	
	@Override
    public int getProgress(){
		return getQtyPrepared();
	}



	
	@Override
    public int getTotal(){
		return getQtyRequired();
	}

	


	/**
	 * @return the qtyPerKit
	 */
	public int getQtyPerKit() {
		return qtyPerKit;
	}

	/**
	 * @param qtyPerKit the qtyPerKit to set
	 */
	public void setQtyPerKit(int qtyPerKit) {
		this.qtyPerKit = qtyPerKit;
	}

	public long getFbaShipmentID() {
		return fbaShipmentID;
	}

	public void setFbaShipmentID(long fbaShipmentID) {
		this.fbaShipmentID = fbaShipmentID;
	}

	public long getWorkOrderID() {
		return workOrderID;
	}

	public void setWorkOrderID(long workOrderID) {
		this.workOrderID = workOrderID;
	}
	
	public int getAssemblyUserID() {
		return assemblyUserID;
	}

	public void setAssemblyUserID(int assemblyUserID) {
		this.assemblyUserID = assemblyUserID;
	}


	
	public boolean canBeReplacedWith(KitProduct replacementProduct){
		
		return false;
	}
	
}
