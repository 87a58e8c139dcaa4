/*
 * Abstract base for SOAP responses that carry paging counters. convertFromSOAP copies TotalPages
 * and CurrentPage from the SOAP object into two protected fields, which subclasses can read
 * directly or through the accessors. Both counters start at 0, and a missing property also yields
 * 0.
 */
package com.mobile.skustack.models.responses;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public abstract class PagedWebServiceResponse extends WebServiceResponse{	
	private final String KEY_TotalPages  = "TotalPages";
	private final String KEY_CurrentPage = "CurrentPage";
	
	protected int totalPages;
	protected int currentPage;
	
	public PagedWebServiceResponse(){
		super();
		this.totalPages = 0;
		this.currentPage = 0;
	}
	
	public PagedWebServiceResponse(SoapObject object){
		super();
		this.totalPages = 0;
		this.currentPage = 0;
	}
	
	public void convertFromSOAP(final SoapObject object){
		// The two reads run in order, so if reading TotalPages throws, CurrentPage keeps its
		// earlier value and the failure is only logged.
		try{
			setTotalPages(SoapUtils.getPropertyAsInteger(object, KEY_TotalPages, 0));
			setCurrentPage(SoapUtils.getPropertyAsInteger(object, KEY_CurrentPage, 0));
		}
		catch(NumberFormatException e){
			Trace.printStackTrace(this.getClass(), e);
		}
		catch (IllegalArgumentException e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	
	
	
	public int getTotalPages() {
		return totalPages;
	}
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	} 

	
	
	
	
}
