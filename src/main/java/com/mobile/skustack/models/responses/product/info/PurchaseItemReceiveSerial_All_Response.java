/*
 * Parses a reply that says whether serial scanning is required and lists serial entries. It builds
 * one PurchaseItemReceiveSerial_All_Item for each usable child of SerialsList. The only
 * constructor takes the SoapObject and logs and swallows parse errors, so a partly read reply
 * keeps the flag and the serials read before the failure.
 */
package com.mobile.skustack.models.responses.product.info;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.info.PurchaseItemReceiveSerial_All_Item;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class PurchaseItemReceiveSerial_All_Response implements ISoapConvertable {

	/**
	 * Public, so other code can use the same element names as this parser.
	 */
	public static final String KEY_IsRequireSerialScan  = "IsRequireSerialScan";
	public static final String KEY_SerialsList          = "SerialsList";
	
	/**
	 * Stays false unless the reply carries the flag, and false is also the default passed to
	 * SoapUtils when reading it.
	 */
	private boolean isRequireSerialScan = false;
	private ArrayList<PurchaseItemReceiveSerial_All_Item> serials = new ArrayList<PurchaseItemReceiveSerial_All_Item>();
	
	public PurchaseItemReceiveSerial_All_Response(SoapObject soap) {
		
		try {
			
			this.convertFromSOAP(soap);
			
		} catch(Exception exception) {
			Trace.printStackTrace(this.getClass(), exception);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject soap) {
		
		// The flag is read before the list, so it is already set if parsing the serials later
		// throws.
		if(SoapUtils.hasProperty(soap, KEY_IsRequireSerialScan)) {
			
			this.setRequireSerialScan(SoapUtils.getPropertyAsBoolean(soap, KEY_IsRequireSerialScan, false));
		}
		
		if(SoapUtils.hasProperty(soap, KEY_SerialsList)) {
			
			SoapObject soapSerialsList = SoapUtils.getPropertyAsSoapObject(soap, KEY_SerialsList);
			if(soapSerialsList != null) {
				
				int count = soapSerialsList.getPropertyCount();
				
				for(int i = 0; i < count; i++) {
					
					// Children for which getPropertyAsSoapObject yields null are skipped, so the
					// serial count can be lower than the child count.
					SoapObject soapSerial = SoapUtils.getPropertyAsSoapObject(soapSerialsList, i);
					
					if(soapSerial != null) {
						
						PurchaseItemReceiveSerial_All_Item serial = new PurchaseItemReceiveSerial_All_Item(soapSerial);
						this.serials.add(serial);
					}
				}
			}
		}
	}

	public ArrayList<PurchaseItemReceiveSerial_All_Item> getSerials() {
		return serials;
	}

	public void setSerials(ArrayList<PurchaseItemReceiveSerial_All_Item> serials) {
		this.serials = serials;
	}

	public boolean isRequireSerialScan() {
		return isRequireSerialScan;
	}

	public void setRequireSerialScan(boolean isRequireSerialScan) {
		this.isRequireSerialScan = isRequireSerialScan;
	}

	@Override
	public SoapObject toSOAP() {
		
		return null;
	}
}
