/*
 * Abstract base for receiving responses. The SoapObject constructor runs the subclass's
 * convertFromSOAP and logs any exception, and subclasses must report the total and received
 * quantities.
 */
package com.mobile.skustack.models.responses;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;

import org.ksoap2.serialization.SoapObject;

abstract public class ReceivingResponse extends PaginatedWebServiceResponse 
implements ISoapConvertable{

	
	public ReceivingResponse(){
		super();
	}
	
	
	public ReceivingResponse(SoapObject object){
		super();
		try{
			convertFromSOAP(object);
		}
		catch(Exception e){
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	
	
	public abstract int getTotalQty();
	public abstract int getTotalQtyReceived();


	
}
