/*
 * Describes an installation: product and version, machine name, marker id, user, team, location
 * station, markerCrc and warehouse id. It can be filled in three ways: through fromJson, which
 * copies a freshly Gson-parsed instance onto this one; field by field through setters; or from
 * local app state via the two-argument constructor. toJson writes the fields back out with pretty
 * printing.
 */
package com.mobile.skustack.models.rts;

import com.google.gson.GsonBuilder;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.user.CurrentUser;

import org.json.JSONObject;

public class InstallationMeta implements IGson, ICopyable<InstallationMeta> {

	/**
	 * Strings start empty and product starts as Unknown. Gson builds through the no-arg
	 * constructor, so a default instance and any field missing from parsed JSON keep these
	 * non-null defaults.
	 */
	private InstallationProduct product = InstallationProduct.Unknown;

	private String productVersion = "";

	private String machineName = "";

	private String markerId = "";

	private String userName = "";

	private String teamName = "";

	private LocationStation locationStation = new LocationStation();

	private String markerCrc = "";

	private int warehouseId;




	public InstallationMeta(){}

	public InstallationMeta(JSONObject speechToTextResult){
		fromJson(speechToTextResult.toString());
	}

	/**
	 * With populateLocalInstance false, every field keeps its default. With true, the machine name
	 * is built from the marker id (marker "abc" gives "Installation-abc") and the warehouse id is
	 * read from the CurrentUser singleton, while user and team names stay empty.
	 */
	public InstallationMeta(boolean populateLocalInstance, String markerId){
		if(populateLocalInstance) {
			this.product = InstallationProduct.Skustack;
			this.productVersion = Skustack.versionName;
			this.machineName = "Installation-" + markerId;
			this.markerId = markerId;
			CurrentUser user = CurrentUser.getInstance();
			this.warehouseId = user.getWarehouseID();
		}
	}




	@Override
	public String toJson(){
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}



	@Override
	public void fromJson(String json) {
		InstallationMeta clone = new GsonBuilder().create().fromJson(json, InstallationMeta.class);
		copy(clone);
	}




	public InstallationProduct getProduct() {
		return product;
	}

	public void setProduct(InstallationProduct product) {
		this.product = product;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	public String getMachineName() {
		return machineName;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

	public String getMarkerId() {
		return markerId;
	}

	public void setMarkerId(String markerId) {
		this.markerId = markerId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getMarkerCrc() {
		return markerCrc;
	}

	public void setMarkerCrc(String markerCrc) {
		this.markerCrc = markerCrc;
	}

	public int getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(int warehouseId) {
		this.warehouseId = warehouseId;
	}

	public LocationStation getLocationStation() {
		return locationStation;
	}

	public void setLocationStation(LocationStation locationStation) {
		this.locationStation = locationStation;
	}

	/**
	 * Keeps the previous LocationStation when building one from the JSONObject throws; the error
	 * is only logged.
	 */
	public void setLocationStation(JSONObject locationStationObj) {
		try {
			this.locationStation = new LocationStation(locationStationObj);
		}catch(Exception e){
			Trace.printStackTrace(getClass(), e);
		}
	}

	/**
	 * Every field is assigned, and locationStation is shared by reference rather than duplicated.
	 */
	@Override
	public void copy(InstallationMeta clone) {
		this.product 		= clone.product;
		this.productVersion = clone.productVersion;
		this.machineName 	= clone.machineName;
		this.markerId 		= clone.markerId;
		this.userName 		= clone.userName;
		this.teamName 		= clone.teamName;
		this.markerCrc 		= clone.markerCrc;
		this.warehouseId 	= clone.warehouseId;
		this.locationStation = clone.locationStation;
	}




	public enum InstallationProduct {
		Unknown(0),
		ShipBridge(1),
		ReceiveBridge(2),
		ImageBridge(3),
		Skustack(4);

		int value;
		InstallationProduct(int val){ value = val; }
		public int getValue(){ return this.value; }

		/**
		 * 0 to 4 map to their constants, for example 0 gives Unknown; any other number returns
		 * null.
		 */
		public static InstallationProduct fromValue(int val) {
			try {
				switch (val) {
					case 0:
						return Unknown;
					case 1:
						return ShipBridge;
					case 2:
						return ReceiveBridge;
					case 3:
						return ImageBridge;
					case 4:
						return Skustack;
				}
			}catch(Exception e){
				Trace.printStackTrace(InstallationProduct.class, e);
			}
			return null;
		}

		public static InstallationProduct fromValue(String val){
			return fromValue(val, InstallationProduct.Unknown);
		}

		/**
		 * Requires the exact constant name. An unknown name or null is logged and the fallback is
		 * returned, which is Unknown when called with one argument.
		 */
		public static InstallationProduct fromValue(String val, InstallationProduct platform) {
			try{
				return InstallationProduct.valueOf(val);
			}catch(Exception e){
				Trace.printStackTrace(InstallationProduct.class, e);
			}return platform;
		}
	}
}
