/*
 * Parses a SOAP reply of suggested warehouse bins into a single-page list of WarehouseBin. Parsing
 * starts in the constructor, which logs rather than rethrows exceptions. Each root child that
 * SoapUtils yields as a SoapObject becomes a bin, and getItem searches the list by bin id.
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

public class WarehouseBin_CycleCount_GetSuggestions_Response extends PaginatedWebServiceResponse<WarehouseBin>
{

	public WarehouseBin_CycleCount_GetSuggestions_Response(SoapObject soapObject)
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
	        
	        // Null results from SoapUtils are dropped, so the list only holds bins that were
	        // built.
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
	    * Looks up by getBinID() rather than list position: getItem(7) returns the first bin whose
	    * id is 7, or null after a full pass without a match.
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
