/*
 * Holds one box of an inbound shipment package, parsed from a ksoap2 SoapObject, with its
 * dimensions, weight, tracking details and running quantity totals. The SoapObject constructor
 * runs convertFromSOAP, which fills fields from the keys named by the KEY_ constants. After that,
 * the two totals can grow through the increment methods. Equality and hashing both rest on id
 * alone, so boxes behave as the same key in hash-based collections whenever their ids match.
 * isBoxDimensFullyPopulated checks the four measured values together.
 */
package com.mobile.skustack.models.fba;

import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class FBAInboundShipmentPackageBox implements
	ISoapConvertable, IProgressQtyProduct {
	
	/**
	 * Property names that convertFromSOAP looks up in the SoapObject; renaming one changes which
	 * element is read.
	 */
	public static final String KEY_ID = "ID";
	public static final String KEY_ShipmentID = "ShipmentID";
	public static final String KEY_ShipmentPackageID = "ShipmentPackageID";
	public static final String KEY_BoxName = "BoxName";
	public static final String KEY_Width = "Width";
	public static final String KEY_Height = "Height";
	public static final String KEY_Length = "Length";
	public static final String KEY_Weight = "Weight";
	public static final String KEY_TrackingNumber = "TrackingNumber";
	public static final String KEY_ShippingCharges = "ShippingCharges";
	public static final String KEY_BoxNumber = "BoxNumber";
	public static final String KEY_ProductIDForBox = "ProductIDForBox";
	public static final String KEY_TotalBoxQty = "TotalBoxQty";
	public static final String KEY_TotalBoxItems = "TotalBoxItems";
	public static final String KEY_DestinationFulfillmentCenter = "DestinationFulfillmentCenter";
	public static final String KEY_AmazonShipmentID = "AmazonShipmentID";
	public static final String KEY_TotalWeightOfItems = "TotalWeightOfItems";
	public static final String KEY_PackingOptionGroupID = "PackingOptionGroupID";	
	
	private long id, shipmentID,	shipmentPackageID;
	/**
	 * Text fields start as empty strings, so their getters return "" rather than null until the
	 * box is parsed or set. destinationFulfillmentCenter and amazonShipmentID keep that value when
	 * the payload lacks their keys.
	 */
	private String boxName="", trackingNumber="", productIDForBox="", destinationFulfillmentCenter="", amazonShipmentID="";
	private float width, height, length, weight, shippingCharges;
	/**
	 * Unlike the other counts this is a boxed Integer, so setTotalWeightOfItems can store null,
	 * and a caller that unboxes getTotalWeightOfItems would then throw NullPointerException.
	 */
	private Integer totalWeightOfItems = 0;
	private int boxNumber;
	/**
	 * Running totals, seeded from the payload and then raised by incrementTotalBoxQty and
	 * incrementTotalBoxItems.
	 */
	private int totalBoxQty = 0;
	private int totalBoxItems = 0;
	private int packingOptionGroupID = 0;
	
	// =========================================================
	// SECTION: CONSTRUCTORS
	// =========================================================
	public FBAInboundShipmentPackageBox(){}
	/**
	 * Any exception during parsing is logged through Trace and swallowed. The box is still
	 * created, holding whatever fields were assigned before the failure and initial values for the
	 * rest.
	 */
	public FBAInboundShipmentPackageBox(final SoapObject soapObject){
		try {
			this.convertFromSOAP(soapObject);
		} catch(Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	/**
	 * Two boxes are equal when their ids match, whatever their other fields hold. Boxes parsed
	 * with the -1 fallback id therefore all match one another.
	 */
	@Override
	public boolean equals(Object other){
		if(other == null){ return false; }
		if(!(other instanceof FBAInboundShipmentPackageBox)){ return false; }
		
		final FBAInboundShipmentPackageBox other_object =
			(FBAInboundShipmentPackageBox) other;
		return other_object.id == this.id;
	}
	
	/**
	 * Hashes id alone, which keeps hashCode consistent with equals.
	 */
	@Override
	public int hashCode(){
		return new Hashcode.HashcodeBuilder()
		.add(this.id)
		.build().hashCode();
	}
	
	// =========================================================
	// SECTION: CONVERT SOAP
	// =========================================================
	@Override
	public void convertFromSOAP(SoapObject soapObject){
		
		// These fields are reassigned on every parse. The fallback passed is -1 for ids, 0 for
		// measurements and counts, and "" for text.
		this.id = 
			SoapUtils.getPropertyAsLong(soapObject, KEY_ID, -1l);
		this.shipmentID = 
			SoapUtils.getPropertyAsLong(soapObject, KEY_ShipmentID, -1l);
		this.shipmentPackageID = 
			SoapUtils.getPropertyAsLong(soapObject, KEY_ShipmentPackageID, -1l);
		this.boxName = 
			SoapUtils.getPropertyAsString(soapObject, KEY_BoxName, "");
		this.width = 
			SoapUtils.getPropertyAsFloat(soapObject, KEY_Width, 0f);
		
		this.height = 
			SoapUtils.getPropertyAsFloat(soapObject, KEY_Height, 0f);
		this.length = 
			SoapUtils.getPropertyAsFloat(soapObject, KEY_Length, 0f);
		this.weight = 
			SoapUtils.getPropertyAsFloat(soapObject, KEY_Weight, 0f);
		this.trackingNumber = 
			SoapUtils.getPropertyAsString(soapObject, KEY_TrackingNumber, "");
		this.shippingCharges = 
			SoapUtils.getPropertyAsFloat(soapObject, KEY_ShippingCharges, 0f);
		this.boxNumber = 
			SoapUtils.getPropertyAsInteger(soapObject, KEY_BoxNumber, 0);
		this.productIDForBox = 
			SoapUtils.getPropertyAsString(soapObject, KEY_ProductIDForBox, "");	
		this.totalBoxQty = 
			SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalBoxQty, 0);	
		this.totalBoxItems = 
			SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalBoxItems, 0);		
		// The last four keys are read only when present, using overloads that take no fallback.
		// When a key is missing, the field keeps its current value, which on a fresh box is "" or
		// 0.
		if(SoapUtils.hasProperty(soapObject, KEY_DestinationFulfillmentCenter)){
			this.destinationFulfillmentCenter = 
				SoapUtils.getPropertyAsString(soapObject, KEY_DestinationFulfillmentCenter);	
		}
		if(SoapUtils.hasProperty(soapObject, KEY_AmazonShipmentID)){
			this.amazonShipmentID = 
				SoapUtils.getPropertyAsString(soapObject,KEY_AmazonShipmentID);	
		}
		
		if(SoapUtils.hasProperty(soapObject, KEY_TotalWeightOfItems)){
			this.totalWeightOfItems = 
				SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalWeightOfItems);		
		}	
		if(SoapUtils.hasProperty(soapObject, KEY_PackingOptionGroupID)){
			this.packingOptionGroupID = 
				SoapUtils.getPropertyAsInteger(soapObject, KEY_PackingOptionGroupID);		
		}
	}

	@Override
	public SoapObject toSOAP(){
		return null;
	}
	
	// =========================================================
	// SECTION: UTILS
	// =========================================================	
	public void incrementTotalBoxQty(int qty){
		this.totalBoxQty += qty;
	}
	
	/**
	 * Works like incrementTotalBoxQty, but for the item count.
	 */
	public void incrementTotalBoxItems(int box_items){
		this.totalBoxItems += box_items;
	}
	
	/**
	 * True only when width, height, length and weight are all strictly positive. For example,
	 * width 10, height 8, length 0 and weight 2 gives false. A NaN in any of the four also gives
	 * false, because every comparison with NaN is false.
	 */
	public boolean isBoxDimensFullyPopulated(){
		return 
			this.width > 0f && 
			this.height > 0f &&
			this.length > 0f &&
			this.weight > 0f;
	}

	// =========================================================
	// SECTION: GETTERS / SETTERS
	// =========================================================
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public long getShipmentID() {
		return shipmentID;
	}

	public void setShipmentID(long shipmentID) {
		this.shipmentID = shipmentID;
	}

	public long getShipmentPackageID() {
		return shipmentPackageID;
	}

	public void setShipmentPackageID(long shipmentPackageID) {
		this.shipmentPackageID = shipmentPackageID;
	}

	public String getBoxName(){
		return boxName;
	}
	public void setBoxName(String boxName){
		this.boxName = boxName;
	}
	
	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getLength() {
		return length;
	}

	public void setLength(float length) {
		this.length = length;
	}

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public String getTrackingNumber() {
		return trackingNumber;
	}

	public void setTrackingNumber(String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}

	public float getShippingCharges() {
		return shippingCharges;
	}

	public void setShippingCharges(float shippingCharges) {
		this.shippingCharges = shippingCharges;
	}

	public int getBoxNumber() {
		return boxNumber;
	}

	public void setBoxNumber(int boxNumber) {
		this.boxNumber = boxNumber;
	}

	public String getProductIDForBox() {
		return productIDForBox;
	}

	public void setProductIDForBox(String productIDForBox) {
		this.productIDForBox = productIDForBox;
	}

	public int getTotalBoxQty() {
		return totalBoxQty;
	}

	public void setTotalBoxQty(int totalBoxQty) {
		this.totalBoxQty = totalBoxQty;
	}

	public int getTotalBoxItems() {
		return totalBoxItems;
	}

	public void setTotalBoxItems(int totalBoxItems) {
		this.totalBoxItems = totalBoxItems;
	}

	public String getDestinationFulfillmentCenter() {
		return destinationFulfillmentCenter;
	}

	public void setDestinationFulfillmentCenter(String destinationFulfillmentCenter) {
		this.destinationFulfillmentCenter = destinationFulfillmentCenter;
	}

	public void setAmazonShipmentID(String amazonShipmentID){
		this.amazonShipmentID = amazonShipmentID;
	}
	
	public String getAmazonShipmentID(){
		return this.amazonShipmentID;
	}

	public Integer getTotalWeightOfItems() {
		return totalWeightOfItems;
	}

	public void setTotalWeightOfItems(Integer totalWeightOfItems) {
		this.totalWeightOfItems = totalWeightOfItems;
	}

	public int getPackingOptionGroupID() {
		return packingOptionGroupID;
	}

	public void setPackingOptionGroupID(int packingOptionGroupID) {
		this.packingOptionGroupID = packingOptionGroupID;
	}

	@Override
	public int getProgress(){
		return 0;
	}

	@Override
	public int getTotal(){
		return 0;
	}

}
