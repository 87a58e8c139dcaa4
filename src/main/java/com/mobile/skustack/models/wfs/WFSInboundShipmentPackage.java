package com.mobile.skustack.models.wfs;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.WFSInboundShipmentStatus;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Inbound shipment package read from SOAP. Identity is the id alone, and equals and hashCode both
 * use it.
 */
public class WFSInboundShipmentPackage implements ISoapConvertable {
	
	// <editor-fold defaultstate="collapsed" desc="Fields">
	// The ID (PK) of the shipment package
	private long id;
	// The fk to the shipment that this package belongs to
	private long shipmentID;
	// the marketplace shipment id of this package
	private String amazonShipmentID;
	// the fulfillment center that is the destination for this package
	private String destinationFulfillmentCenter;
	// The shipment name
	private String shipmentName;
	// The shipment status
	private WFSInboundShipmentStatus shipmentStatus;
	// Date that the shipment was shipped
	private DateTime shippedOn;
	// user that shipped the package
	private long shippedBy;
	// the carrier shipping the package
	private String shippingCarrier;
	// the tracking number for the shipment package
	private String trackingNumber;
	// The ship-to name
	private String shipToAddress_Name;
	// The ship-to address line 1
	private String shipToAddress_AddressLine1;
	// The ship-to address line 2
	private String shipToAddress_AddressLine2;
	// The ship-to city
	private String shipToAddress_City;
	// The ship-to state code or province code
	private String shipToAddress_StateOrProvinceCode;
	// The ship-to country code
	private String shipToAddress_CountryCode;
	// the ship-to postal code (zip code)
	private String shipToAddress_PostalCode;
	// the file name for the shipping label
	private String shippingLabelFileName;
	// disconnect from walmart
	private boolean disconnectFromWalmartMarketPlace;
	// true if the shipment is exported
	private boolean isExported;
	// items in this shipment
	private List<WFSInboundShipmentPackageItem> items;
	// total qty picked for all items in shipment package
	private int totalQtyPicked;
	// the total qty of all items to ship
	private int totalQtyToShip;
	// total qty of boxes in this shipment
	private int totalBoxesQty;
	// </editor-fold>
	
	
	// <editor-fold defaultstate="collapsed" desc="Keys">
	public static final String KEY_ID = "ID";// The ID (PK) of the shipment package
	public static final String KEY_ShipmentID = "ShipmentID";// The fk to the shipment that this package belongs to
	public static final String KEY_DestinationFulfillmentCenter = "DestinationFulfillmentCenter";// the fulfillment center that is the destination for this package
	public static final String KEY_WalmartMarketPlaceShipmentID = "WalmartMarketPlaceShipmentID";// the marketplace shipment id of this package
	public static final String KEY_ShipmentStatus = "ShipmentStatus";// The shipment status
	public static final String KEY_ShipmentName = "ShipmentName";// The shipment name
	public static final String KEY_ShippedOn = "ShippedOn";// Date that the shipment was shipped
	public static final String KEY_ShippedBy = "ShippedBy";// user that shipped the package
	public static final String KEY_ShippingCarrier = "ShippingCarrier";// the carrier shipping the package
	public static final String KEY_TrackingNumber = "TrackingNumber";// the tracking number for the shipment package
	public static final String KEY_ShippingCost = "ShippingCost";// the cost of shipping for the shipment package
	public static final String KEY_ShipToAddress_Name = "ShipToAddress_Name";// The ship-to name
	public static final String KEY_ShipToAddress_AddressLine1 = "ShipToAddress_AddressLine1";// The ship-to address line 1
	public static final String KEY_ShipToAddress_AddressLine2 = "ShipToAddress_AddressLine2";// The ship-to address line 2
	public static final String KEY_ShipToAddress_City = "ShipToAddress_City";// The ship-to city
	public static final String KEY_ShipToAddress_StateOrProvinceCode = "ShipToAddress_StateOrProvinceCode";// The ship-to state code or province code
	public static final String KEY_ShipToAddress_PostalCode = "ShipToAddress_PostalCode";// the ship-to postal code (zip code)
	public static final String KEY_ShipToAddress_CountryCode = "ShipToAddress_CountryCode";// The ship-to country code
	public static final String KEY_ShippingTransportStatus = "ShippingTransportStatus";
	/**
	 * The key text differs from the constant name, so the SOAP property read is
	 * "PackageLabelFileName".
	 */
	public static final String KEY_ShippingLabelFileName = "PackageLabelFileName";// the file name for the shipping label
	/**
	 * The key text is kept as written, because it has to match the property name in the SOAP reply
	 * exactly.
	 */
	public static final String KEY_DisconnectFromWalmarMarketPlace = "DisconnectFromWalmarMarketPlace";// disconnect from walmart
	public static final String KEY_IsExported = "IsExported";// true if the shipment is exported
	public static final String KEY_Items = "Items";// items in this shipment package
	public static final String KEY_ShippingType = "ShippingType";
	public static final String KEY_LabelPrepType = "LabelPrepType";// the label prep type
	public static final String KEY_TotalQtyPicked = "TotalQtyPicked";// total qty picked for all items in shipment package
	public static final String KEY_TotalQtyToShip = "TotalQtyToShip";// the total qty of all items to ship
	public static final String KEY_TotalBoxesQty = "TotalBoxesQty";
	// </editor-fold>
	
		

	
	// <editor-fold defaultstate="collapsed" desc="Constructors">			
	public WFSInboundShipmentPackage()
	{
		amazonShipmentID = "";
		destinationFulfillmentCenter = "";
		shipmentName = "";
		// A new package starts as Saved. This differs from the Cancelled fallback used when a
		// status string cannot be parsed.
		shipmentStatus = WFSInboundShipmentStatus.Saved;
		// A NullDateTime is used in place of null, so callers can read shippedOn without a null
		// check.
		shippedOn = new DateTime.NullDateTime();
		shippingCarrier = "";
		trackingNumber = "";
		shipToAddress_Name = "";
		shipToAddress_AddressLine1 = "";
		shipToAddress_AddressLine2 = "";
		shipToAddress_City = "";
		shipToAddress_StateOrProvinceCode = "";
		shipToAddress_CountryCode = "";
		shipToAddress_PostalCode = "";
		shippingLabelFileName = "";
		disconnectFromWalmartMarketPlace = false;
		isExported = false;
		items = new ArrayList<WFSInboundShipmentPackageItem>();
		totalBoxesQty = 0;
		totalQtyPicked = 0;
		totalQtyToShip = 0;
	}


