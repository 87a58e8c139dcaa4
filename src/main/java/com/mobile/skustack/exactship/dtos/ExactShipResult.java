/*
 * Carries the outcome of a shipping call; Gson fills it by the field names IsSuccessful, Message
 * and Source.
 */
package com.mobile.skustack.exactship.dtos;

public class ExactShipResult {
	
	public boolean IsSuccessful;
	
	public String Message;
	
	public String Source;
	
	
	public ExactShipResult(boolean isSuccessful, String message, String source){
		this.IsSuccessful = isSuccessful;
		this.Message = message;
		this.Source = source;
	}

}
