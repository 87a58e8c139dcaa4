package com.mobile.skustack.models.wfs;

import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * Box inside a shipment package, with dimensions and running totals. Identity is the id alone. The
 * progress methods from IProgressQtyProduct always return 0.
 */
public class WFSInboundShipmentPackageBox implements ISoapConvertable, IProgressQtyProduct {

	// <editor-fold defaultstate="collapsed" desc="Fields">
	private long id;// The ID (PK) of the box
	private long shipmentID;// The FK to the shipment
	private long shipmentPackageID;// the fk to the shipment package that this box belongs to
	private String boxName;// The name of the box in the shipment package
	private float width;// width of the box
	private float height;// height of the box
	private float length; // length of the box
	private float weight; // weight of the box
	private String trackingNumber;// tracking number for the shipment package
	private String destinationFulfillmentCenter;
	private String amazonShipmentID;// the marketplace shipment id of this box
	private float shippingCharges;// cost of shipping for the shipment
	private int totalBoxQty;
	private int totalBoxItems;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Keys">
	public static final String KEY_ID = "ID";
	public static final String KEY_ShipmentID = "ShipmentID";
	public static final String KEY_ShipmentPackageID = "ShipmentPackageID";
	public static final String KEY_BoxName = "BoxName";
	public static final String KEY_Width = "Width";
	public static final String KEY_Height = "Height";
	public static final String KEY_Length = "Length";
	public static final String KEY_Weight = "Weight";
	public static final String KEY_TrackingNumber = "TrackingNumber";
	public static final String KEY_DestinationFulfillmentCenter = "DestinationFulfillmentCenter";
	public static final String KEY_AmazonShipmentID = "AmazonShipmentID";
	public static final String KEY_ShippingCharges = "ShippingCharges";
	public static final String KEY_TotalBoxQty = "TotalBoxQty";
	public static final String KEY_TotalBoxItems = "TotalBoxItems";
	// </editor-fold>
	
	
	// <editor-fold defaultstate="collapsed" desc="Constructors">
	public WFSInboundShipmentPackageBox() {
		boxName = "";
		trackingNumber = "";
		destinationFulfillmentCenter = "";
		amazonShipmentID = "";
		totalBoxQty = 0;
		totalBoxItems = 0;
	}


	/**
	 * Defaults are set before conversion. A conversion exception is logged and not rethrown, so
	 * the box may be partly filled.
	 */
	public WFSInboundShipmentPackageBox(SoapObject object)
	{
		boxName = "";
		trackingNumber = "";
		destinationFulfillmentCenter = "";
		amazonShipmentID = "";
		totalBoxQty = 0;
		totalBoxItems = 0;
		
		try
		{
			convertFromSOAP(object);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(),e);
		}
	}
	// </editor-fold>
	
	
	/**
	 * 
	 * @param o Object to compare against
	 * @return boolean indicating whether Object o equals this object
	 */
	@Override
	public boolean equals(Object o)
	{
		// Comparison uses the id only, which matches hashCode.
		return o != null
		&& o instanceof WFSInboundShipmentPackageBox
		&& ((WFSInboundShipmentPackageBox)o).getId() == id;
	}
	
	
	/**
	 * 
	 * @return The hash code for this WFSInboundShipmentPackageBox
	 */
	@Override
	public int hashCode()
	{
		return new Hashcode.HashcodeBuilder()
		.add(id)
		.build()
		.hashCode();
	}
	
	
	@Override
	public void convertFromSOAP(SoapObject object)
	{
		// Missing ids default to -1. Destination fulfillment center and marketplace id are never
		// read here, even though keys exist for them, so they stay "".
		setId(SoapUtils.getPropertyAsLong(object, KEY_ID, -1L)); // The ID (PK) of the box
		setShipmentID(SoapUtils.getPropertyAsLong(object, KEY_ShipmentID, -1L)); // The FK to the shipment
		setShipmentPackageID(SoapUtils.getPropertyAsLong(object, KEY_ShipmentPackageID, -1L)); // the fk to the shipment package that this box belongs to
		setBoxName(SoapUtils.getPropertyAsString(object, KEY_BoxName, "")); // The name of the box in the shipment package
		
		setWidth(SoapUtils.getPropertyAsFloat(object, KEY_Width, 0.0f)); // width of the box
		setHeight(SoapUtils.getPropertyAsFloat(object, KEY_Height, 0.0f)); // height of the box
		setLength(SoapUtils.getPropertyAsFloat(object, KEY_Length, 0.0f)); // length of the box
		setWeight(SoapUtils.getPropertyAsFloat(object, KEY_Weight, 0.0f)); // weight of the box
		
		setTrackingNumber(SoapUtils.getPropertyAsString(object, KEY_TrackingNumber, "")); // tracking number for the shipment package
		setShippingCharges(SoapUtils.getPropertyAsFloat(object, KEY_ShippingCharges, 0.0f)); // cost of shipping for the shipment
		
		setTotalBoxQty(SoapUtils.getPropertyAsInteger(object, KEY_TotalBoxQty, 0));
		setTotalBoxItems(SoapUtils.getPropertyAsInteger(object, KEY_TotalBoxItems, 0));
		
	}
	
	
	/**
	 * Running total with no bound; a negative qty lowers it.
	 */
	public void incrementTotalBoxQty(int qty)
	{
		totalBoxQty += qty;
	}
	
	
	public void incrementTotalBoxItems(int qty)
	{
		totalBoxItems += qty;
	}
	
	
	/**
	 * All four measurements must be strictly positive, so any value still at its 0.0 default gives
	 * false. A NaN also gives false, because NaN > 0 is false.
	 */
	public boolean isBoxDimensFullyPopulated()
	{
		return width > 0 
		&& height > 0 
		&& length > 0 
		&& weight > 0;
	}
	
	// <editor-fold defaultstate="collapsed" desc="Getters / Setters">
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


	public String getBoxName() {
		return boxName;
	}


	public void setBoxName(String boxName) {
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



	
	public void setAmazonShipmentID(String amazonShipmentID) {
		this.amazonShipmentID = amazonShipmentID;
	}



	
	public String getAmazonShipmentID() {
		return amazonShipmentID;
	}
	// </editor-fold>


	@Override
	public int getProgress() {
		return 0;
	}


	@Override
	public int getTotal() {
		return 0;
	}


	@Override
	public SoapObject toSOAP()
	{
		return null;
	}
}
