/*
 * Request body naming one order by orderId, with a headers list that starts empty, so it
 * serializes as an empty array.
 */
package com.mobile.skustack.exactship.dtos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShipAndPrintRequest {
	
	@Expose
	@SerializedName(value = "orderId")
	public int orderId;
	
	@Expose
	@SerializedName(value = "headers")
	public List<Header> headers = new ArrayList<Header>();

}
