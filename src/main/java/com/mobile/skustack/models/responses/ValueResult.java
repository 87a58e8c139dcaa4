/*
 * Generic JSON envelope that Gson fills from the IsSuccessful, Message, Source and Data keys, with
 * the Data payload typed by T.
 */
package com.mobile.skustack.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValueResult<T> {
	
	@Expose @SerializedName("IsSuccessful")
	private boolean isSuccessful = false;
	
	@Expose @SerializedName("Message")
	private String message = "";
	
	@Expose @SerializedName("Source")
	private String source = "";
	
	@Expose @SerializedName("Data")
	private T data;
	
	
	

}