	/**
	 * Defaults are set first so fields the reply leaves out, or that come after a failing read,
	 * keep their values. Errors are logged and swallowed.
	 */
	public WFSInboundShipmentPackage(SoapObject object)
	{
		amazonShipmentID = "";
		destinationFulfillmentCenter = "";
		shipmentName = "";
		shipmentStatus = WFSInboundShipmentStatus.Saved;
		shippedOn = new DateTime.NullDateTime();
		shippingCarrier = "";
		trackingNumber = "";
		shipToAddress_Name = "";
		shipToAddress_AddressLine1 = "";
		shipToAddress_AddressLine2 = "";
		shipToAddress_City = "";
		shipToAddress_StateOrProvinceCode = "";
		shipToAddress_CountryCode = "";
		shipToAddress_PostalCode = "";
		shippingLabelFileName = "";
		disconnectFromWalmartMarketPlace = false;
		isExported = false;
		items = new ArrayList<WFSInboundShipmentPackageItem>();
		totalBoxesQty = 0;
		totalQtyPicked = 0;
		totalQtyToShip = 0;
		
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
	

	@Override
	public void convertFromSOAP(SoapObject object)
	{	
		// Missing numeric ids default to -1, not 0, so an absent key can be told apart from a zero
		// id. Only the fields listed here are read; address, label, export flags and items keep
		// their constructor defaults.
		setId(SoapUtils.getPropertyAsLong(object, KEY_ID, -1L)); // The ID (PK) of the shipment package
		setShipmentID(SoapUtils.getPropertyAsLong(object, KEY_ShipmentID, -1L)); // The fk to the shipment that this package belongs to
		// The marketplace id is read from the Walmart key but stored in the field named
		// amazonShipmentID.
		setAmazonShipmentID(SoapUtils.getPropertyAsString(object, KEY_WalmartMarketPlaceShipmentID, "")); // the marketplace shipment id of this package
		setDestinationFulfillmentCenter(SoapUtils.getPropertyAsString(object, KEY_DestinationFulfillmentCenter, "")); // the fulfillment center that is the destination for this package
		setShipmentName(SoapUtils.getPropertyAsString(object, KEY_ShipmentName, "")); // The shipment name
		// An absent status gives "", which then goes through the string overload below.
		setShipmentStatus(SoapUtils.getPropertyAsString(object, KEY_ShipmentStatus, "")); // The shipment status
		setShippedOn(SoapUtils.getPropertyAsDateTime(object, KEY_ShippedOn, new DateTime.NullDateTime())); // Date that the shipment was shipped
		setShippedBy(SoapUtils.getPropertyAsLong(object, KEY_ShippedBy, -1L)); // user that shipped the package
		setShippingCarrier(SoapUtils.getPropertyAsString(object, KEY_ShippingCarrier, "")); // the carrier shipping the package
		setTrackingNumber(SoapUtils.getPropertyAsString(object, KEY_TrackingNumber, "")); // the tracking number for the shipment package
		
		// The box, picked and to-ship totals are read here and compared in isFullyBoxed.
		setTotalBoxesQty(SoapUtils.getPropertyAsInteger(object, KEY_TotalBoxesQty, 0)); // total qty of boxes in the shipment package
		setTotalQtyPicked(SoapUtils.getPropertyAsInteger(object, KEY_TotalQtyPicked, 0)); // total qty picked for all items in shipment package
		setTotalQtyToShip(SoapUtils.getPropertyAsInteger(object, KEY_TotalQtyToShip, 0)); // the total qty of all items to ship
	}
		

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}
	
	
	/**
	 * 
	 * @param o Object to compare against
	 * @return boolean indicating whether Object o equals this object
	 */
	@Override
	public boolean equals(Object o)
	{
		// Two packages are equal when their ids match, including two unset packages that both hold
		// -1 or 0.
		return o != null 
		&& o instanceof WFSInboundShipmentPackage
		&& ((WFSInboundShipmentPackage)o).getId() == getId();
	}
	
	
	/**
	 * 
	 * @return The hash code for this WFSInboundShipmentPackage
	 */
	@Override
	public int hashCode()
	{
		return new Hashcode.HashcodeBuilder()
		.add(getId())
		.build()
		.hashCode();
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


	public String getAmazonShipmentID() {
		return amazonShipmentID;
	}


	public void setAmazonShipmentID(String amazonShipmentID) {
		this.amazonShipmentID = amazonShipmentID;
	}


	public String getDestinationFulfillmentCenter() {
		return destinationFulfillmentCenter;
	}


	public void setDestinationFulfillmentCenter(String destinationFulfillmentCenter) {
		this.destinationFulfillmentCenter = destinationFulfillmentCenter;
	}


	public String getShipmentName() {
		return shipmentName;
	}


	public void setShipmentName(String shipmentName) {
		this.shipmentName = shipmentName;
	}


	public WFSInboundShipmentStatus getShipmentStatus() {
		return shipmentStatus;
	}


	public void setShipmentStatus(WFSInboundShipmentStatus shipmentStatus) {
		this.shipmentStatus = shipmentStatus;
	}
	
	
	public void setShipmentStatus(String shipmentStatus) {
		// A status value that fromValue cannot match maps to Cancelled, not to the Saved default
		// set in the constructor.
		setShipmentStatus(WFSInboundShipmentStatus.fromValue(
		shipmentStatus, WFSInboundShipmentStatus.Cancelled));
	}


	public DateTime getShippedOn() {
		return shippedOn;
	}


	public void setShippedOn(DateTime shippedOn) {
		this.shippedOn = shippedOn;
	}


	public long getShippedBy() {
		return shippedBy;
	}


	public void setShippedBy(long shippedBy) {
		this.shippedBy = shippedBy;
	}


	public String getShippingCarrier() {
		return shippingCarrier;
	}


	public void setShippingCarrier(String shippingCarrier) {
		this.shippingCarrier = shippingCarrier;
	}


	public String getTrackingNumber() {
		return trackingNumber;
	}


	public void setTrackingNumber(String trackingNumber) {
		this.trackingNumber = trackingNumber;
	}


	public String getShipToAddress_Name() {
		return shipToAddress_Name;
	}


	public void setShipToAddress_Name(String shipToAddress_Name) {
		this.shipToAddress_Name = shipToAddress_Name;
	}


	public String getShipToAddress_AddressLine1() {
		return shipToAddress_AddressLine1;
	}


	public void setShipToAddress_AddressLine1(String shipToAddress_AddressLine1) {
		this.shipToAddress_AddressLine1 = shipToAddress_AddressLine1;
	}


	public String getShipToAddress_AddressLine2() {
		return shipToAddress_AddressLine2;
	}


	public void setShipToAddress_AddressLine2(String shipToAddress_AddressLine2) {
		this.shipToAddress_AddressLine2 = shipToAddress_AddressLine2;
	}


	public String getShipToAddress_City() {
		return shipToAddress_City;
	}


	public void setShipToAddress_City(String shipToAddress_City) {
		this.shipToAddress_City = shipToAddress_City;
	}


	public String getShipToAddress_StateOrProvinceCode() {
		return shipToAddress_StateOrProvinceCode;
	}


	public void setShipToAddress_StateOrProvinceCode(
	String shipToAddress_StateOrProvinceCode) {
		this.shipToAddress_StateOrProvinceCode = shipToAddress_StateOrProvinceCode;
	}


	public String getShipToAddress_CountryCode() {
		return shipToAddress_CountryCode;
	}


	public void setShipToAddress_CountryCode(String shipToAddress_CountryCode) {
		this.shipToAddress_CountryCode = shipToAddress_CountryCode;
	}


	public String getShipToAddress_PostalCode() {
		return shipToAddress_PostalCode;
	}


	public void setShipToAddress_PostalCode(String shipToAddress_PostalCode) {
		this.shipToAddress_PostalCode = shipToAddress_PostalCode;
	}


	public String getShippingLabelFileName() {
		return shippingLabelFileName;
	}


	public void setShippingLabelFileName(String shippingLabelFileName) {
		this.shippingLabelFileName = shippingLabelFileName;
	}


	public boolean isDisconnectFromWalmartMarketPlace() {
		return disconnectFromWalmartMarketPlace;
	}


	public void setDisconnectFromWalmartMarketPlace(
	boolean disconnectFromWalmartMarketPlace) {
		this.disconnectFromWalmartMarketPlace = disconnectFromWalmartMarketPlace;
	}


	public boolean isExported() {
		return isExported;
	}


	public void setExported(boolean isExported) {
		this.isExported = isExported;
	}


	public List<WFSInboundShipmentPackageItem> getItems() {
		return items;
	}


	/**
	 * Stores the given list reference as is, so a null list replaces the empty default.
	 */
	public void setItems(List<WFSInboundShipmentPackageItem> items) {
		this.items = items;
	}


	public int getTotalQtyPicked() {
		return totalQtyPicked;
	}


	public void setTotalQtyPicked(int totalQtyPicked) {
		this.totalQtyPicked = totalQtyPicked;
	}


	public int getTotalQtyToShip() {
		return totalQtyToShip;
	}


	public void setTotalQtyToShip(int totalQtyToShip) {
		this.totalQtyToShip = totalQtyToShip;
	}


	public int getTotalBoxesQty() {
		return totalBoxesQty;
	}


	public void setTotalBoxesQty(int totalBoxesQty) {
		this.totalBoxesQty = totalBoxesQty;
	}
	
	
	/**
	 * True only when all three totals agree. For example boxed 10, picked 10 and to ship 10 gives
	 * true, while boxed 10, picked 10 and to ship 12 gives false. With all three at 0 the result
	 * is true.
	 */
	public boolean isFullyBoxed()
	{
		return (totalBoxesQty == totalQtyPicked) &&
		(totalBoxesQty == totalQtyToShip);
	}
	// </editor-fold>
}
