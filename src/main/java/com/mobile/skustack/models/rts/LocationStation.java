/*
 * Holds a station id and name: fromJson has Gson build a temporary LocationStation and copy takes
 * its two fields. toJson writes them back pretty-printed.
 */
package com.mobile.skustack.models.rts;

import com.google.gson.GsonBuilder;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;

import org.json.JSONObject;

/**
 * The station an installation is set up at, read from JSON through Gson.
 */
public class LocationStation implements IGson, ICopyable<LocationStation> {

	/**
	 * An int, so a missing id reads as 0, while a missing name stays null.
	 */
	private int id;

	private String name;


	public LocationStation(){}

	public LocationStation(JSONObject obj){
		fromJson(obj.toString());
	}

	@Override
	public void copy(LocationStation clone) {
		this.id = clone.id;
		this.name = clone.name;
	}

	@Override
	public String toJson(){
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}

	@Override
	public void fromJson(String json) {
		LocationStation clone = new GsonBuilder().create().fromJson(json, LocationStation.class);
		copy(clone);
	}
}
