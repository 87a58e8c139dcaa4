/*
 * Reads the result of marking a transfer request as shipped: a success flag, a message and a
 * per-item result for each child under "ResponseItems". convertFromSOAP sets the flag and message
 * first and then fills the items. Exceptions raised while parsing in the SOAP constructor are
 * logged with the app context, leaving the fields at whatever point the parse reached.
 */
package com.mobile.skustack.models.responses.warehouse.transfers;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class WarehouseInventoryTransferRequestSetShippedResponse implements ISoapConvertable
{

	public static final String KEY_Success = "Success";
	public static final String KEY_SuccessMsg = "SuccessMsg";
	public static final String KEY_ResponseItems = "ResponseItems";
	/**
	 * These defaults remain when parsing fails before the matching setter runs, so a failed parse
	 * reports no success.
	 */
	private boolean success = false;
	private String successMsg = "";
	private ArrayList<WarehouseInventoryTransferRequestSetShippedResponseItem> responseItems = new ArrayList<WarehouseInventoryTransferRequestSetShippedResponseItem>();

	public WarehouseInventoryTransferRequestSetShippedResponse()
	{
		super();
	}

	public WarehouseInventoryTransferRequestSetShippedResponse(SoapObject soapResponse)
	{
		super();
		try
		{
			convertFromSOAP(soapResponse);
		} catch (Exception e)
		{
			Trace.printStackTrace(getClass(), Skustack.context, e);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject response)
	{
		setSuccess(SoapUtils.getPropertyAsBoolean(response, KEY_Success));
		setSuccessMsg(SoapUtils.getPropertyAsString(response, KEY_SuccessMsg));
		// Items are read after the flag and message, so a failure in either lookup leaves the item
		// list empty.
		populateResponseItemsFromSoap(response);
	}

	private void populateResponseItemsFromSoap(SoapObject soapResponse)
	{
		// Without this key the item list stays as it was, which is empty on a fresh object.
		if (soapResponse.hasProperty(KEY_ResponseItems))
		{
			SoapObject itemsSoap = (SoapObject) soapResponse.getProperty(KEY_ResponseItems);
			int count = itemsSoap.getPropertyCount();
			for (int i = 0; i < count; i++)
			{
				// Each child must be a SoapObject; any other child type throws and stops adding
				// items.
				SoapObject itemSoap = (SoapObject) itemsSoap.getProperty(i);
				WarehouseInventoryTransferRequestSetShippedResponseItem item = new WarehouseInventoryTransferRequestSetShippedResponseItem(itemSoap);
				// Items are appended rather than replacing the list, so each call adds to any
				// earlier results.
				responseItems.add(item);
			}
		}
	}

	public String getSuccessMsg()
	{
		return this.successMsg;
	}

	public void setSuccessMsg(String successMsg)
	{
		this.successMsg = successMsg;
	}

	public boolean isSuccess()
	{
		return this.success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public ArrayList<WarehouseInventoryTransferRequestSetShippedResponseItem> getResponseItems()
	{
		return this.responseItems;
	}

	public void setResponseItems(ArrayList<WarehouseInventoryTransferRequestSetShippedResponseItem> responseItems)
	{
		this.responseItems = responseItems;
	}

	@Override
	public SoapObject toSOAP()
	{
		// No SOAP form is built for this response, so callers get null.
		return null;
	}

}
