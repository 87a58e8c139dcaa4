/*
 * Generic base for paged SOAP responses that also collect a list of parsed items. convertFromSOAP
 * fills the paging counters and the pallet reference, and subclasses add their own items to
 * listResults, which the constructor creates empty. size, clear and getListResults all go through
 * that list, and size reports 0 when the list has been set to null.
 */
package com.mobile.skustack.models.responses;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@SuppressWarnings({ "rawtypes" })
abstract public class PaginatedWebServiceResponse<T> extends WebServiceResponse{	
	private final String KEY_TotalPages  = "TotalPages";
	private final String KEY_CurrentPage = "CurrentPage";
	protected final String KEY_PalletReference = "PalletReference";
	
	protected int totalPages;
	protected int currentPage;
	protected String palletReference = "";
	
	protected List<T> listResults;
	
	
	public PaginatedWebServiceResponse(){
		super();
		this.listResults = new LinkedList<T>();
	}

	
	@Override
	public void convertFromSOAP(final SoapObject object){
		try{
			setTotalPages(SoapUtils.getPropertyAsInteger(object, KEY_TotalPages, 0));
			setCurrentPage(SoapUtils.getPropertyAsInteger(object, KEY_CurrentPage, 0));
			this.palletReference = SoapUtils.getPropertyAsString(object, KEY_PalletReference, "");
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

	public void clear(){
		getListResults().clear();;
	}

	
	public int size(){
		if(getListResults() != null){
			return getListResults().size();
		}
		return 0;
	}	
	
	
	// When the list has been set to null, this returns a new empty list on each call, so items
	// added to that result are not kept.
	public List<T> getListResults(){
		if(this.listResults != null){
			return this.listResults;
		}
		return new LinkedList<T>();
	}
	
	public void setListResults(final List<T> listResults){
		this.listResults = listResults;
	}
	
	
	public String getPalletReference(){
		return this.palletReference;
	}
	
	public void setPalletReference(final String PalletReference){
		this.palletReference = PalletReference;
	}
	
	
	
	

	
	
}
