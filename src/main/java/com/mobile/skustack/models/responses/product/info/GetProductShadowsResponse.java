/*
 * Reads every child of the SOAP reply as a shadow string through
 * SoapUtils.getPropertyAsStringArrayList. The SoapObject constructor is what normally runs it.
 */
package com.mobile.skustack.models.responses.product.info;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class GetProductShadowsResponse implements ISoapConvertable {
		
	private ArrayList<String> shadows = new ArrayList<String>();
	
	public GetProductShadowsResponse() {}
	
	/**
	 * Parse errors are logged with the application context and swallowed, which leaves the shadows
	 * list as it was created.
	 */
	public GetProductShadowsResponse(SoapObject response) {
		
		try {
			
			this.convertFromSOAP(response);
			
		} catch(Exception exception) {
			Trace.printStackTrace(this.getClass(), Skustack.context, exception);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject soap) {
		
		int numOfShadows = soap.getPropertyCount();
		
		// Replaces the list outright rather than appending to it, so getShadows returns the list
		// SoapUtils built.
		this.setShadows(SoapUtils.getPropertyAsStringArrayList(soap));
	}

	public ArrayList<String> getShadows() {
		return shadows;
	}

	public void setShadows(ArrayList<String> shadows) {
		this.shadows = shadows;
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}
}
