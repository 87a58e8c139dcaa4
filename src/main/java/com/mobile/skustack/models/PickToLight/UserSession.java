package com.mobile.skustack.models.PickToLight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSession 
{

		@Expose
		@SerializedName("wallId")
		private int wallId = 0;
		
		@Expose
		@SerializedName("userId")
		private int userId = 0;
		
		@Expose
		@SerializedName("picklistId")
		private int picklistId = 0;
		
		/**
		 * "Unknown" is the value sent when the device version was never set.
		 */
		@Expose
		@SerializedName("clientDeviceVersion")
		private String clientDeviceVersion = "Unknown";
		
		@Expose
		@SerializedName("startedOn")
		private String startedOn = "";
		
		@Expose
		@SerializedName("sessionToken")
		private String sessionToken = "";
		
		/**
		 * "Unknown" is the value sent when no color was assigned.
		 */
		@Expose
		@SerializedName("userColor")
		private String userColor = "Unknown";

		/**
		 * Null unless set or present in the JSON.
		 */
		@Expose
		@SerializedName("user")
		private User user;

		/**
		 * @return the wallId
		 */
		public int getWallId() {
			return wallId;
		}

		/**
		 * @param wallId the wallId to set
		 */
		public void setWallId(int wallId) {
			this.wallId = wallId;
		}

		/**
		 * @return the userId
		 */
		public int getUserId() {
			return userId;
		}

		/**
		 * @param userId the userId to set
		 */
		public void setUserId(int userId) {
			this.userId = userId;
		}

		/**
		 * @return the picklistId
		 */
		public int getPicklistId() {
			return picklistId;
		}

		/**
		 * @param picklistId the picklistId to set
		 */
		public void setPicklistId(int picklistId) {
			this.picklistId = picklistId;
		}

		/**
		 * @return the clientDeviceVersion
		 */
		public String getClientDeviceVersion() {
			return clientDeviceVersion;
		}

		/**
		 * @param clientDeviceVersion the clientDeviceVersion to set
		 */
		public void setClientDeviceVersion(String clientDeviceVersion) {
			this.clientDeviceVersion = clientDeviceVersion;
		}

		/**
		 * @return the startedOn
		 */
		public String getStartedOn() {
			return startedOn;
		}

		/**
		 * @param startedOn the startedOn to set
		 */
		public void setStartedOn(String startedOn) {
			this.startedOn = startedOn;
		}

		/**
		 * @return the sessionToken
		 */
		public String getSessionToken() {
			return sessionToken;
		}

		/**
		 * @param sessionToken the sessionToken to set
		 */
		public void setSessionToken(String sessionToken) {
			this.sessionToken = sessionToken;
		}

		/**
		 * @return the userColor
		 */
		public String getUserColor() {
			return userColor;
		}

		/**
		 * @param userColor the userColor to set
		 */
		public void setUserColor(String userColor) {
			this.userColor = userColor;
		}


	public User getUser() {
		return user;
	}


	public void setUser(User user) {
		this.user = user;
	}
}
