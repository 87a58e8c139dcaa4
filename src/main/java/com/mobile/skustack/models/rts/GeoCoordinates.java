/*
 * Holds latitude and longitude, parsed by Gson into a temporary instance whose two fields copy
 * moves into this one. toJson writes them back pretty-printed.
 */
package com.mobile.skustack.models.rts;

import com.google.gson.GsonBuilder;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;

import org.json.JSONObject;

/**
 * Latitude and longitude of an installation, read from JSON through Gson.
 */
public class GeoCoordinates implements IGson, ICopyable<GeoCoordinates> {

	/**
	 * Primitive doubles, so a key missing from the JSON leaves the value at 0.0 instead of null.
	 */
	private double latitude;

	private double longitude;


	public GeoCoordinates(){}

	public GeoCoordinates(JSONObject obj){
		fromJson(obj.toString());
	}

	@Override
	public void copy(GeoCoordinates clone) {
		this.latitude = clone.latitude;
		this.longitude = clone.longitude;
	}

	@Override
	public String toJson(){
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}

	@Override
	public void fromJson(String json) {
		GeoCoordinates clone = new GsonBuilder().create().fromJson(json, GeoCoordinates.class);
		copy(clone);
	}
}
