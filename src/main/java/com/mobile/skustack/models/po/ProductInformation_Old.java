/*
 * Carries a product's SKU, location notes, UPC, weights and dimensions, with a set of Set* flags,
 * to and from a SOAP ProductInformation element. toSOAP writes every field as a property named
 * after the server's field. convertFromSOAP reads the same names back, parsing numbers with
 * Double.valueOf and flags with Boolean.valueOf. The class holds plain state with no validation,
 * and no code here ties a flag to the value it names.
 */
package com.mobile.skustack.models.po;

import org.ksoap2.serialization.SoapObject;

public class ProductInformation_Old {
	
	public static final String		WS_OBJECT_NAME		= "pi";
	
	/**
	 * Text fields start empty rather than null, so toSOAP sends empty strings for any left unset.
	 */
	private String					sku					= "";
	private String					locationNotes		= "";
	private String					UPC					= "";

	/**
	 * Numeric fields start at 0.0 and are sent as 0.0 when unset; the Original_* values go out
	 * under their own property names, beside the current length, height and width.
	 */
	private double					shipWeight					= 0.0d;
	private double					productWeight				= 0.0d;
	private double					length						= 0.0d;
	private double					height						= 0.0d;
	private double					width						= 0.0d;
	private double					originalProductLength		= 0.0d;
	private double					originalProductHeight		= 0.0d;
	private double					originalProductWidth		= 0.0d;
	private double					originalShippingLength		= 0.0d;
	private double					originalShippingHeight		= 0.0d;
	private double					originalShippingWidth		= 0.0d;
	private boolean					displayProductDimensionsOnDashboard	= false;
	/**
	 * Each Set* flag is sent next to the values; setting a value does not set its flag, so a
	 * caller must change both.
	 */
	private boolean					setUPC						= false;
	private boolean					setDimensions				= false;
	private boolean					setLocNotes					= false;
	private boolean					setShipWeight				= false;
	private boolean					setProductWeight			= false;
	private boolean					setDimensionsExtended		= false;
	private boolean					setDimensionsExtendedToShipping	= false;
	
	/**
	 * Leaves every field at its default; values come from the setters or convertFromSOAP.
	 */
	public ProductInformation_Old() {
		
	}
	
	/**
	 * Every property is added on each call regardless of the flags, so the element always carries
	 * 22 properties.
	 */
	public SoapObject toSOAP() {
		// A new element is built per call; these property names must stay identical to the ones
		// convertFromSOAP reads, or a round trip loses fields.
		SoapObject obj = new SoapObject("http://api.sellercloud.com/", "ProductInformation");
		obj.addProperty("SKU", sku);
		obj.addProperty("LocNotes", locationNotes);
		obj.addProperty("ShipWeight", shipWeight);
		obj.addProperty("ProductWeight", productWeight);
		obj.addProperty("Length", length);
		obj.addProperty("Height", height);
		obj.addProperty("Width", width);
		obj.addProperty("Original_ProductLength", originalProductLength);
		obj.addProperty("Original_ProductHeight", originalProductHeight);
		obj.addProperty("Original_ProductWidth", originalProductWidth);
		obj.addProperty("Original_ShippingLength", originalShippingLength);
		obj.addProperty("Original_ShippingHeight", originalShippingHeight);
		obj.addProperty("Original_ShippingWidth", originalShippingWidth);
		obj.addProperty("DisplayProductDimensionsOnDashboard", displayProductDimensionsOnDashboard);
		obj.addProperty("UPC", UPC);
		obj.addProperty("SetUPC", setUPC);
		obj.addProperty("SetDimensions", setDimensions);
		obj.addProperty("SetLocNotes", setLocNotes);
		obj.addProperty("SetShipWeight", setShipWeight);
		obj.addProperty("SetProductWeight", setProductWeight);
		obj.addProperty("SetDimensionsExtended", setDimensionsExtended);
		obj.addProperty("SetDimensionsExtendedToShipping", setDimensionsExtendedToShipping);
		return obj;
	}
	
	/**
	 * There is no null check, so a null argument throws a NullPointerException at the first read,
	 * before any field changes.
	 */
	public void convertFromSOAP(final SoapObject so) {
		
		setSku(so.getPropertyAsString("SKU"));
		setLocationNotes(so.getPropertyAsString("LocNotes"));
		// Double.valueOf turns "12.5" into 12.5 but throws NumberFormatException on non-numeric
		// text; fields set before the failing line keep their new values and later ones stay
		// unchanged.
		setShipWeight(Double.valueOf(so.getPropertyAsString("ShipWeight")));
		setProductWeight(Double.valueOf(so.getPropertyAsString("ProductWeight")));
		setLength(Double.valueOf(so.getPropertyAsString("Length")));
		setHeight(Double.valueOf(so.getPropertyAsString("Height")));
		setWidth(Double.valueOf(so.getPropertyAsString("Width")));
		setOriginalProductLength(Double.valueOf(so.getPropertyAsString("Original_ProductLength")));
		setOriginalProductHeight(Double.valueOf(so.getPropertyAsString("Original_ProductHeight")));
		setOriginalProductWidth(Double.valueOf(so.getPropertyAsString("Original_ProductWidth")));
		setOriginalShippingLength(Double.valueOf(so.getPropertyAsString("Original_ShippingLength")));
		setOriginalShippingHeight(Double.valueOf(so.getPropertyAsString("Original_ShippingHeight")));
		setOriginalShippingWidth(Double.valueOf(so.getPropertyAsString("Original_ShippingWidth")));
		// Boolean.valueOf yields true only for "true" in any letter case, so "1" or "yes" both
		// become false.
		setDisplayProductDimensionsOnDashboard(Boolean.valueOf(so.getPropertyAsString("DisplayProductDimensionsOnDashboard")));
		setUPC(so.getPropertyAsString("UPC"));
		setSetUPC(Boolean.valueOf(so.getPropertyAsString("SetUPC")));
		setSetDimensions(Boolean.valueOf(so.getPropertyAsString("SetDimensions")));
		setSetLocNotes(Boolean.valueOf(so.getPropertyAsString("SetLocNotes")));
		setSetShipWeight(Boolean.valueOf(so.getPropertyAsString("SetShipWeight")));
		setSetProductWeight(Boolean.valueOf(so.getPropertyAsString("SetProductWeight")));
		setSetDimensionsExtended(Boolean.valueOf(so.getPropertyAsString("SetDimensionsExtended")));
		setSetDimensionsExtendedToShipping(Boolean.valueOf(so.getPropertyAsString("SetDimensionsExtendedToShipping")));
	}

//======================================================================================================================
	
