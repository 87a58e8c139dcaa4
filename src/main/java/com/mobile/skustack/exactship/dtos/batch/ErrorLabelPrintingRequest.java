/*
 * Request body listing orders with their error messages, sent with shared headers.
 */
package com.mobile.skustack.exactship.dtos.batch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.exactship.dtos.Header;

import java.util.ArrayList;
import java.util.List;

public class ErrorLabelPrintingRequest {
	
	/**
	 * Null until assigned, unlike headers, which starts as an empty list.
	 */
	@Expose
	@SerializedName(value = "orderErrors")
	public ArrayList<OrderErrorRequest> orderErrors;
	
	@Expose
	@SerializedName(value = "headers")
	public List<Header> headers = new ArrayList<Header>();

}
