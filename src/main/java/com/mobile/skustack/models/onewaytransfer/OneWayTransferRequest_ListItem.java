/*
 * Holds the summary of one one-way transfer request for a list, read from a SOAP object. The
 * SoapObject constructor hands the object to convertFromSOAP. That method reuses the property
 * names and enum parsers of OneWayTransferRequest for the shared fields and adds three totals.
 * toString renders the fields for logging, and toSOAP returns null, so items are only read and
 * never sent.
 */
package com.mobile.skustack.models.onewaytransfer;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest.OneWayTransferRequestStatus;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest.OneWayTransferRequestType;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.ToStringBuilder;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class OneWayTransferRequest_ListItem implements ISoapConvertable
{
	/**
	 * These totals appear only on list items, so their keys are defined here rather than in
	 * OneWayTransferRequest.
	 */
	public static final String	KEY_TotalUnits = "TotalUnits",
	KEY_TotalQty = "TotalQty",
	KEY_TotalTransferred = "TotalTransferred";

	////////////////////////////////////////////////////////////////////////////////
	//////////////////////	Members:
	////////////////////////////////////////////////////////////////////////////////
	private			int								requestId;
	private			String							title;
	private			String							notes;
	private			OneWayTransferRequestType		requestType;
	private			boolean							isBinEnabled;
	private			OneWayTransferRequestStatus		status;
	private			int								totalUnits;
	private			int								totalQty;
	private			int								totalTransferred;

	{
		// Runs before each constructor body. requestType and status are not set here, so they stay
		// null when the SOAP object lacks those properties.
		requestId = 0;
		title = "";
		notes = "";
		isBinEnabled = false;
		totalUnits = 0;
		totalQty = 0;
		totalTransferred = 0;
	}

	////////////////////////////////////////////////////////////////////////////////
	//////////////////////	Constructors:
	////////////////////////////////////////////////////////////////////////////////
	public OneWayTransferRequest_ListItem()
	{

	}

	/**
	 * A parse failure is logged and swallowed, and every field after the failing property keeps
	 * its initializer default.
	 */
	public OneWayTransferRequest_ListItem(SoapObject object)
	{
		try
		{
			convertFromSOAP(object);
		}catch (Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}
	}

	////////////////////////////////////////////////////////////////////////////////
	//////////////////////	Methods:
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public	void		convertFromSOAP(SoapObject object)
	{
		// The shared fields are looked up under OneWayTransferRequest's KEY_ names, so renaming
		// one of those keys changes what both classes read.
		setRequestId(SoapUtils.getPropertyAsInteger(object, OneWayTransferRequest.KEY_ID));
		setTitle( SoapUtils.getPropertyAsString(object, OneWayTransferRequest.KEY_Title) );
		setNotes( SoapUtils.getPropertyAsString(object, OneWayTransferRequest.KEY_Notes) );

		// Same guard as in OneWayTransferRequest: an absent type or status leaves the field null,
		// and a present value must be the exact constant name.
		if(SoapUtils.hasProperty(object, OneWayTransferRequest.KEY_RequestType))
			requestType = OneWayTransferRequestType.fromValue( SoapUtils.getPropertyAsString(object, OneWayTransferRequest.KEY_RequestType) );

		setBinEnabled( SoapUtils.getPropertyAsBoolean(object, OneWayTransferRequest.KEY_IsBinEnabled) );

		if(SoapUtils.hasProperty(object, OneWayTransferRequest.KEY_RequestStatus))
			status = OneWayTransferRequestStatus.fromValue(SoapUtils.getPropertyAsString(object, OneWayTransferRequest.KEY_RequestStatus));

		// The totals are read with 0 as the third argument, which matches the initializer default.
		setTotalUnits( SoapUtils.getPropertyAsInteger(object, KEY_TotalUnits, 0) );
		setTotalQty( SoapUtils.getPropertyAsInteger(object, KEY_TotalQty, 0) );
		setTotalTransferred( SoapUtils.getPropertyAsInteger(object, KEY_TotalTransferred, 0) );
	}

	@Override
	public String					toString()
	{
		// totalTransferred is not put in the map, so it does not appear in the string, and null
		// enums print as "NULL".
		Map<String, Object> map = new HashMap<>();

		map.put("RequestID", requestId);
		map.put("Title", title);
		map.put("Notes", notes);

		map.put("RequestType", requestType == null ? "NULL" : requestType.toString());

		map.put("IsBinEnabled", isBinEnabled);

		map.put("RequestStatus", status == null ? "NULL" : status.toString() );

		map.put("TotalUnits", totalUnits);
		map.put("TotalQty", totalQty);

		return new ToStringBuilder().toString(getClass(), map);
	}

	////////////////////////////////////////////////////////////////////////////////
	//////////////////////	Getters/Setters:
	////////////////////////////////////////////////////////////////////////////////
	public int getRequestId() { return requestId; }
	public void setRequestId(int requestId) { this.requestId = requestId; }

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }

	public String getNotes() { return notes; }
	public void setNotes(String notes) { this.notes = notes; }

	public OneWayTransferRequestType getRequestType() { return requestType; }
	public void setRequestType(OneWayTransferRequestType requestType) { this.requestType = requestType; }

	public boolean isBinEnabled() { return isBinEnabled; }
	public void setBinEnabled(boolean binEnabled) { isBinEnabled = binEnabled; }

	public OneWayTransferRequestStatus getStatus() { return status; }
	public void setStatus(OneWayTransferRequestStatus status) { this.status = status; }

	public int getTotalQty() { return totalQty; }
	public void setTotalQty(int totalQty) { this.totalQty = totalQty; }

	public int getTotalUnits() { return totalUnits; }
	public void setTotalUnits(int totalUnits) { this.totalUnits = totalUnits; }

	public int getTotalTransferred() { return totalTransferred; }
	public void setTotalTransferred(int totalTransferred) { this.totalTransferred = totalTransferred; }

	////////////////////////////////////////////////////////////////////////////////
	//////////////////////	Methods: ISoapConvertable
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public SoapObject toSOAP()
	{
		return null;
	}
}
