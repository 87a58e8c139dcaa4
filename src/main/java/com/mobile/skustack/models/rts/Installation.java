/*
 * Models one installation with an id, an active flag, first-seen and last-seen times as strings,
 * its InstallationMeta and its GeoLocation. The nested parts start as empty objects, and each
 * JSONObject setter replaces its part only when that part's constructor succeeds.
 */
package com.mobile.skustack.models.rts;

import com.mobile.skustack.log.Trace;

import org.json.JSONObject;

public class Installation {

	private String id = "";

	/**
	 * A new installation counts as active until setActive says otherwise.
	 */
	private boolean isActive = true;

	private String firstSeenUtc;

	private String lastSeenUtc;

	private InstallationMeta meta = new InstallationMeta();

	private GeoLocation geoLocation = new GeoLocation();




	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean active) {
		isActive = active;
	}

	public String getFirstSeenUtc() {
		return firstSeenUtc;
	}

	public void setFirstSeenUtc(String firstSeenUtc) {
		this.firstSeenUtc = firstSeenUtc;
	}

	public String getLastSeenUtc() {
		return lastSeenUtc;
	}

	public void setLastSeenUtc(String lastSeenUtc) {
		this.lastSeenUtc = lastSeenUtc;
	}

	public InstallationMeta getMeta() {
		return meta;
	}

	public void setMeta(InstallationMeta meta) {
		this.meta = meta;
	}

	public void setMeta(JSONObject obj) {
		try {
			this.meta = new InstallationMeta(obj);
		}catch(Exception e){
			Trace.printStackTrace(getClass(), e);
		}
	}

	public GeoLocation getGeoLocation() {
		return geoLocation;
	}

	public void setGeoLocation(GeoLocation geoLocation) {
		this.geoLocation = geoLocation;
	}

	public void setGeoLocation(JSONObject obj) {
		try {
			this.geoLocation = new GeoLocation(obj);
		}catch(Exception e){
			Trace.printStackTrace(getClass(), e);
		}
	}

	/**
	 * Two installations are equal when their meta marker ids match, so the installation id and all
	 * other fields play no part. A null argument gives false.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj != null){
			String id = this.meta.getMarkerId();
			String comparisonId = ((Installation)obj).meta.getMarkerId();
			return id.equals(comparisonId);
		}
		return false;
	}
}
