/*
 * Gson target for a validation reply. The JSON array orderValidationResponses fills orders, and
 * each entry gives an order id, whether it validated, and a message.
 */
package com.mobile.skustack.exactship.dtos.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderValidationResponse {
	
	
	@Expose
	@SerializedName(value = "orderValidationResponses")
	public List<OrderResponse> orders = new ArrayList<OrderResponse>();
	
	
	/**
	 * A non-static inner class, so each instance belongs to an enclosing OrderValidationResponse.
	 */
	public class OrderResponse{
		
		@Expose
		@SerializedName(value = "orderId")
		public int orderId;
		
		@Expose
		@SerializedName(value = "isValidated")
		public boolean isValidated;
		
		@Expose
		@SerializedName(value = "message")
		public String message;
		
		
		
	}

}
