/*
 * Request body for shipping and printing several orders at once, sent with shared headers.
 */
package com.mobile.skustack.exactship.dtos.batch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.exactship.dtos.Header;

import java.util.ArrayList;
import java.util.List;

public class BatchShipAndPrintRequest {
	
	/**
	 * Not initialized, so it stays null until set, and default Gson leaves null fields out of the
	 * JSON.
	 */
	@Expose
	@SerializedName(value = "orderIds")
	public ArrayList<Integer> orderIds;
	
	@Expose
	@SerializedName(value = "headers")
	public List<Header> headers = new ArrayList<Header>();

}
