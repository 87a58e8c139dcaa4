/*
 * Parses a paginated list of transfer requests. After the parent parse, TotalRecords is read, and
 * each child under "Items" becomes a WarehouseInventoryTransferRequest appended to the list
 * results. A missing "Items" property leaves the list as the parent parse left it. Exceptions
 * thrown while parsing in the SOAP constructor are logged.
 */
package com.mobile.skustack.models.responses.warehouse.transfers;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.utils.IntegerUtils;

import org.ksoap2.serialization.SoapObject;

public class WarehouseInventoryTransferRequestListResult extends PaginatedWebServiceResponse<WarehouseInventoryTransferRequest>
{

	private int totalRecords = 0;

	public WarehouseInventoryTransferRequestListResult()
	{
		super();
	}

	public WarehouseInventoryTransferRequestListResult(SoapObject soapResponse)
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
		// The 0 is the fallback passed to IntegerUtils.parseInt for the TotalRecords text.
		this.setTotalRecords(IntegerUtils.parseInt(response.getPropertyAsString("TotalRecords"), 0));
		if (response.hasProperty("Items"))
		{
			SoapObject itemsSoap = (SoapObject) response.getProperty("Items");
			int count = itemsSoap.getPropertyCount();
			for (int i = 0; i < count; i++)
			{
				SoapObject itemSoap = (SoapObject) itemsSoap.getProperty(i);
				WarehouseInventoryTransferRequest request = new WarehouseInventoryTransferRequest(itemSoap);
				// Requests are appended, so parsing twice into one object repeats every entry.
				this.listResults.add(request);
			}
		}
	}

	public void setTotalRecords(int totalRecords)
	{
		this.totalRecords = totalRecords;
	}

	public int getTotalRecords()
	{
		return this.totalRecords;
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

}
