/*
 * Holds the header data of an inbound shipment: ship-from address, warehouses, audit stamps, flags
 * and its package list, with a getter and setter for each field. Every field starts at a defined
 * value: -1 for identifiers, empty strings, false flags, NullDateTime dates, an empty package list
 * and the US marketplace. As a result, getters on a freshly built instance return no nulls. The
 * SOAP constructor runs convertFromSOAP inside a catch-all. The KEY_ constants give the SOAP
 * property names that match the fields.
 */
package com.mobile.skustack.models.fba;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.CountryCodeType;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FBAInboundShipment implements ISoapConvertable
{
    /*
     * properties
     */
	private long id = -1;
	/**
	 * -1 is the starting value of every id-like field; the setters store any long without checks.
	 */
	private long companyID = -1;
	private String description = "";
	private String shipFromAddress_Name = "";
	private String shipFromAddress_AddressLine1 = "";
	private String shipFromAddress_City = "";
	private String shipFromAddress_StateOrProvinceCode = "";
	private String shipFromAddress_CountryCode = "";
	private String shipFromAddress_PostalCode = "";
	/**
	 * A NullDateTime object rather than null, so getCreatedOn and getModifiedOn return non-null on
	 * a fresh instance; each of the two fields gets its own instance.
	 */
	private DateTime createdOn = new DateTime.NullDateTime();
	private long createdBy = -1;
	private DateTime modifiedOn = new DateTime.NullDateTime();
	private long modifiedBy = -1;	
    /**
     * getPackages returns this same list, so adding to it changes the shipment; setPackages
     * replaces the reference without copying and accepts null.
     */
    private List<FBAInboundShipmentPackage> packages = new ArrayList<FBAInboundShipmentPackage>();
	/**
	 * Three separate warehouse ids, each -1 until set; nothing here checks that they differ.
	 */
	private long fromWarehouse = -1;
	private long interimWarehouse = -1;
	private long toWarehouse = -1;
    private boolean sendEmailAlert = false;
    /**
     * A plain string, unlike the DateTime fields createdOn and modifiedOn; it starts empty.
     */
    private String sendEmailAlertOn = "";
    private long shippedByVendorID = -1;
    private long generatedByPOID = -1;
    private boolean enableCaseQty = false;	
    private long currentJobRunning = -1;
	/**
	 * Starts as US, so an instance never given another code reports the US marketplace.
	 */
	private CountryCodeType marketPlaceCountryCode = CountryCodeType.US;
    private String shipToCountry = "";
    /**
     * The fields isOnHold and isBeingImported use the is prefix, while their setters drop it
     * (setOnHold, setBeingImported).
     */
    private boolean isOnHold = false;
    private boolean shipViaTruck = false;
    private boolean isBeingImported = false;
    
    /*
     * constants
     */
    public final static String KEY_ID = "ID";    
    /**
     * ShipToCountry and the keys below are the SOAP property names for the fields of the same
     * name; they are public constants that any code reading or writing shipment SoapObjects can
     * use.
     */
    public final static String KEY_ShipToCountry = "ShipToCountry";    
    public final static String KEY_GeneratedByPOID = "GeneratedByPOID";    
    public final static String KEY_ShippedByVendorID = "ShippedByVendorID";
    public final static String KEY_ShipFromAddress_Name = "ShipFromAddress_Name";    
    public final static String KEY_ShipFromAddress_AddressLine1 = "ShipFromAddress_AddressLine1";    
    public final static String KEY_ShipFromAddress_City = "ShipFromAddress_City";    
    public final static String KEY_ShipFromAddress_StateOrProvinceCode = "ShipFromAddress_StateOrProvinceCode";    
    public final static String KEY_ShipFromAddress_CountryCode = "ShipFromAddress_CountryCode";    
    public final static String KEY_ShipFromAddress_PostalCode = "ShipFromAddress_PostalCode";    
    public final static String KEY_Description = "Description";    
    public final static String KEY_CreatedOn = "CreatedOn";    
    public final static String KEY_CreatedBy = "CreatedBy";    
    public final static String KEY_ModifiedOn = "ModifiedOn";    
    public final static String KEY_ModifiedBy = "ModifiedBy";    
    public final static String KEY_FromWarehouse = "FromWarehouse";    
    public final static String KEY_ShipViaTruck = "ShipViaTruck";    
    public final static String KEY_InterimWarehouse = "InterimWarehouse";    
    public final static String KEY_ToWarehouse = "ToWarehouse";    
    public final static String KEY_MarketPlaceCountryCode = "MarketPlaceCountryCode";    
    public final static String KEY_SendEmailAlert = "SendEmailAlert";    
    public final static String KEY_SendEmailAlertOn = "SendEmailAlertOn";    
    public final static String KEY_EnableCaseQty = "EnableCaseQty";    
    public final static String KEY_CurrentJobRunning = "CurrentJobRunning";    
    public final static String KEY_CompanyID = "CompanyID";    
    public final static String KEY_IsOnHold = "IsOnHold";    
    public final static String KEY_Packages = "Packages";    
    public final static String KEY_IsBeingImported = "IsBeingImported";    

    
	/*
	 * constructors
	 */
    public FBAInboundShipment()
    {
    	
    }

    /**
     * Catches any Exception from convertFromSOAP and logs it through Trace, so a malformed
     * soapObject gives an instance with defaults in every field not yet set, instead of a thrown
     * error.
     */
    public FBAInboundShipment(SoapObject soapObject)
    {        
        try
        {
            convertFromSOAP(soapObject);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    /*
     * methods
     */
	@Override
	public void convertFromSOAP(SoapObject soapObject) 
	{

	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}
	/*
	 * setters/getters
	 */
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getCompanyID() {
		return companyID;
	}
	public void setCompanyID(long companyID) {
		this.companyID = companyID;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getShipFromAddress_Name() {
		return shipFromAddress_Name;
	}
	public void setShipFromAddress_Name(String shipFromAddress_Name) {
		this.shipFromAddress_Name = shipFromAddress_Name;
	}
	public String getShipFromAddress_AddressLine1() {
		return shipFromAddress_AddressLine1;
	}
	public void setShipFromAddress_AddressLine1(String shipFromAddress_AddressLine1) {
		this.shipFromAddress_AddressLine1 = shipFromAddress_AddressLine1;
	}
	public String getShipFromAddress_City() {
		return shipFromAddress_City;
	}
	public void setShipFromAddress_City(String shipFromAddress_City) {
		this.shipFromAddress_City = shipFromAddress_City;
	}
	public String getShipFromAddress_StateOrProvinceCode() {
		return shipFromAddress_StateOrProvinceCode;
	}
	public void setShipFromAddress_StateOrProvinceCode(
			String shipFromAddress_StateOrProvinceCode) {
		this.shipFromAddress_StateOrProvinceCode = shipFromAddress_StateOrProvinceCode;
	}
	public String getShipFromAddress_CountryCode() {
		return shipFromAddress_CountryCode;
	}
	public void setShipFromAddress_CountryCode(String shipFromAddress_CountryCode) {
		this.shipFromAddress_CountryCode = shipFromAddress_CountryCode;
	}
	public String getShipFromAddress_PostalCode() {
		return shipFromAddress_PostalCode;
	}
	public void setShipFromAddress_PostalCode(String shipFromAddress_PostalCode) {
		this.shipFromAddress_PostalCode = shipFromAddress_PostalCode;
	}
	public DateTime getCreatedOn() {
		return createdOn;
	}
	public void setCreatedOn(DateTime createdOn) {
		this.createdOn = createdOn;
	}
	public long getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(long createdBy) {
		this.createdBy = createdBy;
	}
	public DateTime getModifiedOn() {
		return modifiedOn;
	}
	public void setModifiedOn(DateTime modifiedOn) {
		this.modifiedOn = modifiedOn;
	}
	public long getModifiedBy() {
		return modifiedBy;
	}
	public void setModifiedBy(long modifiedBy) {
		this.modifiedBy = modifiedBy;
	}
	/**
	 * Returns the live list, not a copy; it is null only if setPackages was given null.
	 */
	public List<FBAInboundShipmentPackage> getPackages()
	{
		return packages;
	}
	public void setPackages(List<FBAInboundShipmentPackage> packages)
	{
		this.packages = packages;
	}
	public long getFromWarehouse() {
		return fromWarehouse;
	}
	public void setFromWarehouse(long fromWarehouse) {
		this.fromWarehouse = fromWarehouse;
	}
	public long getInterimWarehouse() {
		return interimWarehouse;
	}
	public void setInterimWarehouse(long interimWarehouse) {
		this.interimWarehouse = interimWarehouse;
	}
	public long getToWarehouse() {
		return toWarehouse;
	}
	public void setToWarehouse(long toWarehouse) {
		this.toWarehouse = toWarehouse;
	}
    public boolean isSendEmailAlert()
    {
        return sendEmailAlert;
    }
    public void setSendEmailAlert(boolean sendEmailAlert)
    {
        this.sendEmailAlert = sendEmailAlert;
    }
    public String getSendEmailAlertOn()
    {
        return sendEmailAlertOn;
    }
    public void setSendEmailAlertOn(String sendEmailAlertOn)
    {
        this.sendEmailAlertOn = sendEmailAlertOn;
    }
    public long getShippedByVendorID()
    {
        return shippedByVendorID;
    }
    public void setShippedByVendorID(long shippedByVendorID)
    {
        this.shippedByVendorID = shippedByVendorID;
    }
    public long getGeneratedByPOID()
    {
        return generatedByPOID;
    }
    public void setGeneratedByPOID(long generatedByPOID)
    {
        this.generatedByPOID = generatedByPOID;
    }
    public boolean isEnableCaseQty()
    {
        return enableCaseQty;
    }
    public void setEnableCaseQty(boolean enableCaseQty)
    {
        this.enableCaseQty = enableCaseQty;
    }
    public long getCurrentJobRunning()
    {
        return currentJobRunning;
    }
    public void setCurrentJobRunning(long currentJobRunning)
    {
        this.currentJobRunning = currentJobRunning;
    }

    public CountryCodeType getMarketPlaceCountryCode()
    {
        return marketPlaceCountryCode;
    }

    public void setMarketPlaceCountryCode(CountryCodeType marketPlaceCountryCode)
    {
        this.marketPlaceCountryCode = marketPlaceCountryCode;
    }

	public String getShipToCountry() {
		return shipToCountry;
	}

	public void setShipToCountry(String shipToCountry) {
		this.shipToCountry = shipToCountry;
	}

    /**
     * Returns the isOnHold field; together with setOnHold it forms the JavaBeans boolean property
     * onHold.
     */
    public boolean isOnHold()
    {
        return isOnHold;
    }

    public void setOnHold(boolean isOnHold)
    {
        this.isOnHold = isOnHold;
    }

    public boolean isShipViaTruck()
    {
        return shipViaTruck;
    }

    public void setShipViaTruck(boolean shipViaTruck)
    {
        this.shipViaTruck = shipViaTruck;
    }

    /**
     * Follows the same naming as isOnHold: with setBeingImported it forms the boolean property
     * beingImported.
     */
    public boolean isBeingImported()
    {
        return isBeingImported;
    }

    public void setBeingImported(boolean isBeingImported)
    {
        this.isBeingImported = isBeingImported;
    }
}
