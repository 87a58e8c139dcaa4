/*
 * Holds one one-way transfer request as read from a SOAP response, and renders it as text for
 * logging. The SoapObject constructor hands the object to convertFromSOAP, which copies each field
 * by looking up a KEY_ property through SoapUtils. The two nested enums convert the request type
 * and status between constant names, integer codes and short labels. Getters and setters give
 * plain access to every field. toSOAP returns null, so instances are only filled from SOAP and are
 * not written back. The public KEY_ constants are also read by the list-item summary class.
 */
package com.mobile.skustack.models.onewaytransfer;

import com.mobile.skustack.date.DateObj;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.ToStringBuilder;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class OneWayTransferRequest implements ISoapConvertable
{
	public	OneWayTransferRequest()
	{

	}
	/**
	 * Any exception thrown while parsing is logged and swallowed, so a partly parsed object is
	 * still returned. Fields read before the failing property keep their parsed values, and the
	 * rest keep the instance-initializer defaults.
	 */
	public	OneWayTransferRequest(SoapObject object)
	{
		try	{
			convertFromSOAP(object);
		}catch (Exception ex) { Trace.printStackTrace(getClass(), ex); }
	}

	@Override
	public	void		convertFromSOAP(SoapObject object)
	{
		// Fields are read in this fixed order and the constructor stops at the first exception, so
		// moving a line changes which fields are filled when one property fails to parse.
		id = SoapUtils.getPropertyAsInteger(object, KEY_ID );
		clientID = SoapUtils.getPropertyAsInteger(object, KEY_ClientID);
		warehouseID = SoapUtils.getPropertyAsInteger(object, KEY_WarehouseID);
		createdOn = SoapUtils.getPropertyAsDate(object, KEY_CreatedOn);
		createdBy = SoapUtils.getPropertyAsInteger(object, KEY_CreatedBy);
		title = SoapUtils.getPropertyAsString(object, KEY_Title);
		notes = SoapUtils.getPropertyAsString(object, KEY_Notes);
		companyID = SoapUtils.getPropertyAsInteger(object, KEY_CompanyID);
		// Type and status are parsed only when the property is present, so a missing one leaves
		// the field null instead of passing null to fromValue. The server string must be the exact
		// constant name, such as "TransferOut", because fromValue(String) uses Enum.valueOf.
		if(SoapUtils.hasProperty(object, KEY_RequestType))
			requestType = OneWayTransferRequestType.fromValue(SoapUtils.getPropertyAsString(object, KEY_RequestType));
		isBinEnabled = SoapUtils.getPropertyAsBoolean(object, KEY_IsBinEnabled);
		if(SoapUtils.hasProperty(object, KEY_RequestStatus))
			status = OneWayTransferRequestStatus.fromValue(SoapUtils.getPropertyAsString(object, KEY_RequestStatus));
		lastTransferAttemptedOn = SoapUtils.getPropertyAsDate(object, KEY_LastTransferAttemptedOn, null);
		lastTransferAttemptedBy = SoapUtils.getPropertyAsInteger(object, KEY_LastTransferAttemptedBy);
		completedOn = SoapUtils.getPropertyAsDate(object, KEY_CompletedOn, null);
		completedBy = SoapUtils.getPropertyAsInteger(object, KEY_CompletedBy);
	}

	@Override
	public String					toString()
	{
		// Top-level entries go into a HashMap, which does not keep the order in which they are
		// put.
		Map<String, Object> map = new HashMap<>();

		map.put("ID", id);
		map.put("ClientID", clientID);
		map.put("WarehouseID", warehouseID);

		// Each date/user pair is packed into its own ToStringNode and stored as one pre-rendered
		// string, so the created, last-attempt and completed details each sit under a single key.
		// A null date is shown as "NULL" instead of calling toString on null.
		ToStringBuilder.ToStringNode node = new ToStringBuilder.ToStringNode();
		node.map.put("Date", createdOn == null ? "NULL" : createdOn.toString());
		node.map.put("User", createdBy);
		map.put("Created:", node.toString());

		map.put("Title", title);
		map.put("Notes", notes);
		map.put("CompanyID", companyID);
		map.put("RequestType", requestType == null ? "NULL" : requestType.toString());
		map.put("IsBinEnabled", isBinEnabled);
		map.put("RequestStatus", status == null ? "NULL" : status.toString());


		// A fresh node is made for each group, so entries from the previous pair do not carry
		// over.
		node = new ToStringBuilder.ToStringNode();
		node.map.put("Date", lastTransferAttemptedOn == null ? "NULL" : lastTransferAttemptedOn.toString());
		node.map.put("User", lastTransferAttemptedBy);
		map.put("LastTransferAttempt:", node.toString());

		node = new ToStringBuilder.ToStringNode();
		node.map.put("Date", completedOn == null ? "NULL" : completedOn.toString());
		node.map.put("User", completedBy);
		map.put("Completed:", node.toString());

		return new ToStringBuilder().toString(getClass(), map);
	}

	public enum	OneWayTransferRequestType
	{
		/**
		 * Integer codes: All is -1, TransferIn 0 and TransferOut 1, and getValue returns the code
		 * given here.
		 */
		All(-1),
		TransferIn(0),
		TransferOut(1);

		/**
		 * IN and OUT repeat the TransferIn and TransferOut codes as compile-time constants so they
		 * can serve as switch case labels, which the per-constant value field cannot.
		 */
		private static final int	IN = 0, OUT = 1;
		private int value;
		OneWayTransferRequestType(int value){ this.value = value; }
		public final int getValue() { return value; }
		/**
		 * Gives "In" or "Out" for the two directions and falls back to the constant name, so All
		 * yields "All".
		 */
		public String toStringAbbrv()
		{
			if(this == TransferIn) return "In";
			else if(this == TransferOut) return "Out";
			return toString();
		}

		////////////////////////////////////////////////////////////////////////////////
		//////////////////////	Methods:
		////////////////////////////////////////////////////////////////////////////////
		public static OneWayTransferRequestType
		fromValue(int value)
		{
			// Maps a code back to a constant; for example, 1 gives TransferOut. Any code outside
			// -1..1 gives null, so callers must handle a null result.
			switch(value)
			{
				case (-1): return All;
				case (IN): return TransferIn;
				case (OUT): return TransferOut;
				default:
					return null;
			}
		}
		public static OneWayTransferRequestType
		fromValue(String valueStr)
		{
			// Passes null as the fallback, so a null string yields null.
			return fromValue(valueStr, null);
		}

		/**
		 * Matching is exact and by constant name, so "TransferIn" works but "transferin" or "0" do
		 * not. A null string is logged and returnValue is returned, while an unknown name makes
		 * Enum.valueOf throw IllegalArgumentException, which this catch does not handle.
		 */
		public static OneWayTransferRequestType
		fromValue(String valueStr, OneWayTransferRequestType returnValue)
		{
			try
			{
				return	Enum.valueOf(OneWayTransferRequestType.class, valueStr);
			}catch(NullPointerException ex)
			{
				Trace.printStackTrace(OneWayTransferRequestType.class, ex);
				return returnValue;
			}
		}

		/**
		 * Only TransferIn and TransferOut map to codes. All, null or a constant of another enum
		 * give Integer.MIN_VALUE, so toValue(All) differs from All.getValue(), which is -1.
		 */
		public static int
		toValue(Enum<?> enumValue)
		{
			try
			{
				if(enumValue == OneWayTransferRequestType.TransferIn) return IN;
				else if(enumValue == OneWayTransferRequestType.TransferOut) return OUT;
				return Integer.MIN_VALUE;
			}catch(Exception ex)
			{
				Trace.printStackTrace(OneWayTransferRequestType.class, ex);
				return Integer.MIN_VALUE;
			}
		}

		/**
		 * Compares against the constant names ignoring case; for example, "transferout" gives 1.
		 * "All", any other text, or null (through the caught NullPointerException) gives
		 * Integer.MIN_VALUE.
		 */
		public static int
		toValue(String enumValueString)
		{
			try
			{
				if(enumValueString.equalsIgnoreCase(OneWayTransferRequestType.TransferIn.toString()))
				{
					return IN;
				}else if(enumValueString.equalsIgnoreCase(OneWayTransferRequestType.TransferOut.toString()))
				{
					return OUT;
				}
			}catch(NullPointerException ex)
			{
				Trace.printStackTrace(OneWayTransferRequestType.class, ex);
				return Integer.MIN_VALUE;
			}
			return Integer.MIN_VALUE;
		}

	}

	public enum	OneWayTransferRequestStatus
	{
		/**
		 * Codes run from -1 for All through 5 for Closed, and the private constants below repeat
		 * 0..5 for use as case labels.
		 */
		All(-1),
		Pending(0),
		PartiallyCompleted(1),
		Completed(2),
		ErrorStatus(3),
		Deleted(4),
		Closed(5);

		private static final int	PENDING = 0, PARTIALLY_COMPLETED = 1, COMPLETED = 2, ERROR_STATUS = 3, DELETED=4, CLOSED = 5;
		private int value;
		OneWayTransferRequestStatus(int value){ this.value = value; }
		public final int getValue() { return value; }

		////////////////////////////////////////////////////////////////////////////////
		//////////////////////	Methods:
		////////////////////////////////////////////////////////////////////////////////
		public static OneWayTransferRequestStatus
		fromValue(int value)
		{
			// For example, 3 gives ErrorStatus; codes outside -1..5 give null.
			switch(value)
			{
				case (-1): return All;
				case (PENDING): return Pending;
				case (PARTIALLY_COMPLETED): return PartiallyCompleted;
				case (COMPLETED): return Completed;
				case (ERROR_STATUS): return ErrorStatus;
				case (DELETED): return Deleted;
				case (CLOSED): return Closed;
				default:
					return null;
			}
		}
		/**
		 * Exact constant-name lookup with no fallback overload. A null string is logged and gives
		 * null, and an unknown name throws IllegalArgumentException from Enum.valueOf.
		 */
		public static OneWayTransferRequestStatus
		fromValue(String valueStr)
		{
			try
			{
				return	Enum.valueOf(OneWayTransferRequestStatus.class, valueStr);
			}catch(NullPointerException ex)
			{
				Trace.printStackTrace(OneWayTransferRequestType.class, ex);
				return null;
			}
		}

		/**
		 * Pending through Closed map to 0 through 5. All, null or any other value gives
		 * Integer.MIN_VALUE.
		 */
		public static int
		toValue(Enum<?> enumValue)
		{
			try
			{
				if(enumValue == OneWayTransferRequestStatus.Pending) return PENDING;
				else if(enumValue == OneWayTransferRequestStatus.PartiallyCompleted) return PARTIALLY_COMPLETED;
				else if(enumValue == OneWayTransferRequestStatus.Completed) return COMPLETED;
				else if(enumValue == OneWayTransferRequestStatus.ErrorStatus) return ERROR_STATUS;
				else if(enumValue == OneWayTransferRequestStatus.Deleted) return DELETED;
				else if(enumValue == OneWayTransferRequestStatus.Closed) return CLOSED;
				else return Integer.MIN_VALUE;
			}catch(Exception ex)
			{
				Trace.printStackTrace(OneWayTransferRequestType.class, ex);
				return Integer.MIN_VALUE;
			}
		}

		/**
		 * Case-insensitive name match; for example, "completed" gives 2. Unmatched text gives
		 * Integer.MIN_VALUE, and so does null, because its NullPointerException is caught by the
		 * general handler.
		 */
		public static int
		toValue(String enumValueString)
		{
			try
			{
				if(enumValueString.equalsIgnoreCase(OneWayTransferRequestStatus.Pending.toString())) return PENDING;
				else if(enumValueString.equalsIgnoreCase(OneWayTransferRequestStatus.PartiallyCompleted.toString())) return PARTIALLY_COMPLETED;
				else if(enumValueString.equalsIgnoreCase(OneWayTransferRequestStatus.Completed.toString())) return COMPLETED;
				else if(enumValueString.equalsIgnoreCase(OneWayTransferRequestStatus.ErrorStatus.toString())) return ERROR_STATUS;
				else if(enumValueString.equalsIgnoreCase(OneWayTransferRequestStatus.Deleted.toString())) return DELETED;
				else if(enumValueString.equalsIgnoreCase(OneWayTransferRequestStatus.Closed.toString())) return CLOSED;
			}catch(Exception ex)
			{
				Trace.printStackTrace(OneWayTransferRequestType.class, ex);
				return Integer.MIN_VALUE;
			}
			return Integer.MIN_VALUE;
		}

	}

	/**
	 * Property names looked up in the SOAP object; the list-item class reuses several of them, so
	 * both classes read the same server fields.
	 */
	public static final String
	KEY_ID						= "ID",
	KEY_ClientID				= "ClientID",
	KEY_WarehouseID				= "WarehouseID",
	KEY_CreatedOn				= "CreatedOn",
	KEY_CreatedBy				= "CreatedBy",
	KEY_Title					= "Title",
	KEY_Notes					= "Notes",
	KEY_CompanyID				= "CompanyID",
	KEY_RequestType				= "RequestType",
	KEY_IsBinEnabled			= "IsBinEnabled",
	KEY_RequestStatus			= "RequestStatus",
	KEY_LastTransferAttemptedOn	= "LastTransferAttemptedOn",
	KEY_LastTransferAttemptedBy	= "LastTransferAttemptedBy",
	KEY_CompletedOn				= "CompletedOn",
	KEY_CompletedBy				= "CompletedBy";

	////////////////////////////////////////////////////////////////////////////////
	//////////////////////	Members:
	////////////////////////////////////////////////////////////////////////////////
	private			int								id;
	private			int								clientID;
	private			int								warehouseID;
	/**
	 * The DateObj and enum fields are left out of the initializer block, so they stay null until
	 * set, which is why toString tests them for null.
	 */
	private			DateObj							createdOn;
	private			int								createdBy;
	private			String							title;
	private			String							notes;
	private			int								companyID;
	private			OneWayTransferRequestType		requestType;
	private			boolean							isBinEnabled;
	private			OneWayTransferRequestStatus		status;
	private			DateObj							lastTransferAttemptedOn;
	private			int								lastTransferAttemptedBy;
	private			DateObj							completedOn;
	private			int								completedBy;

	{
		// Runs before either constructor body, so these defaults remain in any field that
		// convertFromSOAP did not reach.
		id = 0;
		clientID = 0;
		warehouseID = 0;
		createdBy = 0;
		title = "";
		notes = "";
		companyID = 0;
		isBinEnabled = false;
		lastTransferAttemptedBy = 0;
		completedBy = 0;
	}

	////////////////////////////////////////////////////////////////////////////////
	//////////////////////	Getters/Setters:
	////////////////////////////////////////////////////////////////////////////////
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }

	public int getClientID() { return clientID; }
	public void setClientID(int clientID) { this.clientID = clientID; }

	public int getWarehouseID() { return warehouseID; }
	public void setWarehouseID(int warehouseID) { this.warehouseID = warehouseID; }

	public DateObj getCreatedOn() { return createdOn; }
	public void setCreatedOn(DateObj createdOn) { this.createdOn = createdOn; }

	public int getCreatedBy() { return createdBy; }
	public void setCreatedBy(int createdBy) { this.createdBy = createdBy; }

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }

	public String getNotes() { return notes; }
	public void setNotes(String notes) { this.notes = notes; }

	public int getCompanyID() { return companyID; }
	public void setCompanyID(int companyID) { this.companyID = companyID; }

	public OneWayTransferRequestType getRequestType() { return requestType; }
	public void setRequestType(OneWayTransferRequestType requestType) { this.requestType = requestType; }

	public boolean isBinEnabled() { return isBinEnabled; }
	public void setBinEnabled(boolean binEnabled) { isBinEnabled = binEnabled; }

	public OneWayTransferRequestStatus getStatus() { return status; }
	public void setStatus(OneWayTransferRequestStatus status) { this.status = status; }

	public DateObj getLastTransferAttemptedOn() { return lastTransferAttemptedOn; }
	public void setLastTransferAttemptedOn(DateObj lastTransferAttemptedOn) { this.lastTransferAttemptedOn = lastTransferAttemptedOn; }

	public int getLastTransferAttemptedBy() { return lastTransferAttemptedBy; }
	public void setLastTransferAttemptedBy(int lastTransferAttemptedBy) { this.lastTransferAttemptedBy = lastTransferAttemptedBy; }

	public DateObj getCompletedOn() { return completedOn; }
	public void setCompletedOn(DateObj completedOn) { this.completedOn = completedOn; }

	public int getCompletedBy() { return completedBy; }
	public void setCompletedBy(int completedBy) { this.completedBy = completedBy; }
	////////////////////////////////////////////////////////////////////////////////
	//////////////////////	Methods: ISoapConvertable
	////////////////////////////////////////////////////////////////////////////////
	@Override
	public SoapObject toSOAP() { return null; }
}
