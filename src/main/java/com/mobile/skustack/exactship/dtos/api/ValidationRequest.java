/*
 * Request body listing the orders to validate. Gson writes the list under validationRequests, and
 * it starts empty rather than null.
 */
package com.mobile.skustack.exactship.dtos.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ValidationRequest {
   
	@Expose
	@SerializedName(value = "validationRequests")
	public List<OrderRequest> validationRequests = new ArrayList<OrderRequest>();
	
}
