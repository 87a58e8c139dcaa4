package com.mobile.skustack.models.responses.fba;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.fba.FBAInboundShipmentListItem;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * Models the paginated response holding a list of FBA inbound shipments.
 */
public class FBAInboundShipmentListResponse 
	extends PaginatedWebServiceResponse<FBAInboundShipmentListItem> 
{

	public FBAInboundShipmentListResponse() 
	{ }

    /**
     * Unlike the other responses, exceptions from parsing here are not caught and reach the
     * caller.
     */
    public FBAInboundShipmentListResponse(SoapObject soapObject)
    {
    	convertFromSOAP(soapObject);
    }
	
    /**
	 * Parses the paginated parameters, as well as
	 * the list of FBAInboundShipmentListItem's
	 */
	@Override
	public void convertFromSOAP(SoapObject response) 
	{
		try
		{
			// When a page value is missing or will not parse, it falls back to 1.
			int parsedTotalPages = SoapUtils.getPropertyAsInteger(response, "TotalPages", 1);

			int parsedCurrentPage = SoapUtils.getPropertyAsInteger(response, "CurrentPage", 1);

			this.totalPages = parsedTotalPages;
			this.currentPage = parsedCurrentPage;
		}

		catch (NumberFormatException e) 
		{
			Trace.printStackTrace(getClass(), e);
		} 
		
		catch (IllegalArgumentException e) 
		{
			Trace.printStackTrace(getClass(), e);
		}

		// Convert the array of XML Elements to SoapObjects
		// so we can easily read the data.
		if (response.hasProperty("Items")) 
		{
			// A null or non-object Items value throws here.
			SoapObject responseObjectsArray = 
					(SoapObject) response.getProperty("Items");

			for (int i = 0; i < responseObjectsArray.getPropertyCount(); i++) 
			{
				SoapObject childObject = 
						(SoapObject) responseObjectsArray.getProperty(i);

				// Create a list item and add it to the results
				FBAInboundShipmentListItem record = 
						new FBAInboundShipmentListItem(childObject);

				// Items are appended to listResults rather than replacing it, so parsing twice
				// duplicates them.
				listResults.add(record);
			}
		} 
		
		else 
		{
			ConsoleLogger.errorConsole(getClass(), 
					"response.hasProperty(Items) is not a valid property of this object!");
		}
	}

}
