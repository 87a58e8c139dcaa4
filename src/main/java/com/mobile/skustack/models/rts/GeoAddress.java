/*
 * Holds city, region, country and postal code. The JSONObject constructor turns the object into
 * text, fromJson lets Gson parse it into a second instance, and copy moves the four fields over.
 */
package com.mobile.skustack.models.rts;

import com.google.gson.GsonBuilder;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;

import org.json.JSONObject;

/**
 * Postal location of an installation, read from JSON through Gson.
 */
public class GeoAddress implements IGson, ICopyable<GeoAddress> {

	private String city;

	private String region;

	private String country;

	private String postalCode;


	public GeoAddress(){}

	public GeoAddress(JSONObject obj){
		fromJson(obj.toString());
	}

	@Override
	public void copy(GeoAddress clone) {
		this.city = clone.city;
		this.region = clone.region;
		this.country = clone.country;
		this.postalCode = clone.postalCode;
	}

	@Override
	public String toJson(){
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}

	@Override
	public void fromJson(String json) {
		// A JSON text of null makes Gson return null, and copy then throws a NullPointerException.
		GeoAddress clone = new GsonBuilder().create().fromJson(json, GeoAddress.class);
		copy(clone);
	}
}
