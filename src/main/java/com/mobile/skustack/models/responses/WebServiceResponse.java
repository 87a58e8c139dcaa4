/*
 * Root of the SOAP response models. Each subclass implements convertFromSOAP, which the SoapObject
 * constructor calls, logging any exception rather than rethrowing it. toSOAP returns null unless a
 * subclass overrides it.
 */
package com.mobile.skustack.models.responses;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;

import org.ksoap2.serialization.SoapObject;

public abstract class WebServiceResponse implements ISoapConvertable {
	
	public WebServiceResponse(){}
	
	public WebServiceResponse(SoapObject object){
		try{
			convertFromSOAP(object);
		}
		catch(Exception e){
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	@Override
	public abstract void convertFromSOAP(SoapObject obj);

	@Override
	public SoapObject toSOAP() {
		return null;
	}
}
