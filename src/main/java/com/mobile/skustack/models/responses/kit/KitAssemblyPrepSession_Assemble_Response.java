/*
 * Turns the SOAP reply of a kit assembly call into plain fields: an assembly ID, the counts of
 * kits assembled and required, a list of parent serial numbers, a lot number and an expiry date.
 * The SOAP constructor runs convertFromSOAP and logs any exception instead of throwing it. A
 * failed parse therefore leaves an object with the fields set before the failure plus the
 * defaults. convertFromSOAP reads each scalar through SoapUtils with a fallback value, and fills
 * the serial list only when its node is present.
 */
package com.mobile.skustack.models.responses.kit;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyPrepSession_Assemble_Response extends WebServiceResponse
{
	
	
	private static final String KEY_KitAssemblyID = "KitAssemblyID";
	private static final String KEY_KitParentSerialNumbers = "KitParentSerialNumbers";
	private static final String KEY_TotalKitsAssembled = "TotalKitsAssembled";
	private static final String KEY_TotalKitsRequired = "TotalKitsRequired";
	private static final String KEY_KitParentLotNumber = "KitParentLotNumber";
	private static final String KEY_KitParentExpiryDate = "KitParentExpiryDate";
	
	
	/**
	 * These defaults (0, an empty list, an empty string, null) remain when no SOAP object is
	 * parsed or when parsing stops early.
	 */
	private long kitAssemblyID = 0;
	private List<String> kitParentSerialNumbers = new ArrayList<String>();
	private int totalKitsAssembled = 0;
	private int totalKitsRequired = 0;
	private String kitParentLotNumber = "";
	private DateTime kitParentExpiryDate = null;
	
	public KitAssemblyPrepSession_Assemble_Response()
	{
	}
	
	
	/**
	 * Exceptions are caught and logged through Trace, so callers get a partly filled object rather
	 * than an error.
	 */
	public KitAssemblyPrepSession_Assemble_Response(SoapObject xml)
	{
		try 
		{
			this.convertFromSOAP(xml);
		} 
		catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}
	

	
	@Override
	public void convertFromSOAP(SoapObject soap) 
	{
		setKitAssemblyID(SoapUtils.getPropertyAsLong(soap, KEY_KitAssemblyID, 0));
		setTotalKitsAssembled(SoapUtils.getPropertyAsInteger(soap, KEY_TotalKitsAssembled, 0));
		setTotalKitsRequired(SoapUtils.getPropertyAsInteger(soap, KEY_TotalKitsRequired, 0));
		
		// The serial list is replaced only when the node exists and is non-null; otherwise the
		// empty list from the field initializer is kept. For example, a node with three children
		// yields a three-element list in child order.
		if(SoapUtils.hasProperty(soap, KEY_KitParentSerialNumbers))
		{
			SoapObject list = SoapUtils.getPropertyAsSoapObject(soap, KEY_KitParentSerialNumbers);
			if(list != null)
			{
				int serialCount = list.getPropertyCount();
				List<String> serialList = new ArrayList<String>();
				for(int i = 0; i < serialCount; i++)
				{
					// Children are read by index, not by key, so the serial entries may have any
					// element name.
					String serialNumber = SoapUtils.getPropertyAsString(list, i);
					serialList.add(serialNumber);
				}
				setKitParentSerialNumbers(serialList);
			}
		}
		setKitParentLotNumber(SoapUtils.getPropertyAsString(soap, KEY_KitParentLotNumber, ""));
		// Null is the fallback, so the expiry date may be null and callers must check it before
		// use.
		setKitParentExpiryDate(SoapUtils.getPropertyAsDateTime(soap, KEY_KitParentExpiryDate, null));
	}
	

	public long getKitAssemblyID() {
		return kitAssemblyID;
	}


	public void setKitAssemblyID(long kitAssemblyID) {
		this.kitAssemblyID = kitAssemblyID;
	}


	/**
	 * Returns the list held by this object, so changes made by a caller show up here.
	 */
	public List<String> getKitParentSerialNumbers() {
		return kitParentSerialNumbers;
	}


	public void setKitParentSerialNumbers(List<String> kitParentSerialNumbers) {
		this.kitParentSerialNumbers = kitParentSerialNumbers;
	}


	public int getTotalKitsAssembled() {
		return totalKitsAssembled;
	}


	public void setTotalKitsAssembled(int totalKitsAssembled) {
		this.totalKitsAssembled = totalKitsAssembled;
	}


	public int getTotalKitsRequired() {
		return totalKitsRequired;
	}


	public void setTotalKitsRequired(int totalKitsRequired) {
		this.totalKitsRequired = totalKitsRequired;
	}


	public String getKitParentLotNumber() {
		return kitParentLotNumber;
	}


	public void setKitParentLotNumber(String kitParentLotNumber) {
		this.kitParentLotNumber = kitParentLotNumber;
	}


	public DateTime getKitParentExpiryDate() {
		return kitParentExpiryDate;
	}


	public void setKitParentExpiryDate(DateTime kitParentExpiryDate) {
		this.kitParentExpiryDate = kitParentExpiryDate;
	}
	


	
}
