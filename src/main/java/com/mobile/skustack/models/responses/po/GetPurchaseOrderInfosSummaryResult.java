/*
 * Turns a paged SOAP reply of purchase order summaries into a list. The base class's
 * convertFromSOAP runs first, then each child of the Items property becomes a
 * PurchaseOrderInfoSummary appended to the inherited listResults. The paging getters and setters
 * read and write the inherited totalPages and currentPage fields.
 */
package com.mobile.skustack.models.responses.po;

import com.mobile.skustack.models.po.PurchaseOrderInfoSummary;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;

import org.ksoap2.serialization.SoapObject;

public class GetPurchaseOrderInfosSummaryResult extends PaginatedWebServiceResponse<PurchaseOrderInfoSummary>{

	public GetPurchaseOrderInfosSummaryResult() {}

	public GetPurchaseOrderInfosSummaryResult(SoapObject Soap){
		convertFromSOAP(Soap);
	}

	@Override
	public void convertFromSOAP(SoapObject SoapObject)
	{
		super.convertFromSOAP(SoapObject);
		
		// Without Items the list keeps whatever it already held. Each child is cast to SoapObject,
		// so a child that is not an object throws ClassCastException, and this constructor path
		// does not catch it.
		if (SoapObject.hasProperty("Items"))
		{
			// Get `Items` SoapObject (purchaseorderinfosummary[] object)
			final SoapObject itemsAttr = (SoapObject) SoapObject.getProperty("Items");
			final int attrCount = itemsAttr.getPropertyCount();
			for (int i = 0; i < attrCount; i++)
			{
				final SoapObject item = (SoapObject) itemsAttr.getProperty(i);
				final PurchaseOrderInfoSummary listItem = new PurchaseOrderInfoSummary(item);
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
