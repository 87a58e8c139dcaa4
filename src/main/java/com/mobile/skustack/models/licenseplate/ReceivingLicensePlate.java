/*
 * Holds a receiving license plate record as plain fields and fills it from a SOAP response. The
 * SoapObject constructor first sets the same sentinel defaults as the no-argument one (-1 for ids,
 * empty name, Invalid type, a null-date object), then reads each keyed property through SoapUtils;
 * toSOAP builds nothing and returns null.
 */
package com.mobile.skustack.models.licenseplate;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.ReceivingLicensePlateType;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * A ReceivingLicensePlate object represents a License Plate
 */

public class ReceivingLicensePlate implements ISoapConvertable{
	
	/**
	 * Property names looked up in the incoming SoapObject; there is no key for type, so
	 * convertFromSOAP leaves type at whatever it held before.
	 */
	public final String KEY_ID = "ID";
	public final String KEY_Name = "Name";
	public final String KEY_ReferenceID = "ReferenceID";
	public final String KEY_BinID = "BinID";
	public final String KEY_CreatedOn = "CreatedOn";
	
	private int id;
	private String name;
	private int referenceID;
	// database ID of the bin that this License Plate belongs to
	private int binID;
	private ReceivingLicensePlateType type;
	private DateTime createdOn;

	public ReceivingLicensePlate(){
		this.id = -1;
		this.name = "";
		this.referenceID = -1;
		this.binID = -1;
		this.type = ReceivingLicensePlateType.Invalid;
		this.createdOn = new DateTime.NullDateTime();
	}
	
	/**
	 * Creates a ReceivingLicensePlate object from a SoapObject.
	 */
	public ReceivingLicensePlate(SoapObject soapObj){
		this.id = -1;
		this.name = "";
		this.referenceID = -1;
		this.binID = -1;
		this.type = ReceivingLicensePlateType.Invalid;
		this.createdOn = new DateTime.NullDateTime();
		// Any exception is logged and swallowed, so the object is still returned; setters run in
		// order id, name, referenceID, binID, createdOn, so fields set before the failing read
		// keep their parsed values and the rest keep the defaults above.
		try{
			convertFromSOAP(soapObj);
		} catch(Exception ex){
			Trace.printStackTrace(getClass(), ex);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject soapObj) {
		setId(SoapUtils.getPropertyAsInteger(soapObj, KEY_ID));
		setName(SoapUtils.getPropertyAsString(soapObj, KEY_Name));
		setReferenceID(SoapUtils.getPropertyAsInteger(soapObj, KEY_ReferenceID));
		setBinID(SoapUtils.getPropertyAsInteger(soapObj, KEY_BinID));
		// A fresh null-date object is passed as the fallback value for CreatedOn.
		setCreatedOn(SoapUtils.getPropertyAsDateTime(soapObj, KEY_CreatedOn, new DateTime.NullDateTime()));
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}

	// GETTERS AND SETTERS
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getReferenceID() {
		return referenceID;
	}

	public void setReferenceID(int referenceID) {
		this.referenceID = referenceID;
	}

	public int getBinID() {
		return binID;
	}

	public void setBinID(int binID) {
		this.binID = binID;
	}

	public ReceivingLicensePlateType getType() {
		return type;
	}

	public void setType(ReceivingLicensePlateType type) {
		this.type = type;
	}

	public DateTime getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(DateTime createdOn) {
		this.createdOn = createdOn;
	}

}
