/*
 * Models one cycle-count bin audit as returned by a SOAP service. The SoapObject constructor runs
 * convertFromSOAP inside a try/catch; it reads the scalar fields with fallback values, parses the
 * status name, and appends one CycleCountBinAuditItem per nested child of Items. toString renders
 * the scalar fields through ToStringBuilder for logging.
 */
package com.mobile.skustack.models.cyclecount;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.CycleCountBinAuditStatus;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.ToStringBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class CycleCountBinAudit implements ISoapConvertable
{
	// -----------------------------------------------------------------------------
	public static final String KEY_ID 						= "ID";
	/**
	 * Property names read from the SoapObject; toString reuses them as labels.
	 */
	public static final String KEY_BinID 					= "BinID";
	public static final String KEY_BinName 					= "BinName";
	public static final String KEY_SubmittedBy 				= "SubmittedBy";
	public static final String KEY_SubmittedByUserName 		= "SubmittedByUserName";
	public static final String KEY_SubmittedOn 				= "SubmittedOn";
	public static final String KEY_AcceptedBy 				= "AcceptedBy";
	public static final String KEY_AcceptedOn 				= "AcceptedOn";
	public static final String KEY_TotalItems 				= "TotalItems";
	public static final String KEY_Status 					= "Status";
	public static final String KEY_Items 					= "Items";
	// -----------------------------------------------------------------------------
	private long id = 0;
	// -----------------------------------------------------------------------------
	private int binID = 0;
	/**
	 * Field initializers differ from the conversion fallbacks: a no-argument audit has ids of 0,
	 * while a converted one missing BinID, SubmittedBy or AcceptedBy gets -1.
	 */
	private String binName = "";
	
	private int submittedBy = 0;
	private String submittedByUserName = "";
	private int acceptedBy = 0;
	// -----------------------------------------------------------------------------
	private DateTime submittedOn;
	/**
	 * Both dates stay null on a no-argument instance; convertFromSOAP passes a NullDateTime as the
	 * fallback for a missing date.
	 */
	private DateTime acceptedOn;
	// -----------------------------------------------------------------------------
	private int totalItems;
	/**
	 * Status starts as Unknown, and conversion falls back to Unknown as well.
	 */
	private CycleCountBinAuditStatus status = CycleCountBinAuditStatus.Unknown;
	/**
	 * convertFromSOAP adds to this list rather than replacing it, so items placed here by setItems
	 * before conversion are kept.
	 */
	private List<CycleCountBinAuditItem> items = new ArrayList<CycleCountBinAuditItem>();
	// -----------------------------------------------------------------------------
	
	public CycleCountBinAudit()
	{
		
	}
	
	public CycleCountBinAudit(SoapObject soapObject)
	{
		// Exceptions during conversion are logged and swallowed, leaving the fields parsed so far
		// and defaults for the rest.
		try
		{
			convertFromSOAP(soapObject);
			
		}catch(Exception e){
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject soapObject)
	{
		ConsoleLogger.infoConsole(getClass(), "CycleCountBinAudit > convertFromSOAP");
		// -----------------------------------------------------------------------------
		setId(SoapUtils.getPropertyAsInteger(soapObject, KEY_ID, -1));
		setBinID(SoapUtils.getPropertyAsInteger(soapObject, KEY_BinID, -1));
		setBinName(SoapUtils.getPropertyAsString(soapObject, KEY_BinName, ""));
		setSubmittedBy(SoapUtils.getPropertyAsInteger(soapObject, KEY_SubmittedBy, -1));
		setSubmittedByUserName(SoapUtils.getPropertyAsString(soapObject, KEY_SubmittedByUserName, ""));
		setSubmittedOn(SoapUtils.getPropertyAsDateTime(soapObject, KEY_SubmittedOn, new DateTime.NullDateTime()));
		setAcceptedBy(SoapUtils.getPropertyAsInteger(soapObject, KEY_AcceptedBy, -1));
		setAcceptedOn(SoapUtils.getPropertyAsDateTime(soapObject, KEY_AcceptedOn, new DateTime.NullDateTime()));
		// TotalItems is taken from the response as given, not counted from the Items list, so it
		// can differ from getItems().size().
		setTotalItems(SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalItems, 0));
		// The Status string is matched by fromValue. Unknown serves both as the value when the
		// property is missing and as the fallback passed to fromValue.
		setStatus(CycleCountBinAuditStatus.fromValue(SoapUtils.getPropertyAsString(soapObject, KEY_Status, CycleCountBinAuditStatus.Unknown.name()), CycleCountBinAuditStatus.Unknown));
		// -----------------------------------------------------------------------------
		if(SoapUtils.hasProperty(soapObject, KEY_Items))
		{
			ConsoleLogger.infoConsole(getClass(), "CycleCountBinAudit > convertFromSOAP > hasProperty KEY_ITEMS");
			SoapObject billingListObj = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Items);
			if(billingListObj != null)
			{
				int count = billingListObj.getPropertyCount();
				// Children of Items are read by position and non-SoapObject entries are skipped,
				// so the number of items added can be lower than count.
				for(int i = 0; i < count; i++)
				{
					SoapObject billingInfoObj = SoapUtils.getPropertyAsSoapObject(billingListObj, i);
					if(billingInfoObj != null)
					{
						CycleCountBinAuditItem auditItem = new CycleCountBinAuditItem(billingInfoObj);
						items.add(auditItem);
					}
				}
			}
		}
	}
	
	@Override
	public String toString()
	{
		ToStringBuilder builder = new ToStringBuilder();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(KEY_ID, id);
		map.put(KEY_BinID, binID);
		map.put(KEY_BinName, binName);
		map.put(KEY_SubmittedBy, submittedBy);
		map.put(KEY_SubmittedByUserName, submittedByUserName);
		// Null dates and a null status print as the text NULL instead of failing; the items list
		// is left out of the output.
		map.put(KEY_SubmittedOn, submittedOn != null ? submittedOn : "NULL");
		map.put(KEY_AcceptedBy, acceptedBy);
		map.put(KEY_AcceptedOn, acceptedOn != null ? acceptedOn : "NULL");
		map.put(KEY_TotalItems, totalItems);
		map.put(KEY_Status, status != null ? status.name() : "NULL");
		return builder.toString(this.getClass(), map);
	}
	
	// -----------------------------------------------------------------------------
	
	public long getId()
	{
		return id;
	}
	public void setId(long id)
	{
		this.id = id;
	}
	
	public int getBinID()
	{
		return binID;
	}
	public void setBinID(int binID)
	{
		this.binID = binID;
	}
	
	public String getBinName()
	{
		return binName;
	}
	public void setBinName(String binName)
	{
		this.binName = binName;
	}
	
	public int getSubmittedBy()
	{
		return submittedBy;
	}

	public void setSubmittedBy(int submittedBy)
	{
		this.submittedBy = submittedBy;
	}

	public String getSubmittedByUserName()
	{
		return submittedByUserName;
	}

	public void setSubmittedByUserName(String submittedByUserName)
	{
		this.submittedByUserName = submittedByUserName;
	}

	public DateTime getSubmittedOn()
	{
		return this.submittedOn;
	}
	public void setSubmittedOn(DateTime submittedOn)
	{
		this.submittedOn = submittedOn;
	}

	public int getAcceptedBy()
	{
		return acceptedBy;
	}

	public void setAcceptedBy(int acceptedBy)
	{
		this.acceptedBy = acceptedBy;
	}
	
	public DateTime getAcceptedOn()
	{
		return this.acceptedOn;
	}
	public void setAcceptedOn(DateTime acceptedOn)
	{
		this.acceptedOn = acceptedOn;
	}
	
	public int getTotalItems()
	{
		return this.totalItems;
	}
	public void setTotalItems(int totalItems)
	{
		this.totalItems = totalItems;
	}
	
	public CycleCountBinAuditStatus getStatus()
	{
		return status;
	}
	public void setStatus(CycleCountBinAuditStatus status)
	{
		this.status = status;
	}
	
	/**
	 * Returns the live list that convertFromSOAP appends to.
	 */
	public List<CycleCountBinAuditItem> getItems()
	{
		return this.items;
	}
	public void setItems(List<CycleCountBinAuditItem> items)
	{
		this.items = items;
	}
	@Override
	public SoapObject toSOAP()
	{
		return null;
	}
	
}
