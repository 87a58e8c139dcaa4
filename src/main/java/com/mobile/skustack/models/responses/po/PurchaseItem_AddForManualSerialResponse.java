/*
 * Builds a PurchaseItem from the whole SOAP reply object and keeps it alongside a serial-scan
 * flag, with plain accessors for both.
 */
package com.mobile.skustack.models.responses.po;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.PurchaseItem;

import org.ksoap2.serialization.SoapObject;

public class PurchaseItem_AddForManualSerialResponse implements ISoapConvertable{

	private PurchaseItem purchaseItem;
	/**
	 * Conversion does not read this flag, so it stays false until setRequireSerialScan is called.
	 */
	private boolean requireSerialScan;
	
	
	
	
	public static final String KEY_PurchaseItem = "PurchaseItem";
	public static final String KEY_RequireSerialScan = "RequireSerialScan";
	
	
	public PurchaseItem_AddForManualSerialResponse(SoapObject SoapObject){
		// A failure inside PurchaseItem construction is logged and swallowed, leaving purchaseItem
		// null for callers of getPurchaseItem.
		try {
			// convert nested soap object elements into POJO object attributes
			convertFromSOAP(SoapObject);
		} catch (Exception E) {
			Trace.printStackTrace(getClass(), E);
		}
	}
	
	@Override
	public void convertFromSOAP(SoapObject SoapObject) {
	
		// The PurchaseItem is read from the root object itself, not from a nested PurchaseItem
		// property.
		purchaseItem = new PurchaseItem(SoapObject);
		
	}

	@Override
	public SoapObject toSOAP() {
		
		
		
		return null;
	}

	public PurchaseItem getPurchaseItem() {
		return purchaseItem;
	}

	public void setPurchaseItem(PurchaseItem purchaseItem) {
		this.purchaseItem = purchaseItem;
	}

	public boolean isRequireSerialScan() {
		return requireSerialScan;
	}

	public void setRequireSerialScan(boolean requireSerialScan) {
		this.requireSerialScan = requireSerialScan;
	}

}
