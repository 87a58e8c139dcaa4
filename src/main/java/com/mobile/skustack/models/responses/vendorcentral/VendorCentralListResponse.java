/*
 * Reads page numbers and shipment summaries from a paginated SOAP reply. TotalPages and
 * CurrentPage default to 1 when absent. Unlike the other responses here, the SOAP constructor does
 * not catch exceptions. A null response or a bad cast therefore reaches the caller.
 */
package com.mobile.skustack.models.responses.vendorcentral;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.vendorCentral.VendorCentralShipmentListItem;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class VendorCentralListResponse extends PaginatedWebServiceResponse<VendorCentralShipmentListItem>
{

	public VendorCentralListResponse()
	{
		super();
	}

	public VendorCentralListResponse(SoapObject soapResponse)
	{
		super();
		convertFromSOAP(soapResponse);
	}

	@Override
	public void convertFromSOAP(SoapObject response)
	{
		// Paging is guarded on its own, so a NumberFormatException or IllegalArgumentException is
		// logged and item parsing still runs.
		try
		{
			int totalPages = SoapUtils.getPropertyAsInteger(response, "TotalPages", 1);
			int currentPage = SoapUtils.getPropertyAsInteger(response, "CurrentPage", 1);
			this.setTotalPages(totalPages);
			this.setCurrentPage(currentPage);
		} catch (NumberFormatException e)
		{
			Trace.printStackTrace(getClass(), e);
		} catch (IllegalArgumentException e)
		{
			Trace.printStackTrace(getClass(), e);
		}

		// This check sits outside the try, so a null response throws here.
		if (response.hasProperty("Items"))
		{
			SoapObject list_SoapObject = (SoapObject) response.getProperty("Items");
			int propertyCount = list_SoapObject.getPropertyCount();
			for (int i = 0; i < propertyCount; i++)
			{
				SoapObject listItemSoap = (SoapObject) list_SoapObject.getProperty(i);
				VendorCentralShipmentListItem listItem = new VendorCentralShipmentListItem(listItemSoap);
				// Items are appended to listResults, so calling convertFromSOAP twice on one
				// object lists every shipment twice.
				this.listResults.add(listItem);
			}
		} else
		{
			ConsoleLogger.errorConsole(getClass(), "response.hasProperty(Items) is not a valid property of this object!");
		}
	}

	@Override
	public void setCurrentPage(int page)
	{
		// Both setters write the parent's fields directly.
		super.currentPage = page;
	}

	@Override
	public void setTotalPages(int pages)
	{
		super.totalPages = pages;
	}

	@Override
	public List<VendorCentralShipmentListItem> getListResults()
	{
		return super.getListResults();
	}

}
