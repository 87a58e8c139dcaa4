/*
 * Models one entry of a product bundle read from a SOAP response, pairing a parent productID with
 * a child product plus its quantity, order and cost share. convertFromSOAP fills the fields from
 * the property names held in the KEY_ constants, and the SoapObject constructor just delegates to
 * it. The child product ID has no separate storage in these paths: the four-argument constructor,
 * convertFromSOAP and the child getter and setter all read or write the inherited sku.
 */
package com.mobile.skustack.models.kit;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class ProductBundle extends Product implements ISoapConvertable{

    //the id of the parent product
	private String productID;
	private int createdBy;
	private int modifiedBy;
	private int shippingPackageNumber;
	private int qty;
	private int sequence;
	private int inventoryAvailableQty;
    private double costRatioPercent;
    private String kitCode;

	private DateTime createdOn;
	private DateTime modifiedOn;

	private boolean isMainItem;

	private String childProductID;

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//SoapUtils.java Keys
	private final String KEY_CostRatioPercent = "CostRatioPercent";
	private final String KEY_CreatedOn = "CreatedOn";
	private final String KEY_CreatedBy = "CreatedBy";
	private final String KEY_ModifiedOn = "ModifiedOn";
	private final String KEY_ModifiedBy = "ModifiedBy";
	private final String KEY_ShippingPackageNumber = "ShippingPackageNumber";
	private final String KEY_IsMainItem = "IsMainItem";
	private final String KEY_Qty = "Qty";
	private final String KEY_ProductID = "ProductId";
	private final String KEY_ChildProductID = "ChildProductId";
	private final String KEY_KitCode = "KitCode";
	private final String KEY_Sequence = "Sequence";
	private final String KEY_InventoryAvailable = "InventoryAvailableQty";
	private final String KEY_ProductLogoFileName = "LogoFileName";
	public static final String KEY_ProductLogoURL = "LogoURL";
	////////////////////////////////////////////////////////////////////////////////////////////////////




	public ProductBundle(){}

    /**
     * The child ID is stored as the inherited sku, so getSku and getChildProductID both return it
     * afterwards; the remaining fields stay at their Java defaults (0, false, null).
     */
    public ProductBundle(String productID, String childProductID, int qty, boolean isMainItem){

        this.productID = productID;
        this.sku = childProductID;
        this.qty = qty;
        this.isMainItem = isMainItem;

    }
    
    /**
     * Product's field setup runs before this call, so convertFromSOAP overwrites whatever was set
     * earlier for sku, the logo file name and the logo URL.
     */
    public ProductBundle(SoapObject soapObject){
    	convertFromSOAP(soapObject);
    }
        
    
	@Override
	public SoapObject toSOAP() {

		return null;
	}

	@Override
	public void convertFromSOAP(SoapObject soapObject) {
		
		// Only this read and LogoFileName pass explicit fallbacks (0d and ""); the other
		// properties rely on the SoapUtils overloads that take no default.
		this.costRatioPercent = SoapUtils.getPropertyAsDouble(soapObject, KEY_CostRatioPercent, 0d);
		this.createdOn = SoapUtils.getPropertyAsDateTime(soapObject, KEY_CreatedOn);
		this.createdBy = SoapUtils.getPropertyAsInteger(soapObject, KEY_CreatedBy);
		this.modifiedOn = SoapUtils.getPropertyAsDateTime(soapObject, KEY_ModifiedOn);
		this.modifiedBy = SoapUtils.getPropertyAsInteger(soapObject, KEY_ModifiedBy);
		this.shippingPackageNumber = SoapUtils.getPropertyAsInteger(soapObject, KEY_ShippingPackageNumber);
		this.isMainItem = SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsMainItem);
		this.qty = SoapUtils.getPropertyAsInteger(soapObject, KEY_Qty);
		this.productID = SoapUtils.getPropertyAsString(soapObject, KEY_ProductID);
		// ChildProductId is stored in sku, which the log line below reads back through
		// getChildProductID, so this assignment must stay ahead of the logging.
		this.sku = SoapUtils.getPropertyAsString(soapObject, KEY_ChildProductID);     
		this.kitCode = SoapUtils.getPropertyAsString(soapObject, KEY_KitCode);
		this.sequence = SoapUtils.getPropertyAsInteger(soapObject, KEY_Sequence);
		this.inventoryAvailableQty = SoapUtils.getPropertyAsInteger(soapObject, KEY_InventoryAvailable);
		// The logo data goes through Product's setters rather than into fields of this class.
		this.setLogoFileName(SoapUtils.getPropertyAsString(soapObject, KEY_ProductLogoFileName, ""));
		this.setLogoURL(SoapUtils.getPropertyAsString(soapObject, KEY_ProductLogoURL));
		
		ConsoleLogger.infoConsole(getClass(), "----------------------------");
		ConsoleLogger.infoConsole(getClass(), "ProductID " + productID);
		ConsoleLogger.infoConsole(getClass(), "ChildProductID " + getChildProductID());
		ConsoleLogger.infoConsole(getClass(), "Qty " + qty);
		
	}

	

	public double getCostRatioPercent() {
		return costRatioPercent;
	}

	public void setCostRatioPercent(double costRatioPercent) {
		this.costRatioPercent = costRatioPercent;
	}

	public DateTime getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(DateTime createdOn) {
		this.createdOn = createdOn;
	}

	public int getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}

	public DateTime getModifiedOn() {
		return modifiedOn;
	}

	public void setModifiedOn(DateTime modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public int getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(int modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public int getShippingPackageNumber() {
		return shippingPackageNumber;
	}

	public void setShippingPackageNumber(int shippingPackageNumber) {
		this.shippingPackageNumber = shippingPackageNumber;
	}

	public boolean getIsMainItem() {
		return isMainItem;
	}

	public void setIsMainItem(boolean isMainItem) {
		this.isMainItem = isMainItem;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getChildProductID() {
		
		// Returns the inherited sku, the same value that setChildProductID, the four-argument
		// constructor and convertFromSOAP write.
		return this.getSku();
	}

	public void setChildProductID(String childProductID) {
		this.sku = childProductID;
	}


    public String getKitCode(){
        return this.kitCode;
    }
    public void setKitCode(String kitCode){
        this.kitCode = kitCode;
    }

    public int getSequence(){
        return this.sequence;
    }
    public void setSequence(int sequence){
        this.sequence = sequence;
    }

    public int getInventoryAvailableQty(){
        return this.inventoryAvailableQty;
    }
    public void setInventoryAvailableQty(int inventoryAvailableQty){
        this.inventoryAvailableQty = inventoryAvailableQty;
    }
	
}
