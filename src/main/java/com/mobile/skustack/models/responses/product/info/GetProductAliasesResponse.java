/*
 * Reads every child of the SOAP reply as a string alias through
 * SoapUtils.getPropertyAsStringArrayList. The SoapObject constructor is what normally runs it.
 */
package com.mobile.skustack.models.responses.product.info;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class GetProductAliasesResponse implements ISoapConvertable {
		
	private ArrayList<String> aliases = new ArrayList<String>();
	
	public GetProductAliasesResponse() {}
	
	/**
	 * Parse errors are logged with the application context and swallowed, which leaves the aliases
	 * list as it was created.
	 */
	public GetProductAliasesResponse(SoapObject response) {
		
		try {
			
			this.convertFromSOAP(response);
			
		} catch(Exception exception) {
			Trace.printStackTrace(this.getClass(), Skustack.context, exception);
		} 
	}

	@Override
	public void convertFromSOAP(SoapObject soap) {
		
		// Replaces the list outright rather than appending to it, so getAliases returns the list
		// that SoapUtils built.
		this.setAliases(SoapUtils.getPropertyAsStringArrayList(soap));
	}

	public ArrayList<String> getAliases() {
		return aliases;
	}

	public void setAliases(ArrayList<String> aliases) {
		this.aliases = aliases;
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}	
}
