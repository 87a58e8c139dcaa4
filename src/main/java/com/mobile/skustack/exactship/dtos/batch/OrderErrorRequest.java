/*
 * One order id and its error text. Its JSON keys OrderId and ErrorMessage start with capitals, and
 * the text defaults to empty.
 */
package com.mobile.skustack.exactship.dtos.batch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderErrorRequest {
	
	@Expose
	@SerializedName(value = "OrderId")
	public int orderId;
	
	@Expose
	@SerializedName(value = "ErrorMessage")
	public String errorMessage = "";

}
