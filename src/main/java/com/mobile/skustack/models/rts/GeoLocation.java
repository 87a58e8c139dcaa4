/*
 * Models a geo location made of coordinates, an address, an IP address and an added date,
 * serialized with Gson. fromJson parses into a new instance and copies its fields onto this one.
 * The JSONObject setters instead build one nested part at a time.
 */
package com.mobile.skustack.models.rts;

import com.google.gson.GsonBuilder;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;
import com.mobile.skustack.log.Trace;

import org.json.JSONObject;

public class GeoLocation implements IGson, ICopyable<GeoLocation> {

	/**
	 * The nested parts and the IP address start non-null, but copy or a setter can replace them
	 * with whatever the parsed JSON or caller supplies.
	 */
	private GeoCoordinates geoCoordinates = new GeoCoordinates();

	private GeoAddress geoAddress = new GeoAddress();

	private String ipAddress = "";

	private String dateAdded;




	public GeoLocation(){ }

	public GeoLocation(JSONObject speechToTextResult){
		fromJson(speechToTextResult.toString());
	}





	@Override
	public String toJson(){
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}



	@Override
	public void fromJson(String json) {
		GeoLocation clone = new GsonBuilder().create().fromJson(json, GeoLocation.class);
		copy(clone);
	}



	/**
	 * Shallow copy: this object ends up sharing the clone's GeoCoordinates and GeoAddress
	 * instances rather than duplicating them.
	 */
	@Override
	public void copy(GeoLocation clone) {
		this.geoCoordinates = clone.geoCoordinates;
		this.geoAddress 	= clone.geoAddress;
		this.ipAddress 		= clone.ipAddress;
		this.dateAdded 		= clone.dateAdded;
	}




	public GeoCoordinates getGeoCoordinates() {
		return geoCoordinates;
	}

	public void setGeoCoordinates(GeoCoordinates geoCoordinates) {
		this.geoCoordinates = geoCoordinates;
	}

	/**
	 * If building GeoCoordinates from the JSONObject throws, the error is logged and the previous
	 * coordinates are kept.
	 */
	public void setGeoCoordinates(JSONObject obj) {
		try{
			this.geoCoordinates = new GeoCoordinates(obj);
		}catch(Exception e){
			Trace.printStackTrace(getClass(), e);
		}
	}

	public GeoAddress getGeoAddress() {
		return geoAddress;
	}

	public void setGeoAddress(GeoAddress geoAddress) {
		this.geoAddress = geoAddress;
	}

	public void setGeoAddress(JSONObject obj) {
		try{
			this.geoAddress = new GeoAddress(obj);
		}catch(Exception e){
			Trace.printStackTrace(getClass(), e);
		}
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getDateAdded() {
		return dateAdded;
	}

	public void setDateAdded(String dateAdded) {
		this.dateAdded = dateAdded;
	}
}
