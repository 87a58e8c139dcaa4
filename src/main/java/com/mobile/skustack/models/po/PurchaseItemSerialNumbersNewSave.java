/*
 * Wraps a single PurchaseItemReceiveSerial under the name serial, both when building an outgoing
 * SOAP object and when reading one back.
 */
package com.mobile.skustack.models.po;

import org.ksoap2.serialization.SoapObject;

public class PurchaseItemSerialNumbersNewSave
{
	public static final String WS_OBJECT_NAME = "serial";
	
	private PurchaseItemReceiveSerial purchaseItemReceiveSerial;
	
	public PurchaseItemSerialNumbersNewSave(PurchaseItemReceiveSerial purchaseItemReceiveSerial)
	{
		this.purchaseItemReceiveSerial = purchaseItemReceiveSerial;
	}
	
	public SoapObject toSOAP()
	{
		SoapObject so = new SoapObject("http://api.namespace.example/", WS_OBJECT_NAME);
		// The same name is used for the outer object and the inner property, and convertFromSOAP
		// looks the serial up under that property name.
		so.addProperty(WS_OBJECT_NAME, purchaseItemReceiveSerial.toSOAP());
		return so;
	}
	
	public void convertFromSOAP(SoapObject soap)
	{
		SoapObject soapObject = (SoapObject) soap.getProperty(WS_OBJECT_NAME);
		this.purchaseItemReceiveSerial = new PurchaseItemReceiveSerial(soapObject);
	}
}
