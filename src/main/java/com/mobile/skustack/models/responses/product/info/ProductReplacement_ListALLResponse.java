/*
 * Collects replacement SKUs from a SOAP reply by reading each child by index as a string and
 * keeping only the non-null, non-empty ones.
 */
package com.mobile.skustack.models.responses.product.info;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ProductReplacement_ListALLResponse implements ISoapConvertable {
		
	private ArrayList<String> replacementSkus = new ArrayList<String>();
	
	public ProductReplacement_ListALLResponse(){}
	
	/**
	 * There is no try/catch here, unlike the other replies, so a parse exception reaches whoever
	 * constructs the object.
	 */
	public ProductReplacement_ListALLResponse(SoapObject response) {
		
		this.convertFromSOAP(response);
	}

	@Override
	public void convertFromSOAP(SoapObject soap) {
	
		String sku     = null ;
		int    numOfSkus = soap.getPropertyCount();
		
		for(int i = 0; i < numOfSkus; i++) {
			
			sku = SoapUtils.getPropertyAsString(soap, i);
			
			// Children "A", "" and "B" give [A, B]. Because the method appends, calling it twice
			// on one object repeats the SKUs.
			if(sku != null && sku.length() > 0) {
				
				this.replacementSkus.add(sku);
			}
		}
	}

	public ArrayList<String> getReplacementSkus() {
		return replacementSkus;
	}

	public void setReplacementSkus(ArrayList<String> replacementSkus) {
		this.replacementSkus = replacementSkus;
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}
}