	public String getSku() {
		return sku;
	}
	
	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getLocationNotes() {
		return locationNotes;
	}
	
	public void setLocationNotes(String locationNotes) {
		this.locationNotes = locationNotes;
	}

	public String getUPC() {
		return UPC;
	}
	
	/**
	 * This sets the UPC text; the flag sent as SetUPC is changed separately through setSetUPC.
	 */
	public void setUPC(String upc) {
		this.UPC = upc;
	}

	public double getShipWeight() {
		return shipWeight;
	}
	
	public void setShipWeight(double shipWeight) {
		this.shipWeight = shipWeight;
	}

	public double getProductWeight() {
		return productWeight;
	}
	
	public void setProductWeight(double productWeight) {
		this.productWeight = productWeight;
	}

	public double getLength() {
		return length;
	}
	
	public void setLength(double length) {
		this.length = length;
	}

	public double getHeight() {
		return height;
	}
	
	public void setHeight(double height) {
		this.height = height;
	}

	public double getWidth() {
		return width;
	}
	
	public void setWidth(double width) {
		this.width = width;
	}

	public double getOriginalProductLength() {
		return originalProductLength;
	}

	public void setOriginalProductLength(double originalProductLength) {
		this.originalProductLength = originalProductLength;
	}

	public double getOriginalProductHeight() {
		return originalProductHeight;
	}

	public void setOriginalProductHeight(double originalProductHeight) {
		this.originalProductHeight = originalProductHeight;
	}

	public double getOriginalProductWidth() {
		return originalProductWidth;
	}

	public void setOriginalProductWidth(double originalProductWidth) {
		this.originalProductWidth = originalProductWidth;
	}

	public double getOriginalShippingLength() {
		return originalShippingLength;
	}

	public void setOriginalShippingLength(double originalShippingLength) {
		this.originalShippingLength = originalShippingLength;
	}

	public double getOriginalShippingHeight() {
		return originalShippingHeight;
	}

	public void setOriginalShippingHeight(double originalShippingHeight) {
		this.originalShippingHeight = originalShippingHeight;
	}

	public double getOriginalShippingWidth() {
		return originalShippingWidth;
	}

	public void setOriginalShippingWidth(double originalShippingWidth) {
		this.originalShippingWidth = originalShippingWidth;
	}

	public boolean isDisplayProductDimensionsOnDashboard() {
		return displayProductDimensionsOnDashboard;
	}

	public void setDisplayProductDimensionsOnDashboard(boolean displayProductDimensionsOnDashboard) {
		this.displayProductDimensionsOnDashboard = displayProductDimensionsOnDashboard;
	}

	/**
	 * Reports only the flag, not whether the UPC field holds a value.
	 */
	public boolean isSetUPC() {
		return setUPC;
	}

	public void setSetUPC(boolean setUPC) {
		this.setUPC = setUPC;
	}

	public boolean isSetDimensions() {
		return setDimensions;
	}

	public void setSetDimensions(boolean setDimensions) {
		this.setDimensions = setDimensions;
	}

	public boolean isSetLocNotes() {
		return setLocNotes;
	}

	public void setSetLocNotes(boolean setLocNotes) {
		this.setLocNotes = setLocNotes;
	}

	public boolean isSetShipWeight() {
		return setShipWeight;
	}

	public void setSetShipWeight(boolean setShipWeight) {
		this.setShipWeight = setShipWeight;
	}

	public boolean isSetProductWeight() {
		return setProductWeight;
	}

	public void setSetProductWeight(boolean setProductWeight) {
		this.setProductWeight = setProductWeight;
	}

	public boolean isSetDimensionsExtended() {
		return setDimensionsExtended;
	}

	public void setSetDimensionsExtended(boolean setDimensionsExtended) {
		this.setDimensionsExtended = setDimensionsExtended;
	}

	/**
	 * Like the other flags, this value is only copied to and from SOAP, under
	 * SetDimensionsExtendedToShipping; nothing in this class acts on it.
	 */
	public boolean isSetDimensionsExtendedToShipping() {
		return setDimensionsExtendedToShipping;
	}

	public void setSetDimensionsExtendedToShipping(boolean setDimensionsExtendedToShipping) {
		this.setDimensionsExtendedToShipping = setDimensionsExtendedToShipping;
	}
}
