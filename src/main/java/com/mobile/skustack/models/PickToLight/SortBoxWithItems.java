package com.mobile.skustack.models.PickToLight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SortBoxWithItems 
{
	
	
		@Expose
		@SerializedName("id")
		private int id = 0;
		
		@Expose
		@SerializedName("wallId")
		private int wallId = 0;
		
		@Expose
		@SerializedName("ordinalNumber")
		private int ordinalNumber = 0;
		
		@Expose
		@SerializedName("hardwareId")
		private String hardwareId = "";
		
		@Expose
		@SerializedName("crc")
		private String crc = "";
		
		@Expose
		@SerializedName("status")
		private String status = "";
		
		@Expose
		@SerializedName("assignedOrderId")
		private int assignedOrderId = 0;
		
		@Expose
		@SerializedName("assignedOrderSortId")
		private String assignedOrderSortId = "";
		
		@Expose
		@SerializedName("relatedPicklistId")
		private int relatedPicklistId = 0;
		
		@Expose
		@SerializedName("userColor")
		private String userColor = "";
		
		/**
		 * Null unless set or present in the JSON; callers must check for null before iterating.
		 */
		@Expose
		@SerializedName("items")
		private List<SortBoxItem> items;

		@Expose
		@SerializedName("name")
		private String name = "";

		/**
		 * @return the id
		 */
		public int getId() {
			return id;
		}

		/**
		 * @param id the id to set
		 */
		public void setId(int id) {
			this.id = id;
		}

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
		 * @return the ordinalNumber
		 */
		public int getOrdinalNumber() {
			return ordinalNumber;
		}

		/**
		 * @param ordinalNumber the ordinalNumber to set
		 */
		public void setOrdinalNumber(int ordinalNumber) {
			this.ordinalNumber = ordinalNumber;
		}

		/**
		 * @return the hardwareId
		 */
		public String getHardwareId() {
			return hardwareId;
		}

		/**
		 * @param hardwareId the hardwareId to set
		 */
		public void setHardwareId(String hardwareId) {
			this.hardwareId = hardwareId;
		}

		/**
		 * @return the crc
		 */
		public String getCrc() {
			return crc;
		}

		/**
		 * @param crc the crc to set
		 */
		public void setCrc(String crc) {
			this.crc = crc;
		}

		/**
		 * @return the status
		 */
		public String getStatus() {
			return status;
		}

		/**
		 * @param status the status to set
		 */
		public void setStatus(String status) {
			this.status = status;
		}

		/**
		 * @return the assignedOrderId
		 */
		public int getAssignedOrderId() {
			return assignedOrderId;
		}

		/**
		 * @param assignedOrderId the assignedOrderId to set
		 */
		public void setAssignedOrderId(int assignedOrderId) {
			this.assignedOrderId = assignedOrderId;
		}

		/**
		 * @return the assignedOrderSortId
		 */
		public String getAssignedOrderSortId() {
			return assignedOrderSortId;
		}

		/**
		 * @param assignedOrderSortId the assignedOrderSortId to set
		 */
		public void setAssignedOrderSortId(String assignedOrderSortId) {
			this.assignedOrderSortId = assignedOrderSortId;
		}

		/**
		 * @return the relatedPicklistId
		 */
		public int getRelatedPicklistId() {
			return relatedPicklistId;
		}

		/**
		 * @param relatedPicklistId the relatedPicklistId to set
		 */
		public void setRelatedPicklistId(int relatedPicklistId) {
			this.relatedPicklistId = relatedPicklistId;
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

		/**
		 * @return the items
		 */
		public List<SortBoxItem> getItems() {
			return items;
		}

		/**
		 * @param items the items to set
		 */
		public void setItems(List<SortBoxItem> items) {
			this.items = items;
		}


	/**
	 * @return the name
	 */
	public String getName() {
		// Replaces a null name with an empty string and stores it, so this getter never returns
		// null even when the JSON sent "name": null.
		if ( name == null ) {
			name = "";
		}
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

		
	
	

}
