/*
 * Holds one inbound shipment package as read from a SOAP response, with its ship-to address,
 * carrier, freight and box-count details, and the line items packed into it. The SOAP constructor
 * hands the object to convertFromSOAP, which pulls a fixed set of named properties through
 * SoapUtils and routes each through a setter, so the text forms of status and shipping type become
 * enum values on the way in. Fields that convertFromSOAP does not read keep their declared
 * defaults until a caller sets them. Identity rests on the numeric id alone, because equals
 * compares only that value and hashCode is built only from it. The nested FBAPackageShippingType
 * enum maps the text labels of the three shipping modes back to constants.
 */
package com.mobile.skustack.models.fba;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.FBAInboundShipmentStatus;
import com.mobile.skustack.enums.LabelPrepType;
import com.mobile.skustack.enums.TransportStatusType;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FBAInboundShipmentPackage implements ISoapConvertable 
{
	
	
	/**
	 * Property names looked up in the SOAP object; each constant is the exact key passed to
	 * SoapUtils, so changing a string changes which property is read. convertFromSOAP reads only
	 * the ID, ShipmentID, AmazonShipmentID, DestinationFulfillmentCenter, ShipmentName,
	 * ShipmentStatus, ShippedOn, ShippedBy, ShippingCarrier, TrackingNumber, LabelPrepType,
	 * ShippingType and the three total keys; the rest are not read by this class.
	 */
	public final static String KEY_ID = "ID";
	public final static String KEY_ShipmentID = "ShipmentID";
	public final static String KEY_AmazonShipmentID = "AmazonShipmentID";//AmazonShipmentID
	public final static String KEY_DestinationFulfillmentCenter = "DestinationFulfillmentCenter";//DestinationFulfillmentCenter
	public final static String KEY_ShipToAddress_Name = "ShipToAddress_Name";//ShipToAddress_Name
	public final static String KEY_ShipToAddress_AddressLine1 = "ShipToAddress_AddressLine1";//ShipToAddress_AddressLine1
	public final static String KEY_ShipToAddress_AddressLine2 = "ShipToAddress_AddressLine2";//ShipToAddress_AddressLine2
	public final static String KEY_ShipToAddress_City = "ShipToAddress_City";//ShipToAddress_City
	public final static String KEY_ShipToAddress_StateOrProvinceCode = "ShipToAddress_StateOrProvinceCode";//ShipToAddress_StateOrProvinceCode
	public final static String KEY_ShipToAddress_CountryCode = "ShipToAddress_CountryCode";//ShipToAddress_CountryCode
	public final static String KEY_ShipToAddress_PostalCode = "ShipToAddress_PostalCode";//ShipToAddress_PostalCode
	public final static String KEY_ShipmentName = "ShipmentName";//ShipmentName
	public final static String KEY_ShipmentStatus = "ShipmentStatus";//ShipmentStatus
	public final static String KEY_ShippedOn = "ShippedOn";//ShippedOn
	public final static String KEY_ShippedBy = "ShippedBy";//ShippedBy
	public final static String KEY_ShippingCarrier = "ShippingCarrier";//ShippingCarrier
	public final static String KEY_TrackingNumber = "TrackingNumber";//TrackingNumber
	public final static String KEY_LabelPrepType = "LabelPrepType";//LabelPrepType
	public final static String KEY_ShippingType = "ShippingType";//ShippingType
	public final static String KEY_TotalBoxesQty = "TotalBoxesQty";
	public final static String KEY_TotalQtyPicked = "TotalQtyPicked";
	public final static String KEY_TotalQtyToShip = "TotalQtyToShip";
	public final static String KEY_ShippingLabelFileName = "ShippingLabelFileName";
	public final static String KEY_ShippingTransportStatus = "ShippingTransportStatus";
	public final static String KEY_DisconnectFromFBA = "DisconnectFromFBA";//DisconnectFromFBA
	public final static String KEY_LabelPrepPreference = "LabelPrepPreference";//LabelPrepPreference
	public final static String KEY_LTLPartneredEstimateConfirmDeadLine = "LTLPartneredEstimateConfirmDeadLine";//LTLPartneredEstimateConfirmDeadLine
	public final static String KEY_LTLPartneredEstimateVoidDeadLine = "LTLPartneredEstimateVoidDeadLine";//LTLPartneredEstimateVoidDeadLine
	public final static String KEY_LTLFreightClass = "LTLFreightClass";//LTLFreightClass
	public final static String KEY_LTLFreightReadyDate = "LTLFreightReadyDate";//LTLFreightReadyDate
	public final static String KEY_LTLSellerDeclaredValue = "LTLSellerDeclaredValue";//LTLSellerDeclaredValue
	public final static String KEY_LTLPreviewPickupDate = "LTLPreviewPickupDate";//LTLPreviewPickupDate
	public final static String KEY_LTLPreviewDeliveryDate = "LTLPreviewDeliveryDate";//LTLPreviewDeliveryDate
	public final static String KEY_LTLAmazonFreightReadyDate = "LTLAmazonFreightReadyDate";//LTLAmazonFreightReadyDate
	public final static String KEY_LTLCarrierName = "LTLCarrierName";//LTLCarrierName
	public final static String KEY_LTLAmazonCalculatedValue = "LTLAmazonCalculatedValue";//LTLAmazonCalculatedValue
	public final static String KEY_LTLContactName = "LTLContactName";//LTLContactName
	public final static String KEY_LTLContactEmail = "LTLContactEmail";//LTLContactEmail
	public final static String KEY_LTLContactFax = "LTLContactFax";//LTLContactFax
	public final static String KEY_LTLContactPhone = "LTLContactPhone";//LTLContactPhone
	public final static String KEY_LastReceivedByFBAOn = "LastReceivedByFBAOn";//last received by fba on
	public final static String KEY_IsBillOfLandingAvailable = "IsBillOfLandingAvailable";
	public final static String KEY_IsExported = "IsExported";
	public final static String KEY_IsUsing2DBarCode = "IsUsing2DBarCode";
	public final static String KEY_IntendedBoxContentsSource = "IntendedBoxContentsSource";
	public final static String KEY_ShippingBoxContainsOneSKUPerBox = "ShippingBoxContainsOneSKUPerBox";
	public final static String KEY_UseNonPartnerShippingService = "UseNonPartnerShippingService";
	public final static String KEY_NonPartnerCarrierName = "NonPartnerCarrierName";
	public final static String KEY_PRONumber = "PRONumber";
	
	
	public final static String KEY_ShippingCost = "ShippingCost";
	
	
	
	
	


	/**
	 * Sole basis of equals and hashCode. convertFromSOAP stores -1 when the ID property is absent,
	 * so two packages both read without an ID compare equal.
	 */
	private long id;
	private long shipmentID;
	
	
	private String amazonShipmentID = "";//AmazonShipmentID
	private String destinationFulfillmentCenter = "";//DestinationFulfillmentCenter
	
	
	private String shipmentName = "";//ShipmentName
	/**
	 * Starts as Saved only for objects built with the no-argument constructor; convertFromSOAP
	 * always overwrites it through the String setter, which passes ErrorStatus as the fallback
	 * rather than Saved.
	 */
	private FBAInboundShipmentStatus shipmentStatus = FBAInboundShipmentStatus.Saved;//ShipmentStatus
	/**
	 * A NullDateTime instance stands for an unknown date, so callers get a DateTime object rather
	 * than a Java null; the LTL date fields and lastReceivedByFBAOn below use the same pattern.
	 */
	private DateTime shippedOn = new DateTime.NullDateTime();//ShippedOn
	private String shippingCarrier = "";//ShippingCarrier
	private String trackingNumber = "";//TrackingNumber
	private LabelPrepType labelPrepType = LabelPrepType.NO_LABEL;//LabelPrepType
	/**
	 * Defaults to SP, but the String setter stores whatever fromValue returns, and that is null
	 * for text matching none of the three labels, so after convertFromSOAP this field can be null.
	 */
	private FBAPackageShippingType shippingType = FBAPackageShippingType.SP;//ShippingType
	
	/**
	 * The ship-to address parts start empty and convertFromSOAP leaves them that way; only their
	 * setters fill them.
	 */
	private String shipToAddress_Name = "";//ShipToAddress_Name
	private String shipToAddress_AddressLine1 = "";//ShipToAddress_AddressLine1
	private String shipToAddress_AddressLine2 = "";//ShipToAddress_AddressLine2
	private String shipToAddress_City = "";//ShipToAddress_City
	private String shipToAddress_StateOrProvinceCode = "";//ShipToAddress_StateOrProvinceCode
	private String shipToAddress_CountryCode = "";//ShipToAddress_CountryCode
	private String shipToAddress_PostalCode = "";//ShipToAddress_PostalCode
	
	private String shippingLabelFileName = "";
	/**
	 * Not read from SOAP, like the label file name above; stays Working unless setTransportStatus
	 * is called.
	 */
	private TransportStatusType transportStatus = TransportStatusType.Working;
	
	/**
	 * None of these flags and strings are read from SOAP, so their initial values, such as
	 * SELLER_LABEL, FEED and OTHER, are what callers see until a setter runs.
	 */
	private boolean disconnectFromFBA = false;//DisconnectFromFBA
	private String labelPrepPreference = "SELLER_LABEL";//LabelPrepPreference
	private DateTime ltlPartneredEstimateConfirmDeadLine = new DateTime.NullDateTime();//LTLPartneredEstimateConfirmDeadLine
	private DateTime ltlPartneredEstimateVoidDeadLine = new DateTime.NullDateTime();//LTLPartneredEstimateVoidDeadLine
	private String ltlFreightClass = "";//LTLFreightClass
	private DateTime ltlFreightReadyDate = new DateTime.NullDateTime();//LTLFreightReadyDate
	private float ltlSellerDeclaredValue = 0f;//LTLSellerDeclaredValue
	private DateTime ltlPreviewPickupDate = new DateTime.NullDateTime();//LTLPreviewPickupDate
	private DateTime ltlPreviewDeliveryDate = new DateTime.NullDateTime();//LTLPreviewDeliveryDate
	private DateTime ltlAmazonFreightReadyDate = new DateTime.NullDateTime();//LTLAmazonFreightReadyDate
	private String ltlCarrierName = "";//LTLCarrierName
	private float ltlAmazonCalcuatedValue = 0f;//LTLAmazonCalculatedValue
	private String ltlContactName = "";//LTLContactName
	private String ltlContactEmail = "";//LTLContactEmail
	private String ltlContactFax = "";//LTLContactFax
	private String ltlContactPhone = "";//LTLContactPhone
	private DateTime lastReceivedByFBAOn = new DateTime.NullDateTime();
	private boolean isBillOfLandingAvailable = false;
	
	
	private boolean isExported = false;//IsExported
	private boolean isUsing2DBarCode = false;//IsUsing2DBarCode
	private String intendedBoxContentsSource = "FEED";//IntendedBoxContentsSource
	private boolean shippingBoxContainsOneSKUPerBox = false;//ShippingBoxContainsOneSKUPerBox
	private boolean useNonPartnerShippingService = false;//UseNonPartnerShippingService
	
	private String stringNonPartnerCarrierName = "OTHER";
	
	private String proNumber = "";
	
	/**
	 * The declared default is 0, while convertFromSOAP stores -1 when ShippedBy is absent, so a
	 * loaded package and a freshly constructed one report different values for the same missing
	 * data.
	 */
	private long shippedBy = 0l;
	
	/**
	 * Starts empty and convertFromSOAP never fills it; items arrive only through setItems or by
	 * adding to the list that getItems returns.
	 */
	private List<FBAInboundShipmentPackageItem> items = new ArrayList<>();
	
	/**
	 * These three totals feed isFullyBoxed; convertFromSOAP stores 0 for any that are missing from
	 * the response.
	 */
	private int totalBoxesQty = 0;
	private int totalQtyPicked = 0;
	private int totalQtyToShip = 0;
	
	
	// begin
	public FBAInboundShipmentPackage(){}
	/**
	 * Builds the package from a SOAP response by delegating all field reading to convertFromSOAP.
	 */
	public FBAInboundShipmentPackage(SoapObject soap)
	{
		try
		{
			// The setters inside run in order, so if one throws, the properties read before it
			// keep their SOAP values and everything after keeps the field defaults, leaving a
			// partly filled object.
			convertFromSOAP(soap);
		}
		catch(Exception e)
		{
			// Only logs through Trace; the constructor still returns normally and the caller gets
			// no signal that conversion failed.
			Trace.printStackTrace(this.getClass(), e);
		}
	}

	
	
	
	
	
	
	
	
	
	
	
	// overrides
	@Override
	public void convertFromSOAP(SoapObject soap)
	{
		// Each read supplies its own default for a missing property: -1 for the two ids, an empty
		// string for text, a NullDateTime for the date and 0 for the totals.
		setId(SoapUtils.getPropertyAsLong(soap, KEY_ID, -1));
		setShipmentID(SoapUtils.getPropertyAsLong(soap, KEY_ShipmentID, -1));
		setAmazonShipmentID(SoapUtils.getPropertyAsString(soap, KEY_AmazonShipmentID, ""));
		setDestinationFulfillmentCenter(SoapUtils.getPropertyAsString(soap, KEY_DestinationFulfillmentCenter, ""));
		
		
		setShipmentName(SoapUtils.getPropertyAsString(soap, KEY_ShipmentName, ""));
		// Raw status text goes through the String overload of setShipmentStatus, which maps it to
		// an enum with ErrorStatus as the fallback; an absent property arrives there as an empty
		// string.
		setShipmentStatus(SoapUtils.getPropertyAsString(soap, KEY_ShipmentStatus, ""));
		setShippedOn(SoapUtils.getPropertyAsDateTime(soap, KEY_ShippedOn, new DateTime.NullDateTime()));
		// Here -1 marks a missing value, unlike the field's declared 0.
		setShippedBy(SoapUtils.getPropertyAsLong(soap, KEY_ShippedBy, -1l));
		setShippingCarrier(SoapUtils.getPropertyAsString(soap, KEY_ShippingCarrier, ""));
		setTrackingNumber(SoapUtils.getPropertyAsString(soap, KEY_TrackingNumber, ""));
		// LabelPrepType.fromValue receives an empty string when the property is absent, and
		// whatever it returns is stored as is, replacing the NO_LABEL default.
		setLabelPrepType(LabelPrepType.fromValue(SoapUtils.getPropertyAsString(soap, KEY_LabelPrepType, "")));
		// An absent ShippingType yields an empty string, which matches no label, so the stored
		// shipping type becomes null; text such as "less than truck load" still maps to LTL
		// because the comparison ignores case.
		setShippingType(SoapUtils.getPropertyAsString(soap, KEY_ShippingType, ""));
		setTotalBoxesQty(SoapUtils.getPropertyAsInteger(soap, KEY_TotalBoxesQty, 0));
		setTotalQtyPicked(SoapUtils.getPropertyAsInteger(soap, KEY_TotalQtyPicked, 0));
		setTotalQtyToShip(SoapUtils.getPropertyAsInteger(soap, KEY_TotalQtyToShip, 0));
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}





	/**
	 * Two packages are equal when their ids match, whatever their other fields hold; for example,
	 * two packages with id 42 and different tracking numbers are equal, while ids 42 and 43 are
	 * not.
	 */
	@Override
	public boolean equals(Object object)
	{
		return (object != null && object instanceof FBAInboundShipmentPackage
				&& ((FBAInboundShipmentPackage) object).getId() == getId());
	}
	@Override
	public int hashCode()
	{
		// Built from the id alone, the same field equals compares, so two equal packages give the
		// same hash code.
		return new Hashcode.HashcodeBuilder().add(getId()).build().hashCode();
	}













	// getters and setters





	public long getId()
	{
		return id;
	}





	/**
	 * Changing the id changes equality and the hash code, so a package must not get a new id while
	 * it sits in a HashSet or serves as a HashMap key.
	 */
	public void setId(long id)
	{
		this.id = id;
	}



	
	public long getShipmentID()
	{
		return shipmentID;
	}
	public void setShipmentID(long shipmentId)
	{
		this.shipmentID = shipmentId;
	}
	



	public String getAmazonShipmentID()
	{
		return amazonShipmentID;
	}





	public void setAmazonShipmentID(String amazonShipmentID)
	{
		this.amazonShipmentID = amazonShipmentID;
	}





	public String getDestinationFulfillmentCenter()
	{
		return destinationFulfillmentCenter;
	}





	public void setDestinationFulfillmentCenter(String destinationFulfillmentCenter)
	{
		this.destinationFulfillmentCenter = destinationFulfillmentCenter;
	}





	public String getShipToAddress_Name()
	{
		return shipToAddress_Name;
	}





	public void setShipToAddress_Name(String shipToAddress_Name)
	{
		this.shipToAddress_Name = shipToAddress_Name;
	}





	public String getShipToAddress_AddressLine1()
	{
		return shipToAddress_AddressLine1;
	}





	public void setShipToAddress_AddressLine1(String shipToAddress_AddressLine1)
	{
		this.shipToAddress_AddressLine1 = shipToAddress_AddressLine1;
	}





	public String getShipToAddress_AddressLine2()
	{
		return shipToAddress_AddressLine2;
	}





	public void setShipToAddress_AddressLine2(String shipToAddress_AddressLine2)
	{
		this.shipToAddress_AddressLine2 = shipToAddress_AddressLine2;
	}





	public String getShipToAddress_City()
	{
		return shipToAddress_City;
	}





	public void setShipToAddress_City(String shipToAddress_City)
	{
		this.shipToAddress_City = shipToAddress_City;
	}





	public String getShipToAddress_StateOrProvinceCode()
	{
		return shipToAddress_StateOrProvinceCode;
	}





	public void setShipToAddress_StateOrProvinceCode(String shipToAddress_StateOrProvinceCode)
	{
		this.shipToAddress_StateOrProvinceCode = shipToAddress_StateOrProvinceCode;
	}





	public String getShipToAddress_CountryCode()
	{
		return shipToAddress_CountryCode;
	}





	public void setShipToAddress_CountryCode(String shipToAddress_CountryCode)
	{
		this.shipToAddress_CountryCode = shipToAddress_CountryCode;
	}





	public String getShipToAddress_PostalCode()
	{
		return shipToAddress_PostalCode;
	}





	public void setShipToAddress_PostalCode(String shipToAddress_PostalCode)
	{
		this.shipToAddress_PostalCode = shipToAddress_PostalCode;
	}





	public String getShipmentName()
	{
		return shipmentName;
	}





	public void setShipmentName(String shipmentName)
	{
		this.shipmentName = shipmentName;
	}





	public FBAInboundShipmentStatus getShipmentStatus()
	{
		return shipmentStatus;
	}





	public void setShipmentStatus(FBAInboundShipmentStatus shipmentStatus)
	{
		this.shipmentStatus = shipmentStatus;
	}
	
	public void setShipmentStatus(String shipmentStatus)
	{
		// Converts status text to an enum; ErrorStatus is handed to fromValue as the value to use
		// when the text has no match.
		setShipmentStatus(FBAInboundShipmentStatus.fromValue(shipmentStatus, FBAInboundShipmentStatus.ErrorStatus));
	}



	public DateTime getShippedOn()
	{
		return shippedOn;
	}





	public void setShippedOn(DateTime shippedOn)
	{
		this.shippedOn = shippedOn;
	}

	
	
	public long getShippedBy()
	{
		return shippedBy;
	}
	public void setShippedBy(long shippedBy)
	{
		this.shippedBy = shippedBy;
	}
	




	public String getShippingCarrier()
	{
		return shippingCarrier;
	}





	public void setShippingCarrier(String shippingCarrier)
	{
		this.shippingCarrier = shippingCarrier;
	}





	public String getTrackingNumber()
	{
		return trackingNumber;
	}





	public void setTrackingNumber(String trackingNumber)
	{
		this.trackingNumber = trackingNumber;
	}





	public LabelPrepType getLabelPrepType()
	{
		return labelPrepType;
	}





	public void setLabelPrepType(LabelPrepType labelPrepType)
	{
		this.labelPrepType = labelPrepType;
	}





	public FBAPackageShippingType getShippingType()
	{
		return shippingType;
	}





	public void setShippingType(FBAPackageShippingType shippingType)
	{
		this.shippingType = shippingType;
	}
	
	public void setShippingType(String shippingType)
	{
		// Stores whatever fromValue returns, including null for unrecognised or null text, so this
		// overload can replace the SP default with null.
		setShippingType(FBAPackageShippingType.fromValue(shippingType));
	}



	public String getShippingLabelFileName()
	{
		return shippingLabelFileName;
	}





	public void setShippingLabelFileName(String shippingLabelFileName)
	{
		this.shippingLabelFileName = shippingLabelFileName;
	}




	




	public TransportStatusType getTransportStatus()
	{
		return transportStatus;
	}





	public void setTransportStatus(TransportStatusType transportStatus)
	{
		this.transportStatus = transportStatus;
	}





	public boolean isDisconnectFromFBA()
	{
		return disconnectFromFBA;
	}





	public void setDisconnectFromFBA(boolean disconnectFromFBA)
	{
		this.disconnectFromFBA = disconnectFromFBA;
	}





	public String getLabelPrepPreference()
	{
		return labelPrepPreference;
	}





	public void setLabelPrepPreference(String labelPrepPreference)
	{
		this.labelPrepPreference = labelPrepPreference;
	}





	public DateTime getLtlPartneredEstimateConfirmDeadLine()
	{
		return ltlPartneredEstimateConfirmDeadLine;
	}





	public void setLtlPartneredEstimateConfirmDeadLine(DateTime ltlPartneredEstimateConfirmDeadLine)
	{
		this.ltlPartneredEstimateConfirmDeadLine = ltlPartneredEstimateConfirmDeadLine;
	}





	public DateTime getLtlPartneredEstimateVoidDeadLine()
	{
		return ltlPartneredEstimateVoidDeadLine;
	}





	public void setLtlPartneredEstimateVoidDeadLine(DateTime ltlPartneredEstimateVoidDeadLine)
	{
		this.ltlPartneredEstimateVoidDeadLine = ltlPartneredEstimateVoidDeadLine;
	}





	public String getLtlFreightClass()
	{
		return ltlFreightClass;
	}





	public void setLtlFreightClass(String ltlFreightClass)
	{
		this.ltlFreightClass = ltlFreightClass;
	}





	public DateTime getLtlFreightReadyDate()
	{
		return ltlFreightReadyDate;
	}





	public void setLtlFreightReadyDate(DateTime ltlFreightReadyDate)
	{
		this.ltlFreightReadyDate = ltlFreightReadyDate;
	}





	public float getLtlSellerDeclaredValue()
	{
		return ltlSellerDeclaredValue;
	}





	public void setLtlSellerDeclaredValue(float ltlSellerDeclaredValue)
	{
		this.ltlSellerDeclaredValue = ltlSellerDeclaredValue;
	}





	public DateTime getLtlPreviewPickupDate()
	{
		return ltlPreviewPickupDate;
	}





	public void setLtlPreviewPickupDate(DateTime ltlPreviewPickupDate)
	{
		this.ltlPreviewPickupDate = ltlPreviewPickupDate;
	}





	public DateTime getLtlPreviewDeliveryDate()
	{
		return ltlPreviewDeliveryDate;
	}





	public void setLtlPreviewDeliveryDate(DateTime ltlPreviewDeliveryDate)
	{
		this.ltlPreviewDeliveryDate = ltlPreviewDeliveryDate;
	}





	public DateTime getLtlAmazonFreightReadyDate()
	{
		return ltlAmazonFreightReadyDate;
	}





	public void setLtlAmazonFreightReadyDate(DateTime ltlAmazonFreightReadyDate)
	{
		this.ltlAmazonFreightReadyDate = ltlAmazonFreightReadyDate;
	}





	public String getLtlCarrierName()
	{
		return ltlCarrierName;
	}





	public void setLtlCarrierName(String ltlCarrierName)
	{
		this.ltlCarrierName = ltlCarrierName;
	}





	public float getLtlAmazonCalcuatedValue()
	{
		return ltlAmazonCalcuatedValue;
	}





	public void setLtlAmazonCalcuatedValue(float ltlAmazonCalcuatedValue)
	{
		this.ltlAmazonCalcuatedValue = ltlAmazonCalcuatedValue;
	}





	public String getLtlContactName()
	{
		return ltlContactName;
	}





	public void setLtlContactName(String ltlContactName)
	{
		this.ltlContactName = ltlContactName;
	}





	public String getLtlContactEmail()
	{
		return ltlContactEmail;
	}





	public void setLtlContactEmail(String ltlContactEmail)
	{
		this.ltlContactEmail = ltlContactEmail;
	}





	public String getLtlContactFax()
	{
		return ltlContactFax;
	}





	public void setLtlContactFax(String ltlContactFax)
	{
		this.ltlContactFax = ltlContactFax;
	}





	public String getLtlContactPhone()
	{
		return ltlContactPhone;
	}





	public void setLtlContactPhone(String ltlContactPhone)
	{
		this.ltlContactPhone = ltlContactPhone;
	}





	public DateTime getLastReceivedByFBAOn()
	{
		return lastReceivedByFBAOn;
	}





	public void setLastReceivedByFBAOn(DateTime lastReceivedByFBAOn)
	{
		this.lastReceivedByFBAOn = lastReceivedByFBAOn;
	}





	public boolean isBillOfLandingAvailable()
	{
		return isBillOfLandingAvailable;
	}





	public void setBillOfLandingAvailable(boolean isBillOfLandingAvailable)
	{
		this.isBillOfLandingAvailable = isBillOfLandingAvailable;
	}





	public boolean isExported()
	{
		return isExported;
	}





	public void setExported(boolean isExported)
	{
		this.isExported = isExported;
	}





	public boolean isUsing2DBarCode()
	{
		return isUsing2DBarCode;
	}





	public void setUsing2DBarCode(boolean isUsing2DBarCode)
	{
		this.isUsing2DBarCode = isUsing2DBarCode;
	}





	public String getIntendedBoxContentsSource()
	{
		return intendedBoxContentsSource;
	}





	public void setIntendedBoxContentsSource(String intendedBoxContentsSource)
	{
		this.intendedBoxContentsSource = intendedBoxContentsSource;
	}





	public boolean isShippingBoxContainsOneSKUPerBox()
	{
		return shippingBoxContainsOneSKUPerBox;
	}





	public void setShippingBoxContainsOneSKUPerBox(boolean shippingBoxContainsOneSKUPerBox)
	{
		this.shippingBoxContainsOneSKUPerBox = shippingBoxContainsOneSKUPerBox;
	}





	public boolean isUseNonPartnerShippingService()
	{
		return useNonPartnerShippingService;
	}





	public void setUseNonPartnerShippingService(boolean useNonPartnerShippingService)
	{
		this.useNonPartnerShippingService = useNonPartnerShippingService;
	}
	
	
	public String getStringNonPartnerCarrierName()
	{
		return stringNonPartnerCarrierName;
	}
	public void setStringNonPartnerCarrierName(
			String stringNonPartnerCarrierName)
	{
		this.stringNonPartnerCarrierName = stringNonPartnerCarrierName;
	}
	
	
	
	
	public String getProNumber()
	{
		return proNumber;
	}
	public void setProNumber(String proNumber)
	{
		this.proNumber = proNumber;
	}
	


	/**
	 * Returns the list held in the field itself, so changes made through it show up in this
	 * package.
	 */
	public List<FBAInboundShipmentPackageItem> getItems()
	{
		return items;
	}
	/**
	 * Keeps the caller's list reference; passing null makes getItems return null.
	 */
	public void setItems(List<FBAInboundShipmentPackageItem> items)
	{
		this.items = items;
	}







	public int getTotalBoxesQty()
	{
		return totalBoxesQty;
	}
	public void setTotalBoxesQty(int totalBoxesQty)
	{
		this.totalBoxesQty = totalBoxesQty;
	}




	public int getTotalQtyPicked()
	{
		return totalQtyPicked;
	}
	public void setTotalQtyPicked(int totalQtyPicked)
	{
		this.totalQtyPicked = totalQtyPicked;
	}
	
	public void setTotalQtyToShip(int totalQtyToShip)
	{
		this.totalQtyToShip = totalQtyToShip;
	}




	public int getTotalQtyToShip()
	{
		return totalQtyToShip;
	}
	
	/**
	 * Tells whether boxing is complete by comparing the three totals kept in this object.
	 */
	public boolean isFullyBoxed()
	{
		// True only when boxed, picked and to-ship totals are all equal: 10, 10 and 10 give true,
		// while 8, 10 and 10 give false. A package with all three at 0, such as a new one or one
		// whose SOAP lacked the totals, also counts as fully boxed.
		return this.totalBoxesQty == this.totalQtyPicked && this.totalBoxesQty == this.totalQtyToShip;
	}






	

	/**
	 * Shipping modes, each paired with the text label used for it in SOAP data; fromValue maps
	 * that label back to a constant.
	 */
	public static enum FBAPackageShippingType
	{
		SP("Small Package"),
		LTL ("Less than Truck load"),
		FTL("Full Truck Load");
		
		/**
		 * Label text, set once by the constructor and read through getValue.
		 */
		private String value = "";
		
		
		private FBAPackageShippingType(String value)
		{
			this.value = value;
		}
		
		
		
		/**
		 * Compares the text against the three labels ignoring case and returns the matching
		 * constant; for any other text it returns null.
		 */
		public static FBAPackageShippingType fromValue(String value)
		{
			try
			{
				// A null value throws NullPointerException on this call; the catch logs it and
				// control falls through to return null.
				if(value.equalsIgnoreCase("Small Package"))
					return SP;
				else if(value.equalsIgnoreCase("Less than Truck load"))
					return LTL;
				else if(value.equalsIgnoreCase("Full Truck Load"))
					return FTL;
			}
			catch(Exception e)
			{
				Trace.printStackTrace(FBAPackageShippingType.class, e);
			}
			// Reached for unmatched or null input; setShippingType stores this null directly in
			// the package.
			return null;
		}
		
		/**
		 * Returns the label that fromValue accepts, so passing getValue of any constant to
		 * fromValue gives back that same constant.
		 */
		public String getValue(){ return this.value;}
	}
	
}
