/*
 * Holds a shared map of request parameters for a purchase order summary call, behind a lazily
 * created instance.
 */
package com.mobile.skustack.models.po;

import java.util.HashMap;
import java.util.Map;

public class GetPurchaseOrderInfosSummaryRequest {

	private Map<String, Object> parameters;
	private static GetPurchaseOrderInfosSummaryRequest instance = null;

	public GetPurchaseOrderInfosSummaryRequest() {
		parameters = new HashMap<String, Object>();
	}

	public static GetPurchaseOrderInfosSummaryRequest getInstance() {

		if (instance == null) {
			instance = new GetPurchaseOrderInfosSummaryRequest();
		}

		return instance;
	}
	
	/**
	 * Empties the map and drops the shared instance, so the next getInstance builds a new one.
	 * Anyone still holding the old map sees it empty.
	 */
	public void nullify() {
		parameters.clear();
		instance = null;
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, Object> parameters) {
		this.parameters = parameters;
	}
}
