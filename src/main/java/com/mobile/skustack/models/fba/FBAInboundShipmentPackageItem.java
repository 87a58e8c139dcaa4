/*
 * Holds one product line of an inbound shipment package: its ids, ship-to address, ASIN, prepared
 * and total quantities, shipment status and product-specific data. The default constructor gives
 * every field a non-null value. The SoapObject constructor calls it before convertFromSOAP, so
 * keys missing from the payload leave those defaults in place. copy and copyQtyPrepared move
 * values between instances through the getters. equals and hashCode both use shipmentPackageItemID
 * alone. qtyToPick and skipImageWhenBuildingJSON are never read from SOAP or copied; they change
 * only through their setters.
 */
package com.mobile.skustack.models.fba;

import com.mobile.skustack.enums.FBAInboundShipmentStatus;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class FBAInboundShipmentPackageItem implements
	ISoapConvertable{

	public static final String KEY_ShipmentPackageItemID = "ShipmentPackageItemID";
	public static final String KEY_ShipmentID = "ShipmentID";
	public static final String KEY_PackageID = "PackageID";
	public static final String KEY_AmazonShipmentID = "AmazonShipmentID";
	public static final String KEY_DestinationFulfillmentCenter = "DestinationFulfillmentCenter";
	public static final String KEY_ASIN = "ASIN";
	public static final String KEY_ShipmentStatus = "ShipmentStatus";
	public static final String KEY_ShipToAddress = "ShipToAddress";
	public static final String KEY_ShipToCity = "ShipToCity";
	public static final String KEY_ShipToState = "ShipToState";
	public static final String KEY_ShipToCountryCode = "ShipToCountryCode";
	public static final String KEY_ShipToZipCode = "ShipToZipCode";
	public static final String KEY_QtyPrepared = "QtyPrepared";
	public static final String KEY_TotalQty = "TotalQty";
	public static final String KEY_FBAProductSpecificData = "FBAProductSpecificData";
	
	private long shipmentPackageItemID, shipmentID, packageID;
	private String amazonShipmentID, destinationFulfillmentCenter, ASIN, 
		shipToAddress, shipToCity, shipToState, shipToCountryCode, shipToZipCode, productID;
	/**
	 * qtyToPick is separate from the two parsed quantities and starts at 0.
	 */
	private int qtyPrepared, totalQty, qtyToPick;
	
	private FBAInboundShipmentStatus status;
	private FBAProductSpecificData fBAProductSpecificData;
	
	/**
	 * Stored for callers; nothing in this class reads it, and copy does not carry it over.
	 */
	private boolean skipImageWhenBuildingJSON;
	
	/**
	 * Every reference field gets a non-null value: status starts as ErrorStatus and the product
	 * data as a new FBAProductSpecificData. This lets getters and toString be used before any
	 * parse.
	 */
	public FBAInboundShipmentPackageItem(){
		this.shipmentPackageItemID = 0l;
		this.shipmentID = 0l;
		this.packageID = 0l;
		this.amazonShipmentID = "";
		this.destinationFulfillmentCenter = "";
		this.ASIN = "";
		this.shipToAddress = "";
		this.shipToCity = "";
		this.shipToState = "";
		this.shipToCountryCode = "";
		this.shipToZipCode = "";
		this.productID = "";
		this.qtyPrepared = 0;
		this.totalQty = 0;		
		this.qtyToPick = 0;
		this.status = FBAInboundShipmentStatus.ErrorStatus;
		this.fBAProductSpecificData = new FBAProductSpecificData();
		this.skipImageWhenBuildingJSON = false;
	}
	
	/**
	 * this() must run first. convertFromSOAP only overwrites fields, and it replaces
	 * FBAProductSpecificData only when that key is present, so the defaults cover whatever the
	 * payload leaves out.
	 */
	public FBAInboundShipmentPackageItem(final SoapObject soapObject){
		this();
		this.convertFromSOAP(soapObject);
	}
	
	/**
	 * Copies the parsed fields but not status, qtyToPick or skipImageWhenBuildingJSON.
	 * amazonShipmentID and destinationFulfillmentCenter pass through their getters, so a source
	 * holding "anyType{}" yields "" here.
	 */
	public void copy(final FBAInboundShipmentPackageItem pkg_item){
		this.shipmentPackageItemID = pkg_item.getShipmentPackageItemID();
		this.shipmentID = pkg_item.getShipmentID();
		this.packageID = pkg_item.getPackageID();
		this.amazonShipmentID = pkg_item.getAmazonShipmentID();
		this.destinationFulfillmentCenter = pkg_item.getDestinationFulfillmentCenter();
		this.shipToAddress = pkg_item.getShipToAddress();
		this.shipToCity = pkg_item.getShipToCity();
		this.shipToCountryCode = pkg_item.getShipToCountryCode();
		this.shipToState = pkg_item.getShipToState();
		this.shipToZipCode = pkg_item.getShipToZipCode();
		this.productID = pkg_item.getProductID();
		this.qtyPrepared = pkg_item.getQtyPrepared();
		this.totalQty = pkg_item.getTotalQty();
		this.ASIN = pkg_item.getASIN();
		// Shares the source's FBAProductSpecificData instance rather than copying it, so later
		// changes to that object show up in both items.
		this.fBAProductSpecificData = pkg_item.getFBAProductSpecificData();
	}
	
	/**
	 * Copies only qtyPrepared and leaves every other field as it was.
	 */
	public void copyQtyPrepared(final FBAInboundShipmentPackageItem pkg_item){
		this.setQtyPrepared(pkg_item.getQtyPrepared());
	}
	
	/**
	 * Reads the three lists of fBAProductSpecificData, so that field must be non-null. The default
	 * constructor sets it, but setFBAProductSpecificData can replace it.
	 */
	@Override
	public String toString(){		
		final StringBuilder sb = new StringBuilder();
		sb.append("--------------------------------------------------------------");
		sb.append("\nProduct ID: " + getProductID());
		sb.append("\nASIN: " + this.ASIN);
		sb.append("\nShipmentPackageItemID: " + this.shipmentPackageItemID);
		sb.append("\nShipmentID: " + this.shipmentID);
		sb.append("\nPackageID: " + this.packageID);
		sb.append("\nDestinationFulfillmentCenter: " + this.destinationFulfillmentCenter);
		sb.append("\nQtyPrepared: " + this.getQtyPrepared());
		sb.append("\nTotalQty: " + this.getTotalQty());
		sb.append("\nFBAProductSpecificData: ");
		sb.append("\nASINs:" + this.fBAProductSpecificData.getASINs().toString());
		sb.append("\nFNSKUs:" + this.fBAProductSpecificData.getFNSKUs().toString());
		sb.append("\nConditions:" + this.fBAProductSpecificData.getConditions().toString());
		sb.append("\n--------------------------------------------------------------\n");
		return sb.toString();
	}
		
	@Override
	public void convertFromSOAP(SoapObject soapObject){
		// Only IllegalArgumentException and NullPointerException are caught and logged; any other
		// exception reaches the caller. In every case, fields set before the failure keep their
		// new values.
		try
        {
			this.setQtyPrepared(SoapUtils.getPropertyAsInteger(soapObject, KEY_QtyPrepared, 0));		
			this.setTotalQty(SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalQty, 0));
			this.setShipmentPackageItemID(SoapUtils.getPropertyAsLong(soapObject, KEY_ShipmentPackageItemID, 0l));
			this.setShipmentID(SoapUtils.getPropertyAsLong(soapObject, KEY_ShipmentID, 0l));
			this.setPackageID(SoapUtils.getPropertyAsLong(soapObject, KEY_PackageID, 0l));
			this.setAmazonShipmentID(SoapUtils.getPropertyAsString(soapObject, KEY_AmazonShipmentID, ""));
			this.setDestinationFulfillmentCenter(SoapUtils.getPropertyAsString(soapObject, KEY_DestinationFulfillmentCenter, ""));
			// Read under the literal key "ProductID", which has no KEY_ constant.
			this.setProductID(SoapUtils.getPropertyAsString(soapObject, "ProductID", ""));
			this.setASIN(SoapUtils.getPropertyAsString(soapObject, KEY_ASIN, ""));
			
			this.setShipToAddress(SoapUtils.getPropertyAsString(soapObject, KEY_ShipToAddress, ""));
			this.setShipToCity(SoapUtils.getPropertyAsString(soapObject, KEY_ShipToCity, ""));
			this.setShipToState(SoapUtils.getPropertyAsString(soapObject, KEY_ShipToState, ""));
			this.setShipToCountryCode(SoapUtils.getPropertyAsString(soapObject, KEY_ShipToCountryCode, ""));
			this.setShipToZipCode(SoapUtils.getPropertyAsString(soapObject, KEY_ShipToZipCode, ""));
			
			// ErrorStatus.name() is passed as the fallback text, and the resulting string is
			// turned into the enum by FBAInboundShipmentStatus.fromValue.
			this.setStatus(FBAInboundShipmentStatus.fromValue(SoapUtils.getPropertyAsString(soapObject, 
				KEY_ShipmentStatus, FBAInboundShipmentStatus.ErrorStatus.name())));
			
			// Nested product data is parsed only when its key exists. Otherwise the object from
			// the constructor, or from an earlier parse, is kept.
			if(SoapUtils.hasProperty(soapObject, KEY_FBAProductSpecificData)) {
				final SoapObject object = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_FBAProductSpecificData);
				this.setFBAProductSpecificData(new FBAProductSpecificData(object));
			}

		} catch(IllegalArgumentException e) {
			Trace.printStackTrace(getClass(), e);			
		} catch(NullPointerException  e) {
			Trace.printStackTrace(getClass(), e);			
		}
	}
	
	@Override
	public SoapObject toSOAP(){
		return null;
	}
		
	// =========================================================
	// SECTION: GETTERS/SETTERS
	// =========================================================
	public void setSkipImageWhenBuildingJSON(boolean skip){
		this.skipImageWhenBuildingJSON = skip;
	}
	public boolean isSkipImageWhenBuildingJSON(){
		return this.skipImageWhenBuildingJSON;
	}
	
	/**
	 * Items are equal when shipmentPackageItemID matches. Two items never given that id both hold
	 * the default 0 and therefore compare equal.
	 */
	@Override
	public boolean equals(Object other){
		if(other == null){ return false; }
		if(!(other instanceof FBAInboundShipmentPackageItem)){ return false; }
		
		final FBAInboundShipmentPackageItem other_object =
			(FBAInboundShipmentPackageItem) other;
		return other_object.getShipmentPackageItemID() == this.shipmentPackageItemID;
	}
	
	@Override
	public int hashCode(){
		return new Hashcode.HashcodeBuilder()
		.add(this.shipmentPackageItemID)
		.build().hashCode();
	}
	
	public long getShipmentPackageItemID(){
		return this.shipmentPackageItemID;
	}  	

	public void setShipmentPackageItemID(long shipmentPackageItemID){
		this.shipmentPackageItemID = shipmentPackageItemID;
	}  	
    
	public long getShipmentID(){
		return this.shipmentID;
	}  	

	public void setShipmentID(long shipmentID){
		this.shipmentID = shipmentID;
	}  
	
	public long getPackageID(){
		return this.packageID;
	}  	

	public void setPackageID(long packageID){
		this.packageID = packageID;
	}  	
	
	/**
	 * Returns "" in place of the stored text when it equals "anyType{}", ignoring case; the field
	 * itself keeps the raw value.
	 */
	public String getAmazonShipmentID(){
		if(this.amazonShipmentID.equalsIgnoreCase("anyType{}")){
			return "";
		}
		return this.amazonShipmentID;
	}

	public void setAmazonShipmentID(String amazonShipmentID){
		this.amazonShipmentID = amazonShipmentID;
	}
	
	/**
	 * Applies the same "anyType{}" to "" mapping as getAmazonShipmentID.
	 */
	public String getDestinationFulfillmentCenter(){
		if(this.destinationFulfillmentCenter.equalsIgnoreCase("anyType{}")){
			return "";
		}
		return this.destinationFulfillmentCenter;
	}

	public void setDestinationFulfillmentCenter(String destinationFulfillmentCenter){
		this.destinationFulfillmentCenter = destinationFulfillmentCenter;
	}
	
	public String getShipToAddress(){
		return this.shipToAddress;
	}

	public void setShipToAddress(String shipToAddress){
		this.shipToAddress = shipToAddress;
	}
	
	public String getShipToCity(){
		return this.shipToCity;
	}

	public void setShipToCity(String shipToCity){
		this.shipToCity = shipToCity;
	}
	
	public String getShipToState(){
		return this.shipToState;
	}

	public void setShipToState(String shipToState){
		this.shipToState = shipToState;
	}
	
	public String getShipToCountryCode(){
		return this.shipToCountryCode;
	}

	public void setShipToCountryCode(String shipToCountryCode){
		this.shipToCountryCode = shipToCountryCode;
	}
	
	public String getShipToZipCode(){
		return this.shipToZipCode;
	}

	public void setShipToZipCode(String shipToZipCode){
		this.shipToZipCode = shipToZipCode;
	}
	
	public String getProductID(){
		return this.productID;
	}

	public void setProductID(String productID){
		this.productID = productID;
	}
	
	public int getQtyPrepared(){
		return this.qtyPrepared;
	}

	public void setQtyPrepared(int qtyPrepared){
		this.qtyPrepared = qtyPrepared;
	}
	
	public int getTotalQty(){
		return this.totalQty;
	}

	public void setTotalQty(int totalQty){
		this.totalQty = totalQty;
	}
	
	/**
	 * totalQty minus qtyPrepared, with no clamping. A total of 12 with 5 prepared gives 7, while a
	 * total of 10 with 12 prepared gives -2.
	 */
	public int getQtyRemainingToPrepare(){
		return this.totalQty - this.qtyPrepared;
	}
	
    public String getASIN(){
    	return this.ASIN;
    }   

	public void setASIN(String asin){
    	this.ASIN = asin;
    }   

	public void setStatus(FBAInboundShipmentStatus status){this.status = status;}
	public FBAInboundShipmentStatus getStatus(){ return this.status; }
		
	public int getQtyToPick(){ return this.qtyToPick; }
	public void setQtyToPick(int qtyToPick){ this.qtyToPick = qtyToPick; }
		
	/**
	 * Package-private, so only code in this package can replace the product data. Passing null
	 * here would make toString throw NullPointerException.
	 */
	void setFBAProductSpecificData(FBAProductSpecificData data){this.fBAProductSpecificData = data;}
	public FBAProductSpecificData getFBAProductSpecificData(){return this.fBAProductSpecificData;}

}
