/*
 * Result for one order in a batch ship-and-print reply. BatchShipAndPrintHandler parses a JSON
 * array of these by field name.
 */
package com.mobile.skustack.exactship.dtos.batch;

public class BatchOrderPrintAndShipResponse {
	
	public boolean IsSuccessful;
	public String ErrorMessage;
	public int OrderId;
	
	
	public BatchOrderPrintAndShipResponse(boolean isSuccessful, String errorMessage, int orderId){
		IsSuccessful = isSuccessful;
		ErrorMessage = errorMessage;
		OrderId = orderId;
	}

}
