/*
 * Holds carrier, shipping service and tracking number from a ship event. The JSONObject is turned
 * into text, Gson parses it into a temporary ShipDetail, and copy moves the three fields here.
 */
package com.mobile.skustack.models.rts;

import com.google.gson.GsonBuilder;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;

import org.json.JSONObject;

/**
 * Shipment details sent with a ShipSucceeded or ShipFailed event, read from JSON through Gson.
 */
public class ShipDetail implements IGson, ICopyable<ShipDetail> {

	private String carrier;

	private String shippingService;

	private String trackingNumber;


	public ShipDetail(){}

	public ShipDetail(JSONObject obj){
		fromJson(obj.toString());
	}

	@Override
	public void copy(ShipDetail clone) {
		this.carrier = clone.carrier;
		this.shippingService = clone.shippingService;
		this.trackingNumber = clone.trackingNumber;
	}

	/**
	 * Writes the three fields as pretty-printed, multi-line JSON.
	 */
	@Override
	public String toJson(){
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}

	@Override
	public void fromJson(String json) {
		ShipDetail clone = new GsonBuilder().create().fromJson(json, ShipDetail.class);
		copy(clone);
	}
}
