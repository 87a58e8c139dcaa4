/*
 * Converts a SOAP list of purchase order containers into POContainer items, appended to the
 * inherited listResults after the base class's convertFromSOAP has run. The paging accessors use
 * the inherited totalPages and currentPage fields.
 */
package com.mobile.skustack.models.responses.po;

import com.mobile.skustack.models.po.POContainer;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;

import org.ksoap2.serialization.SoapObject;

public class POContainer_GetAll_Response extends PaginatedWebServiceResponse<POContainer>{

	public POContainer_GetAll_Response() {}

	public POContainer_GetAll_Response(SoapObject Soap){
		convertFromSOAP(Soap);
	}

	@Override
	public void convertFromSOAP(SoapObject SoapObject)
	{

		super.convertFromSOAP(SoapObject);
		// These are set after the base conversion, so they replace any paging values it read, and
		// the result is reported as page 1 of 1.
		setTotalPages(1);
		setCurrentPage(1);
		
		if (SoapObject.hasProperty("Items"))
		{
			// Get `Items` SoapObject (POContainer[] object)
			final SoapObject itemsAttr = (SoapObject) SoapObject.getProperty("Items");
			final int attrCount = itemsAttr.getPropertyCount();
			for (int i = 0; i < attrCount; i++){
				// A child that is not a SoapObject throws ClassCastException out of the
				// constructor, leaving the items added so far in the list.
				final SoapObject item = (SoapObject) itemsAttr.getProperty(i);
				final POContainer listItem = new POContainer(item);
				listResults.add(listItem);
			}
		}
	}

	
	@Override
	public SoapObject toSOAP() {
		return null;
	}

	
	@Override
	public int getTotalPages() {
		return totalPages;
	}
	
	@Override
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	@Override
	public int getCurrentPage() {
		return currentPage;
	}
	
	@Override
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	

}
