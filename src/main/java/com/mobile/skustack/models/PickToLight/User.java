/*
 * Fields missing from the JSON keep their defaults, 0 and an empty name, rather than null.
 */
package com.mobile.skustack.models.PickToLight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user a light-wall session belongs to.
 */
public class User 
{
		@Expose
		@SerializedName("id")
		private int id = 0;

		@Expose
		@SerializedName("fullName")
		private String fullName = "";

		public int getId() {
			return id;
		}

		public String getFullName() {
			return fullName;
		}
}
