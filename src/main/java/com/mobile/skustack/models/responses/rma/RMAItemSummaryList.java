/*
 * Holds the summary row of one RMA: id, creation date, return reason, and counts of items, units
 * and units received. Equality and the hash code both depend only on RMAID, so two summaries with
 * the same id match even if their other fields differ. The SOAP constructor logs and swallows
 * parse failures rather than throwing.
 */
package com.mobile.skustack.models.responses.rma;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.EqualsChecker;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class RMAItemSummaryList implements ISoapConvertable {

	private int RMAID = 0;
	private DateTime createdOn = null;
	private String returnReason = "";
	private int numUnits = 0;
	private int numItems = 0;
	private int numUnitsReceived = 0;

	public RMAItemSummaryList() {

	}

	public RMAItemSummaryList(SoapObject response) {
		super();

		// Setters run in order, so an exception partway leaves the earlier fields set and the
		// later ones at their defaults.
		try {
			convertFromSOAP(response);
		} catch (Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}

	}

	@Override
	public boolean equals(Object obj) {

		// Once EqualsChecker accepts obj for this class, only RMAID is compared.
		if (EqualsChecker.equals(obj, RMAItemSummaryList.class)) {
			RMAItemSummaryList other = (RMAItemSummaryList) obj;
			if (other.getRMAID() == RMAID) {
				return true;
			}
		}

		return false;

	}

	@Override
	public int hashCode() {

		// Built from RMAID alone, matching equals, so equal summaries hash alike.
		return new Hashcode.HashcodeBuilder()

				.add(RMAID)

				.build().hashCode();

	}

	@Override
	public void convertFromSOAP(SoapObject response) {

		setRMAID(SoapUtils.getPropertyAsInteger(response, "RMAID", 0));
		// The key is read as spelled, CreatedON. No default is passed, unlike the other fields.
		setCreatedOn(SoapUtils.getPropertyAsDateTime(response, "CreatedON"));
		setReturnReason(SoapUtils.getPropertyAsString(response, "ReturnReason", ""));
		setNumItems(SoapUtils.getPropertyAsInteger(response, "NumItems", 0));
		setNumUnits(SoapUtils.getPropertyAsInteger(response, "NumUnits", 0));
		setNumUnitsReceived(SoapUtils.getPropertyAsInteger(response, "NumUnitsReceived", 0));

		return;
	}

	public int getRMAID() {
		return RMAID;
	}

	public void setRMAID(int rMAID) {
		RMAID = rMAID;
	}

	public DateTime getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(DateTime createdOn) {
		this.createdOn = createdOn;
	}

	public String getReturnReason() {
		return returnReason;
	}

	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}

	public int getNumUnits() {
		return numUnits;
	}

	public void setNumUnits(int numUnits) {
		this.numUnits = numUnits;
	}

	public int getNumItems() {
		return numItems;
	}

	public void setNumItems(int numItems) {
		this.numItems = numItems;
	}

	public int getNumUnitsReceived() {
		return numUnitsReceived;
	}

	public void setNumUnitsReceived(int numUnitsReceived) {
		this.numUnitsReceived = numUnitsReceived;
	}

	/**
	 * Serialization back to SOAP is not implemented here; callers get null.
	 */
	@Override
	public SoapObject toSOAP() {
		return null;
	}
}
