/*
 * Parses a SOAP reply whose child elements are warehouse bins into a single-page list of
 * WarehouseBin. The constructor runs convertFromSOAP and logs any exception. After the base class
 * reads its part, each child of the root that SoapUtils returns as a SoapObject becomes one bin.
 * getItem then finds a bin by its id.
 */
package com.mobile.skustack.models.responses.cyclecount;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.warehousebin.WarehouseBin;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBin_CycleCount_GetSavedSearches_Response extends PaginatedWebServiceResponse<WarehouseBin>
{

	public WarehouseBin_CycleCount_GetSavedSearches_Response(SoapObject soapObject)
	{		
		try 
		{
			convertFromSOAP(soapObject);
		} 
		
		catch (Exception e) 
		{
			Trace.printStackTrace(getClass(), e);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject soapObject)
	{
		super.convertFromSOAP(soapObject);
		
		List<WarehouseBin> binsList = new ArrayList<WarehouseBin>();
		
		for (int i = 0; i < soapObject.getPropertyCount(); i++) 
		{
	        SoapObject warehouseBinSoapObject = 
	        		SoapUtils.getPropertyAsSoapObject(soapObject, i);
	        
	        // Children that are not objects are skipped, so a reply with no bin elements yields an
	        // empty list, not null.
	        if (warehouseBinSoapObject != null)
	        {
	        	WarehouseBin bin = new WarehouseBin(warehouseBinSoapObject);
	        	binsList.add(bin);
	        }
		  }
		
		listResults = binsList;
		
		ConsoleLogger.infoConsole(getClass(), "listResults.size: " + listResults.size());
		
		// We have only one page of results
		setTotalPages(1);
		setCurrentPage(1);
	}
	
	   /**
	    * The argument is compared with getBinID(), not used as a position; the first bin with that
	    * id is returned, and null when none matches or the list is missing.
	    */
	   public WarehouseBin getItem(int index)
	    {
	    	try
	    	{
	    		for (WarehouseBin a : listResults)
	    		{
	    			if (a.getBinID() == index)
	    				return a;
	    		}
	    	}
	    	
	    	catch (Exception e)
	    	{
	    		Trace.printStackTrace(getClass(), e);
	    	}
	    	
	    	return null;
	    }

}
