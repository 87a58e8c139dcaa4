/*
 * Parses a paginated warehouse event history reply. After the parent parse, each record under
 * "WarehouseEventsHistory" is appended to the list results. Each string under "EventNames" is
 * appended to eventNames. The "All Event Names" entry is added before the server's names, even
 * when none arrive. On a fresh object it therefore sits at index 0, as a choice that covers every
 * event.
 */
package com.mobile.skustack.models.responses.warehouse;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.warehouse.WarehouseEventsHistory;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class GetWarehouseEventsHistoryResponse extends PaginatedWebServiceResponse<WarehouseEventsHistory>
{

	public static final String ALL_EVENT_NAMES_FILTER = "All Event Names";
	public static final String KEY_WarehouseEventNames = "EventNames";
	public static final String KEY_WarehouseEventsHistory = "WarehouseEventsHistory";
	/**
	 * Public and mutable, and also replaceable through setEventNames; it starts empty.
	 */
	public List<String> eventNames = new ArrayList<String>();

	public GetWarehouseEventsHistoryResponse()
	{
		super();
	}

	public GetWarehouseEventsHistoryResponse(SoapObject soapResponse)
	{
		super();
		try
		{
			convertFromSOAP(soapResponse);
		} catch (Exception e)
		{
			Trace.printStackTrace(getClass(), e);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject response)
	{
		super.convertFromSOAP(response);
		if (SoapUtils.hasProperty(response, KEY_WarehouseEventsHistory))
		{
			SoapObject warehouseEventsList = SoapUtils.getPropertyAsSoapObject(response, KEY_WarehouseEventsHistory);
			if (warehouseEventsList != null)
			{
				int count = warehouseEventsList.getPropertyCount();
				for (int i = 0; i < count; i++)
				{
					SoapObject warehouseEventSoap = (SoapObject) warehouseEventsList.getProperty(i);
					WarehouseEventsHistory warehouseEvent = new WarehouseEventsHistory(warehouseEventSoap);
					this.listResults.add(warehouseEvent);
				}
			}
		}
		// Runs on every call, so parsing twice into the same object adds this entry, and the names
		// after it, a second time.
		eventNames.add(ALL_EVENT_NAMES_FILTER);
		if (SoapUtils.hasProperty(response, KEY_WarehouseEventNames))
		{
			SoapObject eventNamesList = SoapUtils.getPropertyAsSoapObject(response, KEY_WarehouseEventNames);
			if (eventNamesList != null)
			{
				int count = eventNamesList.getPropertyCount();
				for (int i = 0; i < count; i++)
				{
					// Names are read by position, so the list keeps the server's order after the
					// fixed first entry.
					String eventName = eventNamesList.getPropertyAsString(i);
					this.eventNames.add(eventName);
				}
			}
		}
	}

	/**
	 * Returns the same list that getListResults returns.
	 */
	public List<WarehouseEventsHistory> getEventsList()
	{
		return super.getListResults();
	}

	public List<String> getEventNames()
	{
		return this.eventNames;
	}

	public void setEventNames(List<String> eventNames)
	{
		this.eventNames = eventNames;
	}

}
