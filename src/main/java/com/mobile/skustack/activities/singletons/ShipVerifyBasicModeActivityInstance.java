/*
 * Holds the ship-verify begin response and the tracking number first entered, in one shared
 * object. Accessors read through the response and give neutral values while it is null: -1 as the
 * order ID, an empty package list and false for the update state.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.models.responses.shipverify.ShipVerify_Begin_Response;

import java.util.LinkedList;
import java.util.List;

public class ShipVerifyBasicModeActivityInstance {

	private static ShipVerifyBasicModeActivityInstance instance = null;

	private ShipVerify_Begin_Response response;

	private String initialTrackingNumber = "";

	public static ShipVerifyBasicModeActivityInstance getInstance() {
		if(instance == null) {
			instance = new ShipVerifyBasicModeActivityInstance();
		}
		return instance;
	}

	/**
	 * An instance method that clears the response and drops the shared instance.
	 */
	public void clear() {
		response = null;
		instance = null;
	}

	/**
	 * Tests the response, not the instance, so it is also true on a newly created instance.
	 */
	public boolean isNull() { return response == null; }

	public long getOrderID() {
		if(response != null) {
			return response.getOrderID();
		}
		return -1;
	}

	public List<com.mobile.skustack.models.shipping.Package> getPackages() {
		if(response != null) {
			return response.getPackages();
		}
		// A new empty list on each call, so adding to it changes no stored state.
		return new LinkedList<com.mobile.skustack.models.shipping.Package>();
	}

	public boolean isShipVerifyUpdated() {
		if(response != null) {
			return response.isShipVerifyUpdated();
		}
		return false;
	}

	public ShipVerify_Begin_Response getResponse() {
		return response;
	}
	public void setResponse(ShipVerify_Begin_Response response) {
		this.response = response;
	}

	public String getInitialTrackingNumber() {
		return initialTrackingNumber;
	}

	public void setInitialTrackingNumber(String initialTrackingNumber) {
		this.initialTrackingNumber = initialTrackingNumber;
	}
}
