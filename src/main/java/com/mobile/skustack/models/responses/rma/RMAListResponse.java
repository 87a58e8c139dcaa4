/*
 * Holds one page of RMA summaries in the inherited listResults, along with the page counters.
 * convertFromSOAP first reads TotalPages and CurrentPage, then wraps each child of "Items" in an
 * RMAItemSummaryList and appends it. Results are appended, never replaced, so clear must be called
 * before refilling the list. sortList puts the rows in ascending RMAID order.
 */
package com.mobile.skustack.models.responses.rma;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import org.ksoap2.serialization.SoapObject;

public class RMAListResponse extends PaginatedWebServiceResponse<RMAItemSummaryList> {

	public RMAListResponse() {
	}

	public RMAListResponse(SoapObject response) {
		convertFromSOAP(response);
	}

	public void add(RMAItemSummaryList product) {
		this.listResults.add(product);
	}

	public void addAll(LinkedList<RMAItemSummaryList> productList) {
		this.listResults.addAll(productList);
	}

	public void clear() {
		this.listResults.clear();
	}

	public RMAItemSummaryList get(int i) {
		return this.listResults.get(i);
	}

	public int size() {
		return this.listResults.size();
	}

	public void sortList() {
		Collections.sort(listResults, new RMAItemSummaryListIdSorter());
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

	@Override
	public void convertFromSOAP(SoapObject response) {
		// A bad page value is caught and logged here, so item parsing below still runs; the page
		// fields then keep their earlier values.
		try {
			// Missing or unparsable page values fall back to 1.
			int totalPages = SoapUtils.getPropertyAsInteger(response, "TotalPages", 1);
			int currentPage = SoapUtils.getPropertyAsInteger(response, "CurrentPage", 1);

			setTotalPages(totalPages);
			setCurrentPage(currentPage);
		}
		catch (NumberFormatException e) {
			Trace.printStackTrace(this.getClass(), e);
		}
		catch (IllegalArgumentException e) {
			Trace.printStackTrace(this.getClass(), e);
		}

		// Without Items, nothing is added and only an error is logged, so an empty page and a
		// malformed reply look the same to callers.
		if (response.hasProperty("Items")) {
			SoapObject items = (SoapObject) response.getProperty("Items");

			final int PROPERTY_COUNT = items.getPropertyCount();
			for (int i = 0; i < PROPERTY_COUNT; i++) {

				SoapObject item = (SoapObject) items.getProperty(i);
				// Each summary swallows its own parse errors, so a bad row is still added with
				// default fields.
				add(new RMAItemSummaryList(item));
			}
		}
		else {
			ConsoleLogger.errorConsole(this.getClass(), "response.hasProperty(Items) is not a valid property of this object!");
		}

		return;
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}

	/**
	 * A larger id on the left returns 1 and any other pair returns -1, which sorts by RMAID
	 * ascending.
	 */
	private class RMAItemSummaryListIdSorter implements Comparator<RMAItemSummaryList> {

		@Override
		public int compare(RMAItemSummaryList item1, RMAItemSummaryList item2) {

			if (item1.getRMAID() > item2.getRMAID()) {
				return 1;
			}
			else {
				return -1;
			}
		}

	}
}
