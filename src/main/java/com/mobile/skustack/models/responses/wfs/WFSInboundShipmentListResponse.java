/*
 * Parses one page of the WFS inbound shipment list into a paginated response. Page numbers are
 * read first, then each child of "Items" becomes a WFSInboundShipmentListItem appended to the
 * inherited listResults. The SoapObject constructor does not catch exceptions, so a failure while
 * reading the items reaches the caller.
 */
package com.mobile.skustack.models.responses.wfs;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.models.wfs.WFSInboundShipmentListItem;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WFSInboundShipmentListResponse extends PaginatedWebServiceResponse<WFSInboundShipmentListItem> {
	public WFSInboundShipmentListResponse() {
		super();
	}

	public WFSInboundShipmentListResponse(SoapObject response) {
		this.convertFromSOAP(response);
	}

	@Override
	public void convertFromSOAP(SoapObject response) {
		try {
			// If the page fields are missing or unparsable, the fallback is 1.
			int totalPages = SoapUtils.getPropertyAsInteger(response, "TotalPages", 1);
			int currentPage = SoapUtils.getPropertyAsInteger(response, "CurrentPage", 1);
			// Both pages are set only after both reads succeed; if either throws, the catches
			// below log it and both fields keep their prior values. NumberFormatException is a
			// subclass of IllegalArgumentException, so the second catch takes the remaining
			// argument errors.
			this.setTotalPages(totalPages);
			this.setCurrentPage(currentPage);
		} catch (NumberFormatException ex1) {
			Trace.printStackTrace(getClass(), ex1);
		} catch (IllegalArgumentException ex1) {
			Trace.printStackTrace(getClass(), ex1);
		}
		// Without "Items" the list is left unchanged and only an error is logged.
		if (response.hasProperty("Items")) {
			SoapObject responseSoapItems = (SoapObject) response.getProperty("Items");
			final int itemsCount = responseSoapItems.getPropertyCount();
			SoapObject itemSoap;
			for (int i = 0; i < itemsCount; ++i) {
				itemSoap = (SoapObject) responseSoapItems.getProperty(i);
				WFSInboundShipmentListItem item = new WFSInboundShipmentListItem(itemSoap);
				// Items are appended, not replaced, so parsing twice into the same object doubles
				// the list.
				this.listResults.add(item);
			}
		} else {
			ConsoleLogger.errorConsole(getClass(), "response.hasProperty(Items) is not a valid property of this object!");
		}
	}

	@Override
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	@Override
	public int getTotalPages() {
		return this.totalPages;
	}

	@Override
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	@Override
	public int getCurrentPage() {
		return this.currentPage;
	}

	@Override
	public List<WFSInboundShipmentListItem> getListResults() {
		return super.getListResults();
	}

	@Override
	public void setListResults(List<WFSInboundShipmentListItem> results) {
		super.setListResults(results);
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}
}
