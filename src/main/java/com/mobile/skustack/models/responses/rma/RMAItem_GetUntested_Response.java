/*
 * Builds a list of OrderReturn objects from a SOAP response in which each child property is one
 * return record. The SOAP constructor logs and swallows parse errors, so a failure partway keeps
 * the returns parsed so far.
 */
package com.mobile.skustack.models.responses.rma;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.OrderReturn;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RMAItem_GetUntested_Response extends WebServiceResponse {

	private List<OrderReturn> items = new ArrayList<>();

	public RMAItem_GetUntested_Response() {
		super();
	}

	public RMAItem_GetUntested_Response(SoapObject response) {
		super();

		try {
			convertFromSOAP(response);
		} catch (Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}

	}

	@Override
	public void convertFromSOAP(SoapObject response) {

		// A null response leaves the list empty instead of throwing.
		if (response != null) {

			int PROPERTY_COUNT = response.getPropertyCount();
			for (int i = 0; i < PROPERTY_COUNT; i++) {
				// Children that SoapUtils does not return as a SoapObject are skipped.
				SoapObject s = SoapUtils.getPropertyAsSoapObject(response, i);
				if (s != null) {
					OrderReturn orderReturn = new OrderReturn(s);
					this.items.add(orderReturn);
				}
			}

		}

		return;
	}

	public void setItems(List<OrderReturn> items) {
		this.items = items;
	}

	public List<OrderReturn> getItems() {
		return items;
	}

	/**
	 * Treats a list nulled through setItems as size 0, so isEmpty then reports true.
	 */
	public int size() {
		return this.items != null ? this.items.size() : 0;
	}

	public boolean isEmpty() {
		return size() == 0 ? true : false;
	}
}
