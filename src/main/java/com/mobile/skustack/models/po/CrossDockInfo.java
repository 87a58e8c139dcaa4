/*
 * Reads cross-dock figures for one product from a SOAP object: its product ID, ordered quantity
 * and FBA quantity.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.IntegerUtils;

import org.ksoap2.serialization.SoapObject;

public class CrossDockInfo implements ISoapConvertable {
	
	private String productID;
	private int orderedQty = 0;
	private int fbaQty = 0;
	
	public CrossDockInfo() {
		
	}
	
	public CrossDockInfo(SoapObject soapObject) {
		try {
			convertFromSOAP(soapObject);
		} catch (Exception e) {
			Trace.printStackTrace(this.getClass(), e);
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject soapObject) {
		
		// A null object, or any missing property, leaves the matching field at its default: null
		// for the product ID and 0 for the quantities.
		if (soapObject != null) {
			
			if (soapObject.hasProperty("ProductID")) {
				String productID = soapObject.getPropertyAsString("ProductID");
				setProductID(productID);				
			}
			
			if (soapObject.hasProperty("OrderedQty")) {
				// Quantities arrive as text and are turned into ints by IntegerUtils.parseInt.
				String orderedQty = soapObject.getPropertyAsString("OrderedQty");
				setOrderedQty(IntegerUtils.parseInt(orderedQty));
			}
			if (soapObject.hasProperty("FBAQty")) {
				String fbaQty = soapObject.getPropertyAsString("FBAQty");
				setFbaQty(IntegerUtils.parseInt(fbaQty));
			}
		}
	}
	
	@Override
	public SoapObject toSOAP() {
		return null;
	}
	
	public void setProductID(String productID) {
		this.productID = productID;
	}
	
	public String getProductID() {
		return this.productID;
	}
	
	public void setOrderedQty(int qty) {
		this.orderedQty = qty;
	}
	
	public int getOrderedQty() {
		return this.orderedQty;
	}
	
	public void setFbaQty(int qty) {
		this.fbaQty = qty;
	}
	
	public int getFbaQty() {
		return this.fbaQty;
	}

}
