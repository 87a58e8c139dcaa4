/*
 * Holds a product's SKU, UPC, location notes, weights and box dimensions read from a SOAP object,
 * plus five boolean flags that the SOAP reader never sets. convertFromSOAP copies only the
 * properties that are present, so absent ones keep their empty or zero defaults. Numbers are
 * parsed from their text with Double.parseDouble. The SOAP constructor catches and logs any
 * failure, so the fields filled before a bad value stay set and the rest keep their defaults.
 * POProduct.dimensionsSet reads the weight and dimension getters from here.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.StringUtils;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

public class POProductInfo
implements Serializable, ISoapConvertable{

	private static final long serialVersionUID = -3766312054162863110L;
	
	private String productID = "";
	private String locationNotes = "";
	private String UPC = "";
	
	/**
	 * These flags are separate from the values below: setting shipWeight does not change
	 * setShipWeight. Only each flag's own setter changes it.
	 */
	private boolean setUPC = false;
	private boolean setDimensions = false;
	private boolean setLocNotes = false;
	private boolean setShipWeight = false;
	private boolean setProductWeight = false;
	
	private double shipWeight = 0D;
	private double productWeight = 0D;
	private double length = 0D;
	private double height = 0D;
	private double width = 0D;
	
	public POProductInfo(){
		
	}
	
	public POProductInfo(SoapObject soap){
		try {
			convertFromSOAP(soap);
		} catch (Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject soap){
		// Each check guards against a missing property but not against unreadable text. A
		// non-numeric ShipWeight makes parseDouble throw NumberFormatException, which leaves
		// productID, UPC and location notes set and all five measurements at zero.
		if(soap.hasProperty("SKU"))
			setProductID( soap.getPropertyAsString("SKU") );
		if(soap.hasProperty("UPC"))
			setUPC( soap.getPropertyAsString("UPC") );
		if(soap.hasProperty("LocNotes"))
			setLocationNotes( soap.getPropertyAsString("LocNotes") );
		if(soap.hasProperty("ShipWeight"))
			setShipWeight( Double.parseDouble( soap.getPropertyAsString("ShipWeight") ) );
		if(soap.hasProperty("ProductWeight"))
			setProductWeight( Double.parseDouble( soap.getPropertyAsString("ProductWeight") ) );
		if(soap.hasProperty("Length"))
			setLength( Double.parseDouble( soap.getPropertyAsString("Length") ) );
		if(soap.hasProperty("Height"))
			setHeight( Double.parseDouble( soap.getPropertyAsString("Height") ) );
		if(soap.hasProperty("Width"))
			setWidth( Double.parseDouble( soap.getPropertyAsString("Width") ) );
	}
	
	@Override
	public SoapObject toSOAP(){
		return null;
	}
	
	@Override
	public String toString(){
		// Prints the raw stored values, so padding that getProductID and getUPC strip still shows
		// here.
		return 
		"\n" +
		"POProductInfo" + "\n" +
		"Product ID: " + productID + StringUtils.NEW_LINE + 
		"Product UPC: " + UPC + StringUtils.NEW_LINE +
		"shipWeight: " + shipWeight + StringUtils.NEW_LINE +
		"productWeight: " + productWeight + StringUtils.NEW_LINE +
		"length: " + length + StringUtils.NEW_LINE +
		"height: " + height + StringUtils.NEW_LINE +
		"width: " + width + StringUtils.NEW_LINE + 
		"LocationNotes: " + locationNotes + StringUtils.NEW_LINE + 
		StringUtils.NEW_LINE +
		"--------------------------------------------------------------"
		;
	}

	public String getProductID(){
		// The stored value keeps its whitespace; only the returned copy is trimmed.
		return productID.trim();
	}

	public void setProductID(String productID){
		this.productID = productID;
	}

	public String getLocationNotes(){
		return locationNotes;
	}

	public void setLocationNotes(String locationNotes){
		this.locationNotes = locationNotes;
	}

	public String getUPC(){
		// Goes through StringUtils.trimAll rather than String.trim, so the returned UPC can differ
		// from the raw text kept in the field.
		return StringUtils.trimAll(UPC);
	}

	public void setUPC(String uPC){
		UPC = uPC;
	}
	
	public boolean isSetUPC(){
		return setUPC;
	}

	public void setSetUPC(boolean setUPC){
		this.setUPC = setUPC;
	}

	public boolean isSetDimensions(){
		return setDimensions;
	}

	public void setSetDimensions(boolean setDimensions){
		this.setDimensions = setDimensions;
	}

	public boolean isSetLocNotes(){
		return setLocNotes;
	}

	public void setSetLocNotes(boolean setLocNotes){
		this.setLocNotes = setLocNotes;
	}

	public boolean isSetShipWeight(){
		return setShipWeight;
	}

	public void setSetShipWeight(boolean setShipWeight){
		this.setShipWeight = setShipWeight;
	}

	public boolean isSetProductWeight(){
		return setProductWeight;
	}

	public void setSetProductWeight(boolean setProductWeight){
		this.setProductWeight = setProductWeight;
	}

	public double getShipWeight(){
		return shipWeight;
	}

	public void setShipWeight(double shipWeight){
		this.shipWeight = shipWeight;
	}

	public double getProductWeight(){
		return productWeight;
	}

	public void setProductWeight(double productWeight){
		this.productWeight = productWeight;
	}

	public double getLength(){
		return length;
	}

	public void setLength(double length){
		this.length = length;
	}

	public double getHeight(){
		return height;
	}

	public void setHeight(double height){
		this.height = height;
	}

	public double getWidth(){
		return width;
	}

	public void setWidth(double width){
		this.width = width;
	}

}
