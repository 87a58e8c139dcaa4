/*
 * Models an external user that is read from and written to JSON with Gson. fromJson parses into a
 * fresh instance, then copy moves every field onto this one, so an existing object is refilled in
 * place. toJson writes all six fields with pretty printing. The nested enum maps the external
 * system kind to a fixed number and back.
 */
package com.mobile.skustack.models.rts;

import com.google.gson.GsonBuilder;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;
import com.mobile.skustack.log.Trace;

import org.json.JSONObject;

public class ExternalUser implements IGson, ICopyable<ExternalUser> {

	private String userName;

	private String firstName;

	private String lastName;

	private ExternalUserSystem externalSystem;

	private String externalSystemName;

	private String groupName;






	public ExternalUser(){}

	/**
	 * Round-trips the JSONObject through its string form so that Gson, not org.json, decides how
	 * each field is read.
	 */
	public ExternalUser(JSONObject speechToTextResult){
		fromJson(speechToTextResult.toString());
	}




	/**
	 * Shallow copy: each field is assigned by reference, so after fromJson this object holds
	 * exactly the parsed values, nulls included.
	 */
	@Override
	public void copy(ExternalUser clone) {
		this.userName 			= clone.userName;
		this.firstName 			= clone.firstName;
		this.lastName 			= clone.lastName;
		this.externalSystem 	= clone.externalSystem;
		this.externalSystemName	= clone.externalSystemName;
		this.groupName 			= clone.groupName;
	}



	@Override
	public String toJson(){
		return new GsonBuilder().setPrettyPrinting().create().toJson(this);
	}



	@Override
	public void fromJson(String json) {
		ExternalUser clone = new GsonBuilder().create().fromJson(json, ExternalUser.class);
		copy(clone);
	}




	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public ExternalUserSystem getExternalSystem() {
		return externalSystem;
	}

	public void setExternalSystem(ExternalUserSystem externalSystem) {
		this.externalSystem = externalSystem;
	}

	public String getExternalSystemName() {
		return externalSystemName;
	}

	public void setExternalSystemName(String externalSystemName) {
		this.externalSystemName = externalSystemName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}





	public enum ExternalUserSystem {
		Unknown(0),
		Sellercloud(1),
		SCMS(2);

		int value;
		ExternalUserSystem(int _value){ value = _value; }
		public int getValue(){ return this.value; }

		/**
		 * Numbers 0 to 2 return their constant, for example 2 gives SCMS; any other number returns
		 * null rather than Unknown.
		 */
		public static ExternalUserSystem fromValue(int val) {
			try {
				switch (val) {
					case 0:
						return Unknown;
					case 1:
						return Sellercloud;
					case 2:
						return SCMS;
				}
			}catch(Exception e){
				Trace.printStackTrace(ExternalUserSystem.class, e);
			}
			return null;
		}

		public static ExternalUserSystem fromValue(String val){
			return fromValue(val, ExternalUserSystem.Unknown);
		}

		/**
		 * Enum.valueOf needs the exact constant name. A wrong case, an unknown name or null is
		 * logged, and the passed fallback is returned, which is Unknown for the one-argument form.
		 */
		public static ExternalUserSystem fromValue(String val, ExternalUserSystem userSystem) {
			try{
				return ExternalUserSystem.valueOf(val);
			}catch(Exception e){
				Trace.printStackTrace(ExternalUserSystem.class, e);
			}return userSystem;
		}
	}
}
