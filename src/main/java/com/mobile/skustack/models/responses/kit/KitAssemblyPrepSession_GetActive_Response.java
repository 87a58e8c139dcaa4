/*
 * Builds a single-page paginated list of KitAssemblyPrepSession objects, one for each child of the
 * SOAP reply. Total and current page are fixed at 1 before the children are read. The page
 * accessors only read and write the inherited fields.
 */
package com.mobile.skustack.models.responses.kit;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitAssemblyPrepSession;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyPrepSession_GetActive_Response 
    extends PaginatedWebServiceResponse<KitAssemblyPrepSession>
{


	public KitAssemblyPrepSession_GetActive_Response()
	{
		
	}

	public KitAssemblyPrepSession_GetActive_Response(SoapObject soap) 
	{
		this.convertFromSOAP(soap);
	}

	@Override
	public void convertFromSOAP(SoapObject soap) 
	{
		try 
		{
			// The reply carries no paging data, so both the total and the current page are set to
			// 1.
			this.setTotalPages(1);
			this.setCurrentPage(1);
		} 
		catch (NumberFormatException e) 
		{
			Trace.printStackTrace(getClass(), e);
		} 
		catch (IllegalArgumentException e) 
		{
			Trace.printStackTrace(getClass(), e);
		}
		

		int propertyCount = soap.getPropertyCount();
		
		
		for(int i = 0; i < propertyCount; i++)
		{
			// Each child is cast to SoapObject; a child of any other type makes the cast throw,
			// and the exception leaves this method.
			SoapObject node = (SoapObject) soap.getProperty(i);	
			
			KitAssemblyPrepSession session = new KitAssemblyPrepSession(node);
			// Entries are appended to the inherited list without clearing it first, so a second
			// call adds the same children again.
			listResults.add(session);
		}
	}

	@Override
	public SoapObject toSOAP()
	{
		// Returns null; no SOAP form is built for this response.
		return null;
	}

	@Override
	public void setTotalPages(int totalPages) 
	{
		this.totalPages = totalPages;	
	}

	@Override
	public int getTotalPages()
	{
		return totalPages;
	}

	@Override
	public void setCurrentPage(int currentPage) 
	{
		this.currentPage = currentPage;
	}

	@Override
	public int getCurrentPage()
	{
		return currentPage;
	}

	@Override
	public List<KitAssemblyPrepSession> getListResults() 
	{
		return super.getListResults();
	}

	@Override
	public void setListResults(List<KitAssemblyPrepSession> listResults) 
	{
		super.setListResults(listResults);

	}	   

}
