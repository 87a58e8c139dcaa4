/*
 * Identifies one order and its warehouse for validation, serialized by Gson as orderId and
 * warehouseId.
 */
package com.mobile.skustack.exactship.dtos.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderRequest {

	
	@Expose
	@SerializedName(value = "orderId")
	public int orderId;

	
	@Expose
	@SerializedName(value = "warehouseId")
	public int warehouseId;
}
