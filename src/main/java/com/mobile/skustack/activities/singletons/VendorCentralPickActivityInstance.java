/*
 * Shares one shipment info response and its list adapter for the pick screen. getItem searches the
 * response's item list by SKU.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.models.responses.vendorcentral.GetVendorCentralShipmentInfoResponse;
import com.mobile.skustack.models.vendorCentral.VendorCentralShipmentItemInfo;

public class VendorCentralPickActivityInstance {

	private static VendorCentralPickActivityInstance instance = null;
	private GetVendorCentralShipmentInfoResponse response = null;
	private BaseAdapter adapter;

	public static VendorCentralPickActivityInstance getInstance() {
		if(instance == null) {
			instance = new VendorCentralPickActivityInstance();
		}
		return instance;
	}

	public static void clear() {
		instance = null;
	}

	public static boolean isNull() { return instance == null; }

	public GetVendorCentralShipmentInfoResponse getResponse() {
		return response;
	}
	public void setResponse(GetVendorCentralShipmentInfoResponse response) {
		this.response = response;
	}

	/**
	 * Compares the trimmed itemNumber (null counts as "") to each item's SKU, ignoring case. A
	 * missing response, info or item list, or a null SKU, throws a NullPointerException, which is
	 * printed. In that case, and when nothing matches, it returns a new empty item, never null.
	 */
	public VendorCentralShipmentItemInfo getItem(String itemNumber) {
		try {
			if(itemNumber == null) {itemNumber = "";}
			for(VendorCentralShipmentItemInfo item : response.getInfo().getItems()) {
				if(item.getSku().equalsIgnoreCase(itemNumber.trim())) {
					
					return item;
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return new VendorCentralShipmentItemInfo();
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}
}
